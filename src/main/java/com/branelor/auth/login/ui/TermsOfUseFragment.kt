/*
 * Shows the terms of use in a WebView set up for zooming a wide page, and wires its buttons to the
 * view model. The binding exists only between onCreateView and onDestroyView. The collector helper
 * runs in the view's lifecycle scope and the scroll listener gets the fragment, while view-model
 * errors appear as toasts. Both the close button and system back finish the whole activity instead
 * of popping this page.
 */
package com.branelor.auth.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.collectWhenStarted
import app.auth.flows.TermsOfUseCollector
import app.auth.flows.TermsOfUseScrollListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.TermsOfUseFragmentBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TermsOfUseFragment : Hilt_TermsOfUseFragment() {
    companion object {
        const val initialScroll = 0
    }

    val viewModel: TermsOfUseViewModel by viewModels()

    /**
     * Cleared in onDestroyView so the destroyed view is not held. Every use therefore goes through
     * a safe call.
     */
    @JvmField var binding: TermsOfUseFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TermsOfUseFragmentBinding.inflate(
            layoutInflater, container, false
        ).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests a 1 percent initial scale, which the WebView keeps within its allowed zoom
        // range. Together with overview mode and a wide viewport, the page opens zoomed out.
        binding?.wvTermsOfUse?.setInitialScale(1)

        // Zoomable, wide-viewport page that may also load mixed content
        binding?.wvTermsOfUse?.apply {
            settings?.also { webSettings ->
                webSettings.javaScriptEnabled = true
                webSettings.builtInZoomControls = true
                // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
                webSettings.displayZoomControls = false
                webSettings.useWideViewPort = true
                webSettings.loadWithOverviewMode = true
                webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
            }
        }

        // Launched in the view's lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            TermsOfUseCollector(this@TermsOfUseFragment)()
        }
        binding?.btnAcceptTermsOfUse?.setOnClickListener {
            viewModel.acceptTerms()
        }

        binding?.wvTermsOfUse?.setOnScrollChangeListener(TermsOfUseScrollListener(this))

        binding?.btnClose?.setOnClickListener {
            // Goes through the dispatcher so that backPressedCallback handles it and finishes the
            // activity.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view and not added twice
        // when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // The errors flow has already dropped nulls and Events. Each remaining value is toasted
        // while the view is started.
        viewModel.errors.collectWhenStarted(viewLifecycleOwner) { error ->
            Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onViewCreated registers
     * it. It is created enabled.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
}
