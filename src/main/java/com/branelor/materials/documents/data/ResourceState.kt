package com.branelor.materials.documents.data

import app.documents.DirectoryDTO
import resource.Resource

/** One load of a documents folder. */
typealias ResourceState = Resource<DirectoryDTO>

/** The loaded folder; read once the load succeeded. */
val ResourceState.document: DirectoryDTO get() = data ?: DirectoryDTO()
