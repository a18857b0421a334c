/*
 * Inflates the photo-choosing layout into the activity's container, then builds a new list adapter
 * each time the view model's photo list changes. A photo picked through the system content picker
 * goes to ImageEditorViewModel.add, which publishes a longer list and so brings the next adapter.
 * choose is lateinit and read in the observer, so setupViews must set it before the first photo
 * list arrives.
 */
package com.branelor.image_editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.riodell.R
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import imageeditorbinding.ActivityImageEditorBinding
import imageeditorbinding.FragmentChooseInputPhotoBinding
import imageeditorbinding.ImageItemBinding

/**
 * The image editor: it opens on choosing its input photos, the ones chosen so far followed by a
 * free position whose tap picks one more from the device.
 */
@AndroidEntryPoint
class ImageEditorActivity : Hilt_ImageEditorActivity<ActivityImageEditorBinding>() {

    val viewModel: ImageEditorViewModel by viewModels()
    /**
     * A cancelled pick returns null and adds nothing.
     */
    val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { it?.let(viewModel::add) }
    lateinit var choose: FragmentChooseInputPhotoBinding

    override fun getLayoutResId(): Int = R.layout.activity_image_editor

    override fun setupViews() {
        choose = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_choose_input_photo, binding.container, true)
    }

    override fun setupObservers() {
        viewModel.photos.observe(this) { photos ->
            choose.photos.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // One row per photo plus a trailing free position: with 2 photos there are 3 rows,
                // and the free one is at position 2.
                override fun getItemCount() = photos.size + 1
                // The layout id doubles as the view type, so onCreateViewHolder inflates it
                // directly.
                override fun getItemViewType(position: Int) =
                    if (position < photos.size) R.layout.image_item else R.layout.empty_position_item
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(
                        DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false).root
                    ) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (position < photos.size) {
                        val item = DataBindingUtil.getBinding<ImageItemBinding>(holder.itemView)!!
                        Glide.with(item.image).load(photos[position]).into(item.image)
                    } else {
                        // Only the free position gets a click listener, and it asks the picker for
                        // any image type.
                        holder.itemView.setOnClickListener { pickPhoto.launch("image/*") }
                    }
                }
            }
        }
    }
}
