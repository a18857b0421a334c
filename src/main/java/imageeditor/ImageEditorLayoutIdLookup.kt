package imageeditor

import com.branelor.riodell.R

/** The image editor module's layout tags and the layout each names, for its mapper's getLayoutId. */
object ImageEditorLayoutIdLookup {
    @JvmField
    val layoutIds = hashMapOf(
        "layout/activity_image_editor_0" to R.layout.activity_image_editor,
        "layout/empty_position_item_0" to R.layout.empty_position_item,
        "layout/fragment_choose_input_photo_0" to R.layout.fragment_choose_input_photo,
        "layout/image_item_0" to R.layout.image_item
    )
}
