/*
 * Checks how SchoolsNetworkBoundResource turns the server's secondary-organization JSON into
 * FeedState schools and how it stores them. The first test builds a repository by hand, with an
 * empty DAO and a Retrofit client that is never called, and only converts the input. The second
 * uses the app's injected schools repository, so stored schools can be read back through
 * observeSchools.
 */
package schools.repository

import android.content.Context
import app.common.SharedPreferencesManager
import app.injection.SingletonComponentImpl
import app.lambda.SchoolsMapper
import com.branelor.app.application.App
import com.branelor.organization_provider.repository.models.SecondaryOrgsResponse
import com.google.gson.Gson
import database.SchoolsDao
import interceptors.CacheVersioningInterceptor
import interceptors.RoomsRequestInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import models.FeedKind
import network.SchoolsApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import school.FeedState

@RunWith(RobolectricTestRunner::class)
class SchoolsNetworkBoundResourceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The hand-built repository serves only convertInput; its DAO emits an empty list and its API
     * points at an address the test never calls.
     */
    private val repository = SchoolsRepository(
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(SchoolsApi::class.java),
        object : SchoolsDao { override fun getSchools() = flowOf(emptyList<entities.SchoolDetails>()) },
        SchoolsMapper(),
        CacheVersioningInterceptor(),
        SharedPreferencesManager(context.getSharedPreferences("test", Context.MODE_PRIVATE)),
        RoomsRequestInterceptor(),
        organizationId = 7L
    )

    /**
     * School 11 has four sections: Events (id 5), News (id 3, with two filters and a forms link),
     * Settings (id 4) and one with an unknown feature (id 6). School 12 has nothing but its id.
     */
    private val json = """{"secondaryOrganizations":[{"id":11,"name":"North High","token":"tok",
        "settings":{"mobileSettings":{"isHomeScreenEnabled":true,"appButtonText":"Go"}},
        "customSections":[
          {"id":5,"name":"Events","features":["events"],"position":2},
          {"id":3,"name":"News","features":["news","events"],"position":1,
           "sectionFilters":[{"id":9,"name":"Sports","position":2},{"id":8,"name":"Arts","position":1}],
           "links":{"forms":"http://forms"}},
          {"id":4,"name":"Settings","features":["settings"]},
          {"id":6,"name":"Odd","features":["unknown_feature"]}]},
        {"id":12}],
        "parentOrganizationFeatureFlags":{"formsServiceEnabled":true}}"""

    @Test fun turnsTheServersSchoolsIntoSchoolsWithTheirSections() {
        @Suppress("UNCHECKED_CAST")
        val schools = SchoolsNetworkBoundResource(repository, workingOnline = true)
            .convertInput(Gson().fromJson(json, SecondaryOrgsResponse::class.java)) as List<FeedState>

        val north = schools[0]
        assertEquals(Triple("North High", true, "Go"), Triple(north.name, north.homeScreenEnabled, north.appButtonText))
        // Settings sections are dropped; the rest are ordered by id and typed by their first feature.
        assertEquals(listOf(3L, 5L, 6L), north.sections.map { it.id })
        // News is typed by its first feature, news, even though it also lists events; the unknown
        // feature maps to no kind.
        assertEquals(listOf(FeedKind.NEWS, FeedKind.EVENTS, null), north.sections.map { it.kind })
        // Arts (id 8, position 1) comes before Sports (id 9, position 2).
        assertEquals(listOf("Arts", "Sports"), north.sections[0].filters.map { it.name })
        // The forms link is read from the section's links object.
        assertEquals("http://forms", north.sections[0].formsLink)
        // A school with nothing but an id gets empty defaults.
        assertEquals(FeedState(id = 12, formsServiceEnabled = true), schools[1])
    }

    // Saving the schools stores them all; one without sections of its own holds just its Forms section.
    @Test fun savesASchoolWithoutSectionsWithItsFormsSection() = runBlocking {
        // Uses the app's injected repository, so stored schools can be read back.
        val stored = ((context as App).generatedComponent() as SingletonComponentImpl).schoolsRepository.get()
        val resource = SchoolsNetworkBoundResource(stored, workingOnline = true)
        resource.storeValue(resource.convertInput(Gson().fromJson(json, SecondaryOrgsResponse::class.java)))

        // The schools are sorted by id, so the checks do not depend on the order in which they
        // were stored.
        val schools = stored.observeSchools().first().sortedBy { it.id }
        assertEquals(listOf(11L, 12L), schools.map { it.id })
        // School 12 has no sections in the JSON, yet it is stored with a single Forms section of
        // kind FORMSV2 at position 0.
        assertEquals(listOf(Triple("Forms", FeedKind.FORMSV2, 0)), schools[1].sections.map { Triple(it.name, it.kind, it.position) })
    }
}
