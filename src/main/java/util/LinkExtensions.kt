package util

import android.net.Uri
import android.webkit.URLUtil

/** A web link to a Google Drive file or a Google document (drive.google.com, docs.google.com). */
fun String.isValid(): Boolean =
    URLUtil.isNetworkUrl(this) && Uri.parse(this).host in setOf("drive.google.com", "docs.google.com")
