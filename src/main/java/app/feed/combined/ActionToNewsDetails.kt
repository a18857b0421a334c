/*
 * Describes a navigation step from the combined feed to the news details screen, carrying one news
 * article. The action id is fixed, and the article is packed into a new Bundle each time arguments
 * is read. Equality and hashing depend only on the article.
 */
package app.feed.combined

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R
import java.io.Serializable

class ActionToNewsDetails(
    val newsArticle: NewsUI
) : NavDirections {
    override val actionId = R.id.action_combinedFeed_to_newsDetailsFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a type that is both is stored as a
            // Parcelable under the key "newsArticle". A type that is neither fails on every read
            // of arguments.
            if (Parcelable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putParcelable("newsArticle", this.newsArticle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsUI::class.java)) {
                result.putSerializable("newsArticle", this.newsArticle as Serializable)
            } else {
                throw UnsupportedOperationException(
                    NewsUI::class.java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            return result
        }

    /**
     * Two directions are equal when their articles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToNewsDetails) return false

        if (newsArticle != other.newsArticle) return false

        return true
    }

    override fun hashCode(): Int {
        return newsArticle.hashCode()
    }

    override fun toString(): String {
        return "ActionCombinedFeedToNewsDetailsFragment(newsArticle=$newsArticle)"
    }
}
