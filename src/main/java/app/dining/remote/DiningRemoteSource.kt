package app.dining.remote

import app.dining.api.DiningAPI
import mappers.FormMapper

/**
 * Holds the API and mapper for the dining repository.
 */
class DiningRemoteSource(val api: DiningAPI, val mapper: FormMapper)
