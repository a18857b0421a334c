package app.athletics

import app.mapping.ModelMappers
import app.schedule.mapping.AthleticsRepository

/** Gives the athletics screen the repository's schedules together with the mappers they need. */
class AthleticsMapper(val repository: AthleticsRepository, val mappers: ModelMappers)
