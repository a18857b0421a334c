package com.branelor.media.forms.provider.repository.api.models

import com.google.gson.annotations.SerializedName

/**
 * The kind of a form field: a line or a paragraph of text, one item of a list, or any items of
 * one.
 */
enum class FormFieldTypes {
    @SerializedName("text") TEXT,
    @SerializedName("textarea") TEXTAREA,
    @SerializedName("select") SELECT,
    @SerializedName("checkbox") CHECKBOX
}
