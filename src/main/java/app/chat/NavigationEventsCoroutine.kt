/*
 * Collects the thread view model's navigation events without end, passing each one to
 * NavigationEventCollector.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadFragment

suspend fun MessagesThreadFragment.navigationEventsCoroutine(): Nothing =
    getThreadViewModel().navigationEvents.collect(NavigationEventCollector(this))
