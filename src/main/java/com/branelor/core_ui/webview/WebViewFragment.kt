package com.branelor.core_ui.webview

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.util.ExternalLinkWebViewClient
import coreuibinding.WebviewFragmentBinding

/**
 * A web page inside the app (webview_fragment_nav_graph, arguments url and title): links that a
 * device hands to another app (tel:, PDFs, maps, intent:) leave through ExternalLinkWebViewClient.
 */
class WebViewFragment : Fragment() {

    lateinit var binding: WebviewFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebviewFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.title = requireArguments().getString("title")
        // Back goes up (ClickHandler case 19); as the first screen of its own activity (WebViewActivity),
        // nothing is above it: back closes the activity.
        binding.toolbar.setNavigationOnClickListener {
            if (findNavController().previousBackStackEntry != null) ClickHandler(19, this).onClick(it) else requireActivity().finish()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = ExternalLinkWebViewClient(requireActivity())
        binding.webView.loadUrl(requireArguments().getString("url").orEmpty())
        return binding.root
    }
}
