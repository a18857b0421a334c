package documents.actions

import app.documents.DocumentDTO
import com.branelor.materials.documents.ui.models.DocumentOptions

/** What the user asks of a chosen document: open its details, download it or preview it. */
sealed class DocumentAction(val document: DocumentOptions)

class OpenAction(document: DocumentOptions) : DocumentAction(document)

class DownloadAction(document: DocumentOptions) : DocumentAction(document)

class ShareAction(document: DocumentOptions) : DocumentAction(document)

/** A tap on a document of the list: its options sheet, or its preview. */
sealed class ClickAction(val document: DocumentDTO)

class BottomSheetAction(document: DocumentDTO) : ClickAction(document)

class ViewAction(document: DocumentDTO) : ClickAction(document)
