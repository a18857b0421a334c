package imageeditorbinding

import android.view.View
import android.widget.FrameLayout
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of activity_image_editor: the container the editor's steps show in. */
class ActivityImageEditorBinding(view: View) : RootBinding(view) {
    val container: FrameLayout = view.findViewById(R.id.fl_image_editor_container)
}
