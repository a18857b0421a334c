package com.branelor.media.forms.provider.repository.api.models

import androidx.annotation.Keep

/**
 * Reply to a form submission; callers only check that the call succeeded and read no field.
 */
@Keep
class SubmitFormResponse
