package app.common

import android.webkit.WebView
import com.google.android.material.button.MaterialButton

/**
 * The terms screen's views under the names its flows read (TermsHtmlLoader and
 * TermsOfUseScrollListener the page, TermsOfUseButtonHandler and Toggle the Accept button);
 * databinding.TermsOfUseFragmentBinding is this binding.
 */
open class FragmentBinding(@JvmField val webView: WebView, @JvmField val acceptButton: MaterialButton)
