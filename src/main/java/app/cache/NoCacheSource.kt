package app.cache

/** Marks a CachedSource that always fetches from the server and keeps nothing locally. */
interface NoCacheSource
