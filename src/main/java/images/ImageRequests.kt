package images

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** The form header's names for Glide's requests of an image. */
typealias ImageRequests = RequestManager
typealias ImageRequest = RequestBuilder<Drawable>
