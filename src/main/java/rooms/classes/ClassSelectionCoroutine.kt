package rooms.classes

/**
 * Loads the settings of the first class in the class list.
 */
internal suspend fun ClassesRepository.classSelectionCoroutine() {
    val classIds = classIdsRef.value
    // first() throws when the class list is empty, so callers must load classes beforehand.
    loadClassSettings(classIds.first())
}
