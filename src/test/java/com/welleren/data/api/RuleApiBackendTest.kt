package com.welleren.data.api

import com.welleren.data.model.PairCompleteRequest
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * The app's RuleApi and device socket against the backend stand-in running on 127.0.0.1: a phone
 * signed in by pairing makes a rule, reads it back, and the child's device hears rule_update.
 */
@RunWith(RobolectricTestRunner::class)
class RuleApiBackendTest {
    private lateinit var server: BackendServer
    private lateinit var seeded: BackendServer.Seeded
    private lateinit var api: ApiClient
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun start() {
        server = BackendServer.startLocal()
        seeded = server.seed()
        api = ApiClient(server.baseUrl)
    }

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private suspend fun signInParent(): String =
        api.deviceApi.completePairing(PairCompleteRequest(seeded.parentPairingCode, "parent-phone", "android", "Parent phone")).api_key!!

    private fun appBlock(): Map<String, Any?> = mapOf(
        "rule_type" to "app_block", "device_id" to seeded.deviceId, "enabled" to true,
        "config" to mapOf("package_name" to "com.google.android.youtube"),
    )

    @Test
    fun ruleMadeBySignedInParentIsReadBack() = runBlocking {
        val token = signInParent()
        val made = api.ruleApi.createRule(token, appBlock())
        val rules = api.ruleApi.getRules(token)
        assertEquals(listOf(made.id), rules.map { it.id })
        assertEquals("app_block", rules.single().rule_type)
        assertEquals(seeded.deviceId, rules.single().device_id)
        assertEquals("com.google.android.youtube", rules.single().config["package_name"])
    }

    @Test
    fun childDeviceSocketHearsRuleUpdate() = runBlocking {
        val socket = DeviceWebSocketClient(api.webSocketUrl, api.okHttp, { seeded.deviceToken }, scope)
        assertTrue(socket.awaitConnected(5000))
        val heard = scope.async(start = CoroutineStart.UNDISPATCHED) { socket.events.first { it == "rule_update" } }
        api.ruleApi.createRule(signInParent(), appBlock())
        assertEquals("rule_update", withTimeout(5000) { heard.await() })
    }
}
