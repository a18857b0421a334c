package base

import androidx.lifecycle.ViewModel

/** The base of the app's view models; a screen reaches its view model through it. */
open class BaseViewModel : ViewModel()
