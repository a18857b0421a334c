/*
 * Shows an icon for a file's extension on an ImageView. setFileIcon lowercases the extension,
 * resolves it to a FileType through FileType.resolver and sets one drawable for each type, while
 * images go through Glide instead of a drawable resource. When ResultUtils.isEnabled(null) is
 * true, images also get center-crop with 4 dp rounded corners, PowerPoint files get their own
 * icon, and every non-image icon gets 8 dp padding. The public extension lists are not read by
 * setFileIcon.
 */
package documents.ui

import android.widget.ImageView
import com.branelor.riodell.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.util.dpToPx
import core.FileType
import ph.ResultUtils
import java.util.Locale

object DocumentIcons {
    val videoExtensions = listOf("mp4", "m4p", "m4v", "m4a", "m4b", "mov", "f4v", "3gp", "ogg", "wmv", "webm", "flv", "avi", "mkv", "yuv", "amv", "mpg", "mpeg", "m4v", "svi", "3g2", "mxf", "roq", "nsv")
    val audioExtensions = listOf("aa", "aac", "aax", "aiff", "alac", "au", "ape", "awb", "dvf", "flac", "mmf", "mp3", "mpc", "nsf", "raw", "sln", "tta", "voc", "vox", "wav", "wma", "wv", "8svx")
    val docExtensions = listOf("doc", "docx")
    val imageExtensions = listOf("jpeg", "png", "jpg", "gif")
    val presentationExtensions = listOf("ppt", "pptx")
    val spreadsheetExtensions = listOf("xls", "xlsx")
    val linkExtensions = listOf("link", "html")

    fun setFileIcon(
        iconView: ImageView,
        extension: String?,
    ) {
        // A null extension becomes an empty string before it is resolved, and "PDF" becomes "pdf".
        // Locale.ROOT keeps the lowercasing the same on every device locale, so a Turkish locale
        // does not turn "I" into a dotless i.
        val fileType = FileType.resolver.fromExtension(extension?.lowercase(Locale.ROOT).orEmpty())
        when (fileType) {
            FileType.MICROSOFT_DOCUMENT -> iconView.setImageResource(R.drawable.ic_generic_file)
            FileType.MICROSOFT_SPREADSHEET -> iconView.setImageResource(R.drawable.ic_generic_file)
            FileType.PDF -> iconView.setImageResource(R.drawable.ic_pdf)
            FileType.WORD -> iconView.setImageResource(R.drawable.ic_doc)
            FileType.EXCEL -> iconView.setImageResource(R.drawable.ic_xls)
            // PowerPoint files get ic_ppt only when the isEnabled check passes; otherwise they
            // share the generic file icon with the two Microsoft types.
            FileType.POWERPOINT -> iconView.setImageResource(if (ResultUtils.isEnabled(null)) R.drawable.ic_ppt else R.drawable.ic_generic_file)
            FileType.IMAGE -> {
                val requestBuilder = Glide.with(iconView.context).load(null as String?)
                if (ResultUtils.isEnabled(null)) {
                    requestBuilder.transform(CenterCrop(), RoundedCorners(dpToPx(4)))
                }
                // The Glide request is started on the builder with ic_image_file as its
                // placeholder and the icon view as its target.
                requestBuilder.placeholder(R.drawable.ic_image_file).into(iconView)
            }
            FileType.AUDIO -> iconView.setImageResource(R.drawable.ic_music_file)
            FileType.VIDEO -> iconView.setImageResource(R.drawable.ic_video_file)
            FileType.CANVAS -> iconView.setImageResource(R.drawable.ic_folder)
            // Links show the Drive icon when ResultUtils.isDriveFile(null) is true, otherwise the
            // attachment icon.
            FileType.LINK -> iconView.setImageResource(if (ResultUtils.isDriveFile(null)) R.drawable.ic_google_drive_color else R.drawable.ic_attachment)
            // WEB and TEXT set no image, so the view keeps whatever image it already had.
            FileType.WEB,
            FileType.TEXT,
            -> Unit
        }

        // Images are drawn edge to edge, every other icon gets padding
        if (ResultUtils.isEnabled(null)) {
            // Images get padding 0 rather than being skipped, so a view that earlier showed a
            // non-image icon loses its 8 dp padding.
            val padding = if (fileType != FileType.IMAGE) dpToPx(8) else 0
            iconView.setPadding(padding, padding, padding, padding)
        }
    }
}
