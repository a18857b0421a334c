package com.branelor.media.pages.ui

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast

import androidx.fragment.app.viewModels

import base.AppWebViewClient
import base.BackPressHandler

import pagesbinding.PagesFragmentBinding

import pageweb.PagesWebChromeClient

class PagesFragment : Hilt_PagesFragment<PagesFragmentBinding>(), BackPressHandler {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel by viewModels<PagesViewModel>()

    override fun getBaseViewModel() = viewModel

    override fun getLayoutId() = com.branelor.riodell.R.layout.pages_fragment

    override fun bindViewModel() {
        getBinding().viewModel = viewModel
    }

    override fun setupViews() {
        // JavaScript and DOM storage stay on so scripted pages render. Zoom works by gesture, with
        // the on-screen buttons hidden.
        with(getBinding().webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
        }
        getBinding().webView.webViewClient = AppWebViewClient(requireActivity())
        getBinding().webView.webChromeClient = PagesWebChromeClient(this)

        getBinding().toolbar.setNavigationClickListener { handleBackPress() }

        viewModel.organizationSecondary.observe(viewLifecycleOwner) {
            getBinding().toolbar.setBackgroundColor(it)
        }

        viewModel.pageContentLive.observe(viewLifecycleOwner) {
            getBinding().webView.loadUrl(it)
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true only when the WebView has no history left. Otherwise it steps back one page and
     * returns false.
     */
    override fun handleBackPress(): Boolean {
        return if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack()
            false
        } else {
            true
        }
    }

    override fun T() {
        super.T()
        getBinding().webView.onResume()
        getBinding().webView.resumeTimers()
    }

    /**
     * pauseTimers is process-wide and pauses JavaScript timers in every WebView, so only
     * resumeTimers in T restarts them.
     */
    override fun M() {
        super.M()
        getBinding().webView.onPause()
        getBinding().webView.pauseTimers()
    }

    override fun R() {
        super.R()
        getBinding().webView.onPause()
        getBinding().webView.pauseTimers()
    }

    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // Request code 100 is the file chooser opened by the web chrome client
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // parseResult gives null when the chooser is cancelled, which still releases the
            // pending chooser. Clearing the callback means it is answered only once.
            fileChooserCallback?.let { callback ->
                callback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                )
                fileChooserCallback = null
            }
        }
    }
}
