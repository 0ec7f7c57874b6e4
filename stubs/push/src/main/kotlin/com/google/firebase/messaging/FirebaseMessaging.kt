// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which can't run
// here: it needs Google's push servers and the Firebase project of the product. It issues this app
// process a push token and delivers the pushes the backend stand-in holds for that token (fetched
// from the server the welleren.server setting names, once a second) to the app's messaging
// service, with only the members the app calls.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject

class FirebaseMessaging private constructor() {

    private val issued: String = "standin-" + UUID.randomUUID()

    /** The push token of this installation, already available; pushes for it are fetched from then on. */
    val token: Task<String> get() {
        startDelivery()
        return Tasks.forResult(issued)
    }

    @Volatile private var delivering = false

    private fun startDelivery() {
        synchronized(this) { if (delivering) return; delivering = true }
        Thread({
            while (true) {
                try {
                    Thread.sleep(1000)
                    fetch().forEach { data -> Handler(Looper.getMainLooper()).post { deliver(data) } }
                } catch (e: InterruptedException) {
                    return@Thread
                } catch (e: Exception) {
                    // Server not there (yet): try again on the next round.
                }
            }
        }, "push-standin").apply { isDaemon = true }.start()
    }

    private fun fetch(): List<Map<String, String>> {
        val server = System.getProperty("welleren.server")?.takeIf { it.isNotBlank() } ?: return emptyList()
        val url = URL(server.trimEnd('/') + "/push/v1/messages?push_token=" + URLEncoder.encode(issued, "UTF-8"))
        val conn = url.openConnection() as HttpURLConnection
        try {
            if (conn.responseCode != 200) return emptyList()
            val messages = JSONObject(conn.inputStream.bufferedReader().readText()).getJSONArray("messages")
            return (0 until messages.length()).map { i ->
                val m = messages.getJSONObject(i)
                m.keys().asSequence().associateWith { m.getString(it) }
            }
        } finally {
            conn.disconnect()
        }
    }

    /** Starts the app's messaging service (the one answering MESSAGING_EVENT) with the message's data. */
    private fun deliver(data: Map<String, String>) {
        val context: Context = ActivityThread.currentApplication() ?: return
        val event = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.packageName)
        val service = context.packageManager.queryIntentServices(event, 0).firstOrNull()?.serviceInfo ?: return
        event.setClassName(service.packageName, service.name)
        data.forEach { (k, v) -> event.putExtra(k, v) }
        context.startService(event)
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
