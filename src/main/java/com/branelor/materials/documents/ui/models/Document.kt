package com.branelor.materials.documents.ui.models

/** A document of the list: the files service's document (the list's rows, its selection). */
typealias Document = app.documents.DocumentDTO
