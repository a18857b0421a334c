package classinfo2

import app.classinfo.remote.ClassInfoRemoteSource

import wards.WardMapper

/**
 * Shared by both fetch lambdas and the collector; one remote source and mapper serve both.
 */
class ClassInfoDependencies(val remote: ClassInfoRemoteSource,
                            val mapper: WardMapper)
