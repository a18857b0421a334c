package app.paging

import app.util.formatLocalDate
import attachments.AttachmentMappers
import com.bumptech.glide.c_2
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.posts.data.AssignmentDTO
import com.branelor.posts.data.PostDTO
import streamui.StreamUi
import wards.WardMapper

/**
 * Maps the classroom items that the rooms screens page through or show: classwork for the
 * classwork list, an assignment and its submission history for the submit screens, posts for the
 * stream. kind tells which of these it was made for (0 assignment and submissions, 1 classwork,
 * 2 posts); the mapping functions do not read it. Missing fields become "". An assignment's dates
 * are written as the region writes a date (c_2.r()'s pattern).
 */
class PagingFactory(
    val wardMapper: WardMapper,
    val kind: Int,
) {

    fun toStreamUi(post: PostDTO): StreamUi = StreamUi(
        id = post.id.orEmpty(),
        type = post.type.orEmpty(),
        postTitle = post.title.orEmpty(),
        postContent = post.content.orEmpty(),
        author = post.authorName.orEmpty(),
        createdAt = post.createdAt.orEmpty(),
        status = post.status.orEmpty(),
    )

    /**
     * A null assignment, one that could not be loaded, gives the empty AssignmentUI.
     */
    fun toAssignmentUI(assignment: AssignmentDTO?): AssignmentUI = AssignmentUI(
        id = assignment?.id.orEmpty(),
        title = assignment?.title.orEmpty(),
        instructions = assignment?.instructions.orEmpty(),
        dueDate = assignment?.dueDate.orEmpty(),
        formattedDueDate = assignment?.dueDate?.takeIf { it.isNotEmpty() }?.let(::formatLocalDate).orEmpty(),
        formattedCreateDate = c_2.C(assignment?.createdAt).orEmpty(),
        status = assignment?.status.orEmpty(),
        teacher = assignment?.teacher?.let { wardMapper.mapTeachers(it, null).first() },
        submission = SubmissionUI(
            assignment?.submission?.id.orEmpty(), assignment?.submission?.text.orEmpty(), assignment?.status.orEmpty(),
            assignment?.status == "graded", assignment?.id.orEmpty()
        ),
        submissionAttachments = AttachmentMappers.toUi(assignment?.submission?.attachments),
    )
}
