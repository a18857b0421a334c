package news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R

/** From the news list to the article screen, with the article as its "newsArticle" argument. */
data class NewsArticleDirections(val newsArticle: NewsUI) : NavDirections {
    override val actionId: Int = R.id.action_newsFragment_to_newsDetailsFragment
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("newsArticle", newsArticle) }
}
