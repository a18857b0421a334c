package formsui

/** What the fragment component offers FormsV2ListFragment: nothing is injected into it. */
interface FormsV2ListFragmentComponent
