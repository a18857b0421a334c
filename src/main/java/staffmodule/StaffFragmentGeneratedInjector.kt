package staffmodule

/** What the staff screen's component provides to it: nothing is injected into the fragment. */
interface StaffFragmentGeneratedInjector
