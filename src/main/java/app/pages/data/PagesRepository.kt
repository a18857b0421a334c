package app.pages.data

import app.pages.api.PagesAPI

/** The pages of the current section, read through [api]. */
class PagesRepository(val api: PagesAPI)
