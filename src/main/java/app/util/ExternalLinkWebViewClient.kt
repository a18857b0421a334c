/*
 * Decides where links clicked in a WebView open, testing the cases in order so the first match
 * wins. Tel links, PDFs, URLs containing .co/, Google Maps and Photos links, and intent-style URIs
 * go to other apps. Any other http(s) URL returns false so the WebView loads it itself. Returning
 * true means the URL is consumed.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.branelor.riodell.R
import java.net.URISyntaxException

class ExternalLinkWebViewClient(activity: FragmentActivity) : WebViewClient() {

    val activity: Activity = activity

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        when {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed; a missing
            // handler is ignored and the URL still counts as consumed.
            url.startsWith("tel:") -> {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(url)
                try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            }

            url.endsWith(".pdf", ignoreCase = true) -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            }

            url.contains(".co/") -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            }
            url.startsWith("https://") || url.startsWith("http://") -> {
                when {
                    // These two hosts open through a chooser and then finish the hosting activity.
                    url.startsWith("https://www.google.com/maps/") -> {
                        activity.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                                activity.resources.getString(R.string.intent_chooser_message)
                            )
                        )
                        activity.finish()
                    }
                    url.startsWith("https://photos.google.com/") -> {
                        activity.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                                activity.resources.getString(R.string.intent_chooser_message)
                            )
                        )
                        activity.finish()
                    }
                    else -> return false
                }
            }

            // Other schemes are parsed as intent URIs; the fallback URL extra is loaded when no app can handle them
            else -> {
                // A URI that fails to parse returns false, leaving the WebView to try loading it.
                val intent = try { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) } catch (e: URISyntaxException) { null } ?: return false

                // Clearing the component and selector and forcing a browsable VIEW action limits
                // the parsed intent to activities that accept browsable view links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.action = Intent.ACTION_VIEW
                if (activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
                    activity.finish()
                } else {
                    // The extra's key comes from a string resource; a null or empty fallback
                    // leaves the page as it is but still consumes the URL.
                    val fallbackUrl = intent.getStringExtra(activity.getString(R.string.fallback_url))
                    if (!fallbackUrl.isNullOrEmpty()) {
                        view.loadUrl(fallbackUrl)
                    }
                }
            }
        }
        return true
    }
}
