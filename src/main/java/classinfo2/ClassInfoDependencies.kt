package classinfo2

import app.classinfo.data.ClassInfoRepository

import wards.WardMapper

/**
 * Shared by both fetch lambdas and the collector; one repository and mapper serve both.
 */
class ClassInfoDependencies(val repository: ClassInfoRepository,
                            val mapper: WardMapper)
