package pages

/** What the fragment component offers PagesFragment: nothing is injected into it. */
interface PagesFragmentComponent
