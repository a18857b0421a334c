package imageeditorbinding

import android.view.View
import bindings.RootBinding

/** The binding of empty_position_item: a free position, whose tap chooses a photo for it. */
class EmptyPositionItemBinding(view: View) : RootBinding(view)
