package com.branelor.riodell.databinding

import android.view.View
import bindings.RootBinding

/** The binding of its layout, which binds nothing yet: only the root is mapped. */
class MultiChoiceSimpleItemBinding(view: View) : RootBinding(view)
