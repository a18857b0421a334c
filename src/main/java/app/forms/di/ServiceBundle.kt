/*
 * Holds a FormsApi and a FormMapper together as one value.
 */
package app.forms.di

import forms.api.FormsApi

import mappers.FormMapper

class ServiceBundle(
    val api: FormsApi,
    val mapper: FormMapper
)
