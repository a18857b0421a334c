package classinfo

/** Implemented by the fragment component; the class info screen has no injected fields. */
interface ClassInfoFragmentInjector
