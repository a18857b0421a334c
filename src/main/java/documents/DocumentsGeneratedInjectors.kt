package documents

/** The documents screens' injectors, in the form Hilt generates them: the fragment component is each. */
interface DocumentsFragment_GeneratedInjector

interface DocumentDetailsFragment_GeneratedInjector

interface DocumentPreviewFragment_GeneratedInjector

interface DocumentsBottomSheetDialog_GeneratedInjector
