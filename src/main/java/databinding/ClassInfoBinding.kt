package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** The views of class_info_fragment: its title, the class's teachers and the translation note. */
abstract class ClassInfoBinding(
    view: View,
    val classInfoTitle: TextView,
    val classInfoList: RecyclerView,
    val translationDisclaimer: TextView,
) : ViewDataBinding(null, view, 0)
