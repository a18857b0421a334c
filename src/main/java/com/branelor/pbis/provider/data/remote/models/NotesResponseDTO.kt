package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * A student's behaviour notes, from v1/classes/{classId}/behaviors/{studentUserId}/notes; no caller reads a field yet.
 */
@Keep
class NotesResponseDTO
