package wardsmenu

/** Implemented by the fragment component of the ward picker, which injects no fields. */
interface SelectWardBottomSheetInjector
