package com.branelor.media.forms.provider.repository.api.models

import androidx.annotation.Keep
import forms.Form

/**
 * Reply to the forms request at the section's forms link: the section's form.
 */
@Keep
class FormsRequestResponse(val form: Form? = null)
