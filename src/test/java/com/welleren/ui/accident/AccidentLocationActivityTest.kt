package com.welleren.ui.accident

import accident.LocationReadyBus
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** P18: the accident alert answered HELP goes through its location steps. */
@RunWith(RobolectricTestRunner::class)
class AccidentLocationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    private val locationManager = app.getSystemService(LocationManager::class.java)!!

    private fun answerHelp(): AccidentLocationActivity {
        val intent = Intent(app, AccidentLocationActivity::class.java)
            .putExtra(AccidentLocationActivity.EXTRA_DEADLINE, System.currentTimeMillis() + 30_000L)
            .putExtra(AccidentLocationActivity.EXTRA_ANSWER, "help")
        return Robolectric.buildActivity(AccidentLocationActivity::class.java, intent).setup().get()
    }

    @Test
    fun helpWithLocationGrantedSendsTheLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        notifications.createNotificationChannel(NotificationChannel("accident", "Accident", NotificationManager.IMPORTANCE_HIGH))
        notifications.notify(707613, NotificationCompat.Builder(app, "accident").setSmallIcon(android.R.drawable.ic_dialog_alert).build())
        var ready = 0
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { LocationReadyBus.ready.collect { ready++ } }

        val activity = answerHelp()
        assertEquals(LocationStep.SENT, activity.stepState)
        assertEquals(1, ready)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        collector.cancel()
    }

    @Test
    fun locationOffAsksTheSettingsThenSendsOnReturn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(false)
        val controller = Robolectric.buildActivity(AccidentLocationActivity::class.java, Intent(app, AccidentLocationActivity::class.java)
            .putExtra(AccidentLocationActivity.EXTRA_ANSWER, "help")).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(LocationStep.ASKING_LOCATION, controller.get().stepState)

        shadowOf(locationManager).setLocationEnabled(true)
        controller.pause().resume()
        assertEquals(LocationStep.SENT, controller.get().stepState)
    }
}
