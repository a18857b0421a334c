package formatters

import com.branelor.chat.provider.repository.remote.models.ParticipantDTO

/** Text forms of a chat participant. */
object ParticipantFormatters {
    /** "First Last" of a participant; a missing part is left empty. */
    @JvmField
    val PARTICIPANT_FULL_NAME: (ParticipantDTO) -> CharSequence = {
        "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}"
    }
}
