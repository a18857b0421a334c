package com.branelor.chat.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.branelor.riodell.R

/** Leaves a thread opened from a push for the feed of the class it came from. */
fun NavController.navigateToFeedFromNotification(roomId: String, title: String) =
    navigate(R.id.feed_fragment, bundleOf("roomId" to roomId, "title" to title))
