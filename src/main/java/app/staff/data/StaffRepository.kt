package app.staff.data

import app.staff.remote.StaffRemoteSource
import wards.WardMapper

/** The staff directory of the current section, read through [remote]. */
class StaffRepository(val remote: StaffRemoteSource, val wardMapper: WardMapper)
