package com.branelor.media.forms.provider.repository.api.models

/**
 * The kind of a form field; no caller names a kind yet.
 */
enum class FormFieldTypes
