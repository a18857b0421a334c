/*
 * Exposes the remote source's class info fetch as one suspend callable.
 */
package classinfo2

class ClassInfoFetchLambda(private val dependencies: ClassInfoDependencies) {
    suspend operator fun invoke() =dependencies.remote.fetchClassInfo()
}
