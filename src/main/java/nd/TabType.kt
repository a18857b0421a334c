package nd

/**
 * The tabs a class can show; ClassesRepository.buildTabs decides which of them a class gets.
 */
enum class TabType {
    STREAMS,
    BEHAVIOR,
    CLASSWORK,
    MATERIALS,
    MESSAGES,
    CLASS_INFO
}
