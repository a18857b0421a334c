package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.util.NavigationViewModel
import bindings.PreviewGoogleClassroomBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * A Google Classroom item (arguments url, title) shown in a web view. Nothing in the app opens it
 * yet: no screen of the first commit navigates to it.
 */
@AndroidEntryPoint
class PreviewGoogleClassroomFragment : Hilt_PreviewGoogleClassroomFragment<PreviewGoogleClassroomBinding>() {
    override val viewModel: PreviewGoogleClassroomViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.preview_google_classroom_fragment

    override fun setupObservers() {
        binding.toolbar.title = requireArguments().getString("title")
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.webView.loadUrl(requireArguments().getString("url").orEmpty())
    }
}

/** The preview's view model: it only navigates. */
class PreviewGoogleClassroomViewModel : NavigationViewModel()
