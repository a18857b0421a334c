package streams

/** Implemented by the fragment component; the stream screen has no injected fields. */
interface StreamsFragmentInjector
