/*
 * Three kinds of option, each holding the document it acts on. Because the class is sealed, a when
 * over DocumentOption can cover every kind.
 */
package actions

import com.branelor.materials.documents.ui.models.DocumentOptions

/** An option picked in a document's sheet. */
sealed class DocumentOption(val document: DocumentOptions)

class OptionDownload(document: DocumentOptions) : DocumentOption(document)

class OptionRename(document: DocumentOptions) : DocumentOption(document)

class OptionDelete(document: DocumentOptions) : DocumentOption(document)
