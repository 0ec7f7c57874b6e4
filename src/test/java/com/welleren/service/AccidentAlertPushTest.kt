package com.welleren.service

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.SavedStateHandle
import app.accident.AccidentRepository
import app.di.ServiceFactory2
import app.di.ServiceModule
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.welleren.ui.accident.AccidentLocationActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** P18: the server's accident push on the child's phone, answered HELP or left until its countdown runs out, with location on, gives the server the place. */
@RunWith(RobolectricTestRunner::class)
class AccidentAlertPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as HiltApp).component

    /** The seeded child's phone, location on at 52.5203, 13.4051, gets the server's accident push; its event id. */
    private fun pushAlert(server: BackendServer, seeded: BackendServer.Seeded): Int {
        component.prefs.get().edit().putString(AuthRepository.KEY_TOKEN, seeded.deviceToken).commit()
        component.fcmTokenRegistrar.get().registerToken(FirebaseMessaging.getInstance().token.result)
        runBlocking { component.deviceRepository.get().sync() }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5203; longitude = 13.4051; time = System.currentTimeMillis() })

        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}/api/v1/devices/${seeded.deviceId}/accidents").post(ByteArray(0).toRequestBody()).build()).execute().close()
        var push: Intent? = null
        waitUntil { push = shadowOf(app).nextStartedService?.takeIf { it.action == "com.google.firebase.MESSAGING_EVENT" } ?: push; push != null }
        Robolectric.buildService(WelleRenFcmService::class.java, push).create().startCommand(0, 1)
        return push!!.getStringExtra("event_id")!!.toInt()
    }

    private fun alert() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(707613)

    @Test
    fun helpFromThePushSendsThePlaceTheParentSees() = withBackend { server ->
        val seeded = server.seed()
        val eventId = pushAlert(server, seeded)
        Robolectric.buildActivity(AccidentLocationActivity::class.java, shadowOf(alert().actions[0].actionIntent).savedIntent).setup()

        waitUntil { synchronized(server.lock) { server.store.t("accidents")[eventId]!!["latitude"] != null } }
        signInParent(seeded)
        val place = ServiceFactory2(component, ServiceModule(component, SavedStateHandle()), 0).get() as AccidentRepository
        place.load(eventId)
        waitUntil { place.place.value != null }
        assertEquals("help", synchronized(server.lock) { server.store.t("accidents")[eventId]!!["status"] })
        assertEquals("Home", place.place.value?.name)
        assertEquals(52.5203, place.place.value!!.latitude, 1e-6)
    }

    @Test
    fun aCountdownThatRunsOutWithNoAnswerSendsThePlace() = withBackend { server ->
        val seeded = server.seed()
        val eventId = pushAlert(server, seeded)
        val screen = Robolectric.buildActivity(AccidentLocationActivity::class.java, shadowOf(alert().contentIntent).savedIntent).setup().get()
        screen.onCountdownOver()

        waitUntil { synchronized(server.lock) { server.store.t("accidents")[eventId]!!["latitude"] != null } }
        assertEquals(52.5203, synchronized(server.lock) { server.store.t("accidents")[eventId]!!["latitude"] as Double }, 1e-6)
        assertEquals("pending", synchronized(server.lock) { server.store.t("accidents")[eventId]!!["status"] })
    }
}
