package app.databinding

/** A row of the notifications history, under the name BindingViewHolder holds it by. */
typealias ItemNotificationBinding = notificationsbinding.NotificationsListItemBinding
