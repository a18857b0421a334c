package app.forms.di

/**
 * Groups the forms API and form mapper so both are passed together.
 */
class ServiceBundle(
    val api: FormsApi,
    val mapper: FormMapper
)
