/*
 * Holds the views of the news article dialog, each found by id once in the constructor, so the
 * fragment can fill the cover image, the photos text, title, byline, content and share button
 * without looking them up again.
 */
package newsbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** The binding of news_detail_dialog_fragment: the article with its cover photo and share button. */
class NewsDetailDialogFragmentBinding(view: View) : RootBinding(view) {
    val cover: ImageView = view.findViewById(R.id.iv_news_cover)
    val photos: TextView = view.findViewById(R.id.tv_news_photos)
    val title: TextView = view.findViewById(R.id.tv_news_detail_title)
    val byline: TextView = view.findViewById(R.id.tv_news_detail_byline)
    val content: TextView = view.findViewById(R.id.tv_news_detail_content)
    val share: ExtendedFloatingActionButton = view.findViewById(R.id.fab_news_share)
}
