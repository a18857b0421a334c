package com.branelor.materials.documents.databinding

import android.view.View
import bindings.RootBinding

/** The binding of document_preview_fragment, which maps only its root. */
class DocumentPreviewFragmentBinding(view: View) : RootBinding(view)
