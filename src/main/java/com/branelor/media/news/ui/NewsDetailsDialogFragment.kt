package com.branelor.media.news.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.callbacks.MultiLambda
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.riodell.R
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import newsbinding.NewsDetailDialogFragmentBinding

/**
 * A news article over the whole screen: its cover photo (a tap opens the article's photos in the
 * gallery), its text, and the share button.
 */
class NewsDetailsDialogFragment : DialogFragment() {

    lateinit var newsArticle: NewsUI
    lateinit var imagesToGallery: Array<String>
    lateinit var fab: ExtendedFloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_Riodell)
        @Suppress("DEPRECATION")
        newsArticle = requireArguments().getParcelable("newsArticle")!!
        // The cover comes first, then the article's other photos.
        imagesToGallery = (listOf(newsArticle.cover_image) + newsArticle.gallery_images.orEmpty())
            .filter { it.isNotBlank() }.distinct().toTypedArray()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<NewsDetailDialogFragmentBinding>(
            inflater, R.layout.news_detail_dialog_fragment, container, false
        )
        fab = binding.share
        binding.title.text = newsArticle.title
        binding.byline.text = listOf(newsArticle.date, newsArticle.author).filter { it.isNotBlank() }.joinToString(" · ")
        binding.content.text = HtmlCompat.fromHtml(newsArticle.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        if (newsArticle.cover_image.isNotBlank()) Glide.with(this).load(newsArticle.cover_image).into(binding.cover)
        if (!newsArticle.gallery_images.isNullOrEmpty()) {
            binding.photos.text = getString(R.string.news_photo_count, imagesToGallery.size)
        }
        binding.cover.setOnClickListener {
            MultiLambda(6, this).invoke(it)
        }
        fab.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, newsArticle.link)
            shareIntent.putExtra(Intent.EXTRA_TITLE, newsArticle.title)
            // Disabled until the chooser returns, so repeated taps don't start a second one.
            fab.isEnabled = false
            @Suppress("DEPRECATION")
            startActivityForResult(Intent.createChooser(shareIntent, null), SHARE_REQUEST)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Deprecated("The share chooser's result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SHARE_REQUEST) fab.isEnabled = true
    }

    companion object {
        const val SHARE_REQUEST = 111
    }
}
