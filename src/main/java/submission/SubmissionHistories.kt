package submission

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The turn-ins of an assignment, oldest first. status is an ASSIGNMENT_SUBMISSION_STATUS_* name.
 */
@Keep
data class SubmissionHistories(
    @SerializedName("histories") val histories: List<SubmissionHistory>
)

@Keep
data class SubmissionHistory(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String,
    @SerializedName("submittedAt") val submittedAt: String,
    @SerializedName("submission") val submission: SubmissionContent
)

/**
 * What was turned in: text, a link, or attachments; grade is set once it is graded.
 */
@Keep
data class SubmissionContent(
    @SerializedName("type") val type: String?,
    @SerializedName("attachments") val attachments: List<Any>?,
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("grade") val grade: String?
)
