package com.welleren.data.api

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.errors.ErrorMapper
import app.network.ApiException
import app.ralrelia.AuthRepository
import app.ralrelia.CoinsRepository
import com.welleren.R
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's one HTTP client against a local server: an authorised GET whose body is parsed, and
 * refused calls as their callers see them (CoinsRepository through ErrorMapper, a body call as
 * ApiException with its status).
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer().apply { start() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val api = ApiClient(server.url("/").toString())

    @After
    fun stop() = server.shutdown()

    @Test
    fun authorisedGetParsesBodyAndRefusalsReachTheirCallers() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """[{"id":4,"rule_type":"app_block","config":{"package_name":"com.example.game"},"extra":1},{"id":5,"rule_type":"schedule","enabled":false}]"""))
        val rules = api.ruleApi.getRules("tok")
        val request = server.takeRequest()
        assertEquals("/api/v1/rules", request.path)
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        assertEquals(listOf(4, 5), rules.map { it.id })
        assertEquals("com.example.game", rules[0].config["package_name"])
        assertEquals(listOf(true, false), rules.map { it.enabled })
        assertEquals(emptyMap<String, Any>(), rules[1].config)

        val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
        prefs.edit().putString(AuthRepository.KEY_TOKEN, "tok").commit()
        server.enqueue(MockResponse().setResponseCode(401))
        try {
            CoinsRepository(api.coinsApi, AuthRepository(context, prefs)).fetchLexileoLink(3)
            fail("a refused request must throw")
        } catch (e: Exception) {
            assertEquals(context.getString(R.string.error_unauthorized), ErrorMapper.message(context, e))
        }
        assertEquals("/api/v1/coins/lexileo/3", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(429).setBody("slow down"))
        try {
            api.deviceApi.locateNow("tok", 4)
            fail("a refused request must throw")
        } catch (e: ApiException) {
            assertEquals(429, e.code)
        }
    }
}
