package data

import app.documents.DirectoryDTO

/** A search's result: one folder holding the matching documents and folders. */
class DocumentFolderFound(val folderData: DirectoryDTO)
