/*
 * Runs the class info fetch and then the teachers fetch, each through safeApiCall, and emits at
 * most one view state per collect call. Both payloads are mapped by the shared mapper before any
 * branching, so the info object is built whatever the outcome of each fetch. The kind of each of
 * the two results then picks which view state is emitted, and which error code it carries.
 */
package classinfo2

import com.branelor.rooms.class_info.provider.data.remote.models.ClassInfoContentDTO
import com.branelor.rooms.class_info.provider.data.remote.models.TeachersListDTO

import kotlinx.coroutines.flow.FlowCollector

import network.safeApiCall

import app.result.ResultError
import app.result.ResultFailure
import app.result.ResultSuccess

class ClassInfoFlowCollector(private val dependencies: ClassInfoDependencies) {

    suspend fun collect(collectorFlow: FlowCollector<ClassInfoViewState?>) {
        // The calls run in sequence: the teachers fetch starts only after this one returns.
        val classInfo = safeApiCall(
            ClassInfoFetchLambda(dependencies)::invoke
        )
        val classTeachers = safeApiCall(
            ClassInfoFetchLambdaAlt(dependencies)::invoke
        )

        // The payloads are cast to nullable DTOs, so a missing payload reaches the mappers as null
        // rather than stopping the flow.
        val classInfoDTO = classInfo.data as ClassInfoContentDTO?
        val wardMaps = dependencies.mapper.mapTeachers(
            classInfoDTO?.owner,
            classTeachers.data as TeachersListDTO?
        )
        val info = dependencies.mapper.mapClassInfo(classInfoDTO, wardMaps)

        // Any other result kind falls into the empty else branch, and nothing is emitted.
        when (classInfo) {
            is ResultSuccess -> {
                // Only when both results are ResultSuccess is ClassInfoLoaded emitted; otherwise
                // the teachers' error code goes with the info.
                if (classTeachers is ResultSuccess) {
                    collectorFlow.emit(ClassInfoLoaded(info))
                } else {
                    collectorFlow.emit(
                        ClassInfoSuccessWithCount(
                            info,
                            classTeachers.errorCode()
                        )
                    )
                }
            }
            is ResultError -> {
                // With teachers ResultSuccess, the info keeps the class info code; otherwise only
                // the teachers' code is emitted and the info is dropped.
                if (classTeachers is ResultSuccess) {
                    collectorFlow.emit(ClassInfoError(info, classInfo.code))
                } else {
                    collectorFlow.emit(
                        ClassInfoFailure(
                            classTeachers.errorCode()
                        )
                    )
                }
            }
            is ResultFailure -> {
                // This is handled the same as ResultError: if teachers succeeded, the mapped info
                // goes out with the class info code; otherwise only the teachers' error code is
                // emitted.
                if (classTeachers is ResultSuccess) {
                    collectorFlow.emit(ClassInfoError(info, classInfo.code))
                } else {
                    collectorFlow.emit(
                        ClassInfoFailure(
                            classTeachers.errorCode()
                        )
                    )
                }
            }
            else -> {
            }
        }
    }
}
