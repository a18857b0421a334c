package app.auth.flows

import android.util.Base64
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.bumptech.glide.j_2
import java.io.StringReader
import tj.a_2
import ts.b_2
import ts.f3_2

class TermsHtmlLoader(private val fragment: TermsOfUseFragment) {
    suspend operator fun invoke(html: String) {
        val treeBuilder: f3_2 = b_2()
        val doc = treeBuilder.e(StringReader(html), "", j_2(treeBuilder))

        // Parse the content of each style element and append the resulting nodes to it
        for (style in doc.Z().T("style")) {
            val parser = a_2.z(style)
            val nodes = (parser.D as f3_2).f(style, style.f(), parser).toTypedArray()
            style.n().apply {
                nodes.forEach {
                    it.B?.C(it)
                    it.B = style
                    this.add(it)
                    // Set after add, so size - 1 is the index of the node just appended.
                    it.C = size - 1
                }
            }
        }
        doc.X().S("c20")
        doc.X().S("c22")

        // Base64 keeps characters such as '#' and '%' in the markup from being read by loadData;
        // NO_PADDING drops trailing '='.
        Base64.encodeToString(doc.O().toByteArray(), Base64.NO_PADDING).let { encoded ->
            fragment.binding?.webView?.loadData(encoded, "text/html; charset=utf-8", "base64")
        }
    }
}
