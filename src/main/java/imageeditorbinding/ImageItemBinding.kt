package imageeditorbinding

import android.view.View
import android.widget.ImageView
import bindings.RootBinding

/** The binding of image_item: one chosen photo. */
class ImageItemBinding(view: View) : RootBinding(view) {
    val image: ImageView = view as ImageView
}
