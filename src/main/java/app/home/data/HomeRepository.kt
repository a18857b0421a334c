package app.home.data

import app.home.api.HomeApi
import app.mediator.Mediator

/**
 * The home section's data: the API and the mapper of its sections.
 */
class HomeRepository(
    val api: HomeApi,
    val mediator: Mediator
)
