package com.branelor.rooms.assessments.submit_view

/**
 * The outcome of an assessment request: ActualResult with its value, or RequestFailed.
 */
sealed class RequestResult<out T>

class ActualResult<out T>(val result: T) : RequestResult<T>()

object RequestFailed : RequestResult<Nothing>()
