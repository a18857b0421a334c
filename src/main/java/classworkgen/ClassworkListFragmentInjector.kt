package classworkgen

/** Implemented by the fragment component; the classwork screen has no injected fields. */
interface ClassworkListFragmentInjector
