package bindings

import android.view.View

/** The binding of preview_google_classroom_fragment; no screen shows a Google Classroom preview yet. */
class PreviewGoogleClassroomBinding(view: View) : RootBinding(view)
