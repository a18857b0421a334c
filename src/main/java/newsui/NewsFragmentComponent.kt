package newsui

/** What the news screen's component provides to it: nothing is injected into the fragment. */
interface NewsFragmentComponent
