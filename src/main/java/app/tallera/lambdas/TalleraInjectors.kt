package app.tallera.lambdas

/** Implemented by the fragment component of the ward and class selection, which injects no fields. */
interface SelectWardClassFragmentInjector

/** Implemented by the fragment component of the class picker, which injects no fields. */
interface SelectClassBottomSheetInjector
