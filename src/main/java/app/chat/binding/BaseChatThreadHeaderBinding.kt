package app.chat.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.chat.ui.header.ChatHeaderTextView
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.google.android.material.chip.ChipGroup
import databinding.MessageThreadFragmentBinding

/**
 * The views and variables of message_thread_fragment as [ChatThreadHeaderBinding] binds them: the
 * thread's name ([headerTitle]) and participants line ([headerSubtitle]), the recipients' search
 * row ([llSearch]) with its field ([llSearchTxtContainer]) and the people it finds ([rvChips]), the
 * sender box. The thread screen reads the same views through [MessageThreadFragmentBinding].
 */
abstract class BaseChatThreadHeaderBinding(
    bindingComponent: Any?,
    root: View,
    chipGroup: ChipGroup?,
    senderBox: SenderCenterBox?,
    headerSubtitle: TextView?,
    headerTitle: ChatHeaderTextView?,
    ivGoogleAttribution: ImageView?,
    llSearch: ConstraintLayout?,
    llSearchTxtContainer: AppCompatEditText?,
    rvMessages: RecyclerView?,
    rvChips: RecyclerView?,
    toolbar: Toolbar?,
    translationAtribution: TextView?
) : MessageThreadFragmentBinding(root, toolbar!!, rvMessages!!, rvChips!!, llSearchTxtContainer!!, senderBox!!) {
    val headerSubtitle: TextView = headerSubtitle!!
    val headerTitle: ChatHeaderTextView = headerTitle!!
    val llSearch: ConstraintLayout = llSearch!!
    val llSearchTxtContainer: AppCompatEditText = llSearchTxtContainer!!
    val rvChips: RecyclerView = rvChips!!
    var mSingleChatTextAppearance: Int? = null
    var mGroupChatTextAppearance: Int? = null

    val mViewModel get() = viewModel

    /** The text appearance of the thread's name with one other person. */
    abstract fun setSingleChatTextAppearance(singleChatTextAppearance: Int?)

    /** The text appearance of the thread's name with several other people. */
    abstract fun setGroupChatTextAppearance(groupChatTextAppearance: Int?)

    override fun setTitleStyle(style: Int) {
        setSingleChatTextAppearance(style)
        setGroupChatTextAppearance(style)
    }

    override fun setSubtitleStyle(style: Int) {
        headerSubtitle.setTextAppearance(style)
    }
}
