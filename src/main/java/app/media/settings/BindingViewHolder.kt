/*
 * Holds an ItemNotificationBinding and hands it to BaseViewHolder, keeping it readable by callers.
 */
package app.media.settings

import base.BaseViewHolder
import app.databinding.ItemNotificationBinding

class BindingViewHolder(
    val binding: ItemNotificationBinding,
) : BaseViewHolder(binding)
