package settingsbinding

import android.view.View
import bindings.RootBinding

/** The binding of its layout, which binds nothing yet: only the root is mapped. */
class AnnouncementsNotificationsFragmentBinding(view: View) : RootBinding(view)
