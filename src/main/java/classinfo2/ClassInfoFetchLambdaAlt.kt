/*
 * Exposes the remote source's teachers fetch as one suspend callable.
 */
package classinfo2

class ClassInfoFetchLambdaAlt(private val dependencies: ClassInfoDependencies) {
    suspend operator fun invoke() =dependencies.remote.fetchTeachers()
}
