package classinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.riodell.R
import com.branelor.rooms.class_info.ui.ClassInfoViewModel

/** The teachers of the selected class, read from the view model's items as they are now. */
class ClassInfoAdapter(private val viewModel: ClassInfoViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    private val teachers: List<TeacherUI> get() = viewModel.items.value.orEmpty().filterIsInstance<TeacherUI>()

    override fun getItemCount(): Int = teachers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.teacher_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val teacher = teachers[position]
        (holder as Holder).name.text = "${teacher.firstName} ${teacher.lastName}".trim()
    }

    /** A new list of the class info (MultiLambda 12): the rows are read from the view model, so they are drawn again. */
    fun s(items: List<Any?>) = notifyDataSetChanged()
}
