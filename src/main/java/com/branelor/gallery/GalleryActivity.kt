package com.branelor.gallery

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.databinding.gallery.GalleryActivityBinding
import app.databinding.gallery.ZoomImageItemBinding
import com.branelor.riodell.R
import com.bumptech.glide.Glide

/**
 * A news article's photos over the whole screen: swipe between them, pinch to zoom; the counter
 * shows which one of how many, the close button ends the gallery. Started with the "images" and
 * the "position" to show first.
 */
class GalleryActivity : AppCompatActivity() {

    lateinit var binding: GalleryActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.gallery_activity)
        val images = intent.getStringArrayExtra("images").orEmpty()
        binding.pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = DataBindingUtil.inflate<ZoomImageItemBinding>(
                    LayoutInflater.from(parent.context), R.layout.gallery_item, parent, false
                )
                return object : RecyclerView.ViewHolder(item.root) {}
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = DataBindingUtil.getBinding<ZoomImageItemBinding>(holder.itemView)!!
                Glide.with(item.zoomImage).load(images[position]).into(item.zoomImage)
            }
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.counterText.text = getString(R.string.gallery_counter, position + 1, images.size)
            }
        })
        // A position outside the photos (an article whose cover is not among them) starts at the first.
        binding.pager.setCurrentItem(intent.getIntExtra("position", 0).coerceIn(0, (images.size - 1).coerceAtLeast(0)), false)
        binding.closeButton.setOnClickListener(ClickHandler(20, this))
    }
}
