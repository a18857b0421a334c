/*
 * Prepares terms-of-use HTML for the fragment's WebView. It parses the markup with jsoup and
 * reparses each head style element's text as a fragment appended to that element. It then strips
 * two body classes and loads the document Base64-encoded.
 */
package app.auth.flows

import android.util.Base64
import com.branelor.auth.login.ui.TermsOfUseFragment
import java.io.StringReader
import org.jsoup.parser.Parser

class TermsHtmlLoader(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke(html: String) {
        val htmlParser = Parser.htmlParser()
        val doc = htmlParser.parseInput(StringReader(html), "")

        // Parse the content of each style element and append the resulting nodes to it
        for (style in doc.head().getElementsByTag("style")) {
            // Uses the owning document's parser when there is one, else the HTML parser created
            // above.
            val parser = style.ownerDocument()?.parser() ?: htmlParser
            val nodes = parser.parseFragmentInput(style.data(), style, style.baseUri()).toTypedArray()
            style.appendChildren(nodes.toList())
        }
        doc.body().removeClass("c20")
        doc.body().removeClass("c22")

        // The bytes are UTF-8, matching the declared charset. Nothing is loaded if the binding or
        // WebView is null.
        Base64.encodeToString(doc.outerHtml().toByteArray(), Base64.NO_PADDING).let { encoded ->
            fragment.binding?.webView?.loadData(encoded, "text/html; charset=utf-8", "base64")
        }
    }
}
