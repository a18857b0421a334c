package app.classinfo.data

import rooms.classes.ClassesRepository

/**
 * Gives the class info screen the class it shows: the one selected in repository.
 */
class ClassInfoRepository(val repository: ClassesRepository)
