package newsbinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of news_list_item: an article's title, date and summary. */
class NewsListItemBinding(view: View) : RootBinding(view) {
    val title: TextView = view.findViewById(R.id.tv_news_title)
    val date: TextView = view.findViewById(R.id.tv_news_date)
    val description: TextView = view.findViewById(R.id.tv_news_description)
}
