package com.branelor.core_ui

import androidx.navigation.NavDirections
import app.util.NavigateToDirections
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The directions a screen's view model asks for through navigate(); BaseFragmentVM navigates to
 * each. An extension, so that view models with a navigationEvents of their own (the chat thread's)
 * keep it.
 */
internal val NavigationViewModel.navigationEvents: Flow<NavDirections>
    get() = navigationChannel.filterIsInstance<NavigateToDirections>().map { it.directions }
