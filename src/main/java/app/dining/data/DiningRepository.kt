package app.dining.data

import app.dining.remote.DiningRemoteSource

/** The dining menus of the current section, read through [remote]. */
class DiningRepository(val remote: DiningRemoteSource)
