/*
 * Shows a page in a WebView under a toolbar tinted with the organization's secondary color.
 * setupObservers turns on JavaScript, DOM storage and pinch zoom without on-screen buttons. It
 * gives link handling to ExternalLinkWebViewClient and file choosing to PagesWebChromeClient. It
 * then loads each content string from the view model as a URL and toasts each error message. Back
 * presses walk the WebView history first. Lifecycle callbacks pause and resume the WebView and its
 * JavaScript timers, and a file chooser result comes back through fileChooserCallback.
 */
package com.branelor.media.pages.ui

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast

import androidx.fragment.app.viewModels

import base.BackPressHandler

import app.util.ExternalLinkWebViewClient

import pagesbinding.PagesFragmentBinding

import pageweb.PagesWebChromeClient

class PagesFragment : Hilt_PagesFragment<PagesFragmentBinding>(), BackPressHandler {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val viewModel by viewModels<PagesViewModel>()

    override fun getLayoutResId() = com.branelor.riodell.R.layout.pages_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupObservers() {
        with(binding.webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
        }
        binding.webView.webViewClient = ExternalLinkWebViewClient(requireActivity())
        binding.webView.webChromeClient = PagesWebChromeClient(this)

        binding.toolbar.setNavigationOnClickListener {
            // handleBackPress returns true only when the WebView has no history left. The arrow
            // therefore leaves the screen only then; otherwise it steps back one page.
            if (handleBackPress()) requireActivity().onBackPressed()
        }

        viewModel.organizationSecondary.observe(viewLifecycleOwner) {
            binding.toolbar.setBackgroundColor(it)
        }

        viewModel.pageContentLive.observe(viewLifecycleOwner) {
            binding.webView.loadUrl(it)
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * False means the WebView went back a page and the press is used up. True means there is no
     * history, so the caller should carry on with the normal back action.
     */
    override fun handleBackPress(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    /**
     * pauseTimers is process-wide and pauses JavaScript timers in every WebView, so only
     * resumeTimers in onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    /**
     * Repeats the onPause calls, so the WebView and timers stay paused while the fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    /**
     * Holds the WebView's pending file chooser callback, which onActivityResult answers once.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // Request code 100 is the file chooser opened by the web chrome client
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            fileChooserCallback?.let { callback ->
                callback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                )
                // Cleared after answering, so a later result with code 100 and no new callback
                // does nothing.
                fileChooserCallback = null
            }
        }
    }
}
