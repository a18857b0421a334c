package app.staff.remote

import app.staff.api.StaffAPI
import mappers.FormMapper

/**
 * Holds the API and mapper for the staff repository.
 */
class StaffRemoteSource(val api: StaffAPI, val mapper: FormMapper)
