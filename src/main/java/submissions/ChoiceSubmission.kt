package submissions

import androidx.annotation.Keep

/**
 * A selected choice, sent by its id.
 */
@Keep
data class ChoiceSubmission(val id: String)
