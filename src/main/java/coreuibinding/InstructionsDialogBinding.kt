package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.branelor.riodell.R

/** The views of instructions_dialog that InstructionDialog sets: its title, message and two buttons. */
class InstructionsDialogBinding private constructor(
    private val rootView: View,
    val dialogTitle: TextView,
    val messageTv: TextView,
    val positiveDialogButton: Button,
    val secondaryDialogButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstructionsDialogBinding {
            val root = inflater.inflate(R.layout.instructions_dialog, parent, attachToParent)
            return InstructionsDialogBinding(
                root,
                root.findViewById(R.id.dialogTitle),
                root.findViewById(R.id.messageTv),
                root.findViewById(R.id.positiveDialogButton),
                root.findViewById(R.id.secondaryDialogButton),
            )
        }
    }
}
