/*
 * Holds the four views of the instructions dialog, each found by id once when the binding is
 * built; inflate creates the layout and wraps the view it returns.
 */
package coreuibinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The views of instructions_dialog that InstructionDialog sets: its title, message and two buttons. */
class InstructionsDialogBinding(view: View) : RootBinding(view) {
    /**
     * Each lookup runs against the view passed in, so all four ids are read from that view's
     * hierarchy.
     */
    val dialogTitle: TextView = view.findViewById(R.id.dialogTitle)
    val messageTv: TextView = view.findViewById(R.id.messageTv)
    val positiveDialogButton: Button = view.findViewById(R.id.positiveDialogButton)
    val secondaryDialogButton: Button = view.findViewById(R.id.secondaryDialogButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstructionsDialogBinding =
            InstructionsDialogBinding(inflater.inflate(R.layout.instructions_dialog, parent, attachToParent))
    }
}
