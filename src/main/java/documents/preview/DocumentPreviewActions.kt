package documents.preview

import documents.actions.DocumentAction
import documents.actions.OpenAction

/** The preview's actions are the documents' actions: open the details, download. */
typealias DocumentPreviewAction = DocumentAction

typealias OpenDetailsAction = OpenAction
