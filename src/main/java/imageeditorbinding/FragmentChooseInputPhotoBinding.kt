package imageeditorbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of fragment_choose_input_photo: the photos chosen so far and a free position. */
class FragmentChooseInputPhotoBinding(view: View) : RootBinding(view) {
    val photos: RecyclerView = view.findViewById(R.id.rv_input_photos)
}
