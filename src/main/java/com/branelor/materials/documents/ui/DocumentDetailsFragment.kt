/*
 * Shows one document's details. It starts the load through loadDocumentDetails, then follows three
 * flows of DocumentDetailsViewModel: the loaded details, the view state and the file URLs to open.
 * Every collector runs in the view lifecycle scope, so all of them stop when the view is
 * destroyed.
 */
package com.branelor.materials.documents.ui

import app.main.coroutines.ClickHandler
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import documents.ui.DocumentDetailsArgs
import documents.ui.loadDocumentDetails
import documentsbinding.DocumentDetailsFragmentBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** One document's details (name, description, folder, date, owner, size), and its file to follow. */
@AndroidEntryPoint
class DocumentDetailsFragment : Hilt_DocumentDetailsFragment<DocumentDetailsFragmentBinding>() {

    override val viewModel: DocumentDetailsViewModel by viewModels()

    val args = navArgs<DocumentDetailsArgs>()

    override fun getLayoutResId(): Int = R.layout.document_details_fragment

    override fun bindViewModel() {
        binding.followButton.setOnClickListener(ClickHandler(21, this))
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch { loadDocumentDetails(this@DocumentDetailsFragment) }
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips the null that documentDetail holds before the load. Null
            // optional fields show as empty text.
            viewModel.documentDetail.filterNotNull().collect { document ->
                binding.name.text = document.name
                binding.description.text = document.description.orEmpty()
                binding.path.text = document.path.orEmpty()
                binding.updatedAt.text = document.updatedAt.orEmpty()
                binding.owner.text = document.owner.name
                binding.size.text = getString(R.string.document_size, document.size)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                binding.followButton.visibility = if (state.isError) View.GONE else View.VISIBLE
                // On error the follow button is hidden, and the name line shows the state's label
                // instead.
                if (state.isError) binding.name.setText(state.label)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A URL that no installed app can open is dropped by the empty catch, and nothing is
            // shown.
            viewModel.followedFiles.collect { url -> try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: android.content.ActivityNotFoundException) { } }
        }
    }
}
