/*
 * Tests CachedSource's flow of loading, success and error states with a fake source. The fake
 * multiplies values on the way in and out, so the state data reveal which path they took. A source
 * marked NoCacheSource only fetches: it emits loading with no data, then the fetched value, and
 * stores it. A source whose local data need no refresh emits those data and never fetches.
 */
package app.flow

import app.cache.NoCacheSource
import app.result.ApiResult
import app.result.ResultError
import app.result.ResultSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess

class CachedSourceTest {
    /** Doubles what it stores and reads, so each conversion shows in the result. */
    private open class Numbers(val remote: ApiResult<Any?>, val local: Flow<Any?>? = null, val refresh: Boolean = true) : CachedSource() {
        val stored = mutableListOf<Any?>()
        var fetches = 0
        /**
         * Values read from the local flow are multiplied by 10, so a local 1 shows as 10.
         */
        override fun convertOutput(value: Any?) = (value as Int?)?.times(10)
        /**
         * Fetched values are doubled before being stored and emitted, so a remote 4 becomes 8.
         */
        override fun convertInput(value: Any?) = (value as Int?)?.times(2)
        /**
         * Counting fetches lets a test prove that none took place.
         */
        override suspend fun fetchValue(): ApiResult<Any?> = remote.also { fetches++ }
        override suspend fun fetchFlow() = local
        override suspend fun storeValue(value: Any?) { stored += value }
        override fun needsRefresh(value: Any?) = refresh
    }

    private class Remote(remote: ApiResult<Any?>) : Numbers(remote), NoCacheSource

    @Test fun emitsLoadingThenTheFetchedValue() = runBlocking {
        val source = Remote(ResultSuccess(4))
        val states = source.flow.toList()
        assertEquals(2, states.size)
        assertEquals(null, (states[0] as ResourceLoading<*>).data)
        assertEquals(8, (states[1] as ResourceSuccess<*>).data)
        assertEquals(listOf<Any?>(8), source.stored)
    }

    @Test fun failedFetchEmitsItsMessageAndCode() = runBlocking {
        // The last state of a failed fetch keeps the result's message and code as they were.
        val error = Remote(ResultError(503, "down")).flow.toList().last() as ResourceError<*>
        assertEquals("down" to 503, error.message to error.code)
    }

    @Test fun freshLocalDataIsReadWithoutFetching() = runBlocking {
        val source = Numbers(ResultSuccess(4), local = flowOf(1, 2), refresh = false)
        val states = source.flow.toList()
        // The local values 1 and 2 give three states: 10, 10 and then 20, so the first local value
        // appears twice.
        assertEquals(listOf<Any?>(10, 10, 20), states.map { (it as resource.Resource<*>).data })
        assertEquals(0, source.fetches)
    }
}
