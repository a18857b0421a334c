package submissionui

/** An entry of a submission's history, told apart by its id (MultiTypeDiffCallback type 8). */
data class HistoryItemUi(val id: String = "")
