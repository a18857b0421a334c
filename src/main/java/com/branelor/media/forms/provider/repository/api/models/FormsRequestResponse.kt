package com.branelor.media.forms.provider.repository.api.models

import androidx.annotation.Keep

/**
 * Reply to the forms request at the section's forms link; no caller reads a field yet.
 */
@Keep
class FormsRequestResponse
