/*
 * Inflates the permission_embedded layout into a vertical LinearLayout and offers setters for its
 * title, message, image and two buttons. Each setter finds its view again by id, so any of them
 * works right after construction and in any order.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.branelor.riodell.R

/**
 * The prompt that asks to allow notifications, with an accept and a cancel button; the small form
 * (once the system prompt was shown) leaves out the explanation.
 */
class PermissionEmbedded @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.permission_embedded, this, true)
    }

    /**
     * The small form only hides the message; passing false shows it again.
     */
    fun setSmallDialog(small: Boolean) {
        findViewById<TextView>(R.id.tv_permission_embedded_message).visibility = if (small) View.GONE else View.VISIBLE
    }

    fun setOnAcceptClickListener(listener: View.OnClickListener) =
        findViewById<View>(R.id.btn_permission_embedded_accept).setOnClickListener(listener)

    fun setOnCancelClickListener(listener: View.OnClickListener) =
        findViewById<View>(R.id.btn_permission_embedded_cancel).setOnClickListener(listener)

    /**
     * The lambda overloads wrap the action in a View.OnClickListener and pass it to the overloads
     * above, so a later call of either kind replaces the earlier listener.
     */
    fun setOnAcceptClickListener(action: () -> Unit) = setOnAcceptClickListener(View.OnClickListener { action() })

    fun setOnCancelClickListener(action: () -> Unit) = setOnCancelClickListener(View.OnClickListener { action() })

    fun setTitleText(text: String) {
        findViewById<TextView>(R.id.tv_permission_embedded_title).text = text
    }

    fun setSubtitleText(text: String) {
        findViewById<TextView>(R.id.tv_permission_embedded_message).text = text
    }

    fun setAcceptButton(text: String) {
        findViewById<TextView>(R.id.btn_permission_embedded_accept).text = text
    }

    /** The large form: [drawable] shown above the explanation. */
    fun setLargeDrawable(drawable: Drawable?) {
        // The image view is made visible on every call, even when drawable is null.
        findViewById<ImageView>(R.id.iv_permission_embedded_image).apply {
            setImageDrawable(drawable)
            visibility = View.VISIBLE
        }
    }
}
