package app.callback

/** A binding that handles the clicks of its bound views, under the name chat's bindings use. */
typealias OnClickListener = callbacks.ViewModelCallback
