package directions

import android.os.Bundle
import androidx.navigation.NavDirections

/** To the photo gallery: the photos' addresses and the one to show first. */
data class GalleryDirections(override val actionId: Int, val images: Array<String>, val position: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putStringArray("images", images)
            putInt("position", position)
        }
}
