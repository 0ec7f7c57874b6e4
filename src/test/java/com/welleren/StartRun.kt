package com.welleren

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * What the README's start command (tools/start.sh) runs: the app started the way Android starts it
 * (the manifest's Application, then the activity the launcher Intent resolves to) against the
 * backend stand-in the script started. Each step of welleren.start.taps ("|"-separated) runs in
 * turn: "tap:LABEL" taps what shows LABEL, "back" presses Back, "route:ROUTE" opens ROUTE (as a widget tap does), "broadcast:ACTION" sends ACTION (and starts the services it asks for), "widget:CLASS" places a widget of the provider CLASS and writes what it shows five seconds later (the work it starts done) to steps.txt, "relaunch" closes the app and opens it again from the launcher, "notification" taps the notification of the next push (continuing on the activity it opens), "post:PATH" asks the stand-in for PATH (an empty POST; {device_id} is this phone's), "location:LAT,LON" turns location on, allows it and puts the phone at LAT,LON, "away:SECONDS" leaves the app in the background that long, "fingerprint" answers the biometric prompt with an enrolled finger, "widget-tap" taps the widget last placed where it opens the app, "open:PACKAGE" brings the app PACKAGE to the front (a screen this app starts or puts over it becomes the screen), "type:LABEL=TEXT" types TEXT into the field labelled LABEL; then the screen's text and picture go to welleren.start.out (screen.txt, screen.png; each step's text to steps.txt).
 * Not a test: surefire runs it only by name (-Dtest=StartRun).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        val out = File(System.getProperty("welleren.start.out") ?: "target/start").apply { mkdirs() }
        val taps = System.getProperty("welleren.start.taps").orEmpty().split("|").filter { it.isNotBlank() }
        goOnline()
        // A phone with a fingerprint enrolled: the biometric lock applies once the user turns it on.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        // Its media player takes any recording the app hands it.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        var activity = launchFromLauncher()
        File(out, "steps.txt").delete()
        for (step in taps) {
            if (step == "relaunch") { closeLaunched(); activity = launchFromLauncher() }
            else if (step.startsWith("broadcast:")) { broadcast(step.removePrefix("broadcast:")); settle(activity) }
            else if (step == "notification") { activity = openNotification(); settle(activity) }
            else if (step.startsWith("post:")) { askServer(step.removePrefix("post:")); settle(activity) }
            else if (step.startsWith("location:")) { locateAt(step.removePrefix("location:")); settle(activity) }
            else if (step.startsWith("away:")) { launched.last().pause().stop(); org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(step.removePrefix("away:").toLong())); launched.last().restart().start().resume(); settle(activity) }
            else if (step == "fingerprint") { org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); settle(activity) }
            else if (step == "back") { (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle(activity) }
            else if (step.startsWith("widget:")) { File(out, "steps.txt").appendText("--- after $step\n" + System.currentTimeMillis().let { placed -> drawWidget(Class.forName(step.removePrefix("widget:")), 1) { it.isNotEmpty() && System.currentTimeMillis() - placed > 5_000 } }.joinToString("\n", postfix = "\n")); continue }
            else if (step == "widget-tap") { activity = tapWidget(); settle(activity) }
            else if (step.startsWith("open:")) { activity = openApp(step.removePrefix("open:")) ?: activity; settle(activity) }
            else if (step.startsWith("route:")) { app.dispatch2.WidgetRouteBus.flow.tryEmit(step.removePrefix("route:")); settle(activity) }
            else if (step.startsWith("type:")) step.removePrefix("type:").split("=", limit = 2).let { type(activity, it[0], it.getOrElse(1) { "" }) }
            else tap(activity, step.removePrefix("tap:"))
            // A screen that closed itself over another (a lifted break) is taken down as Android does, and the one under it shows.
            if (activity.isFinishing && launched.size > 1) launched.first { it.get() === activity }.let { launched.remove(it.pause().stop().destroy()); activity = launched.last().get() }
            File(out, "steps.txt").appendText("--- after $step\n" + screenText(activity).joinToString("\n", postfix = "\n"))
        }
        File(out, "screen.txt").writeText(screenText(activity).joinToString("\n", postfix = "\n"))
        val view = overlays().lastOrNull()?.takeIf { it.width > 0 } ?: activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Places widget [id] of the provider [receiver] as a launcher does (at its minimum size, as res/xml gives it)
 * and sends the broadcasts the system sends (enabled, for a provider's first widget, then update); returns the texts drawn once [drawn] holds for them, or after ten seconds. */
fun drawWidget(receiver: Class<*>, id: Int, drawn: (List<String>) -> Boolean): List<String> {
    val app = RuntimeEnvironment.getApplication()
    val manager = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
    val component = android.content.ComponentName(app, receiver)
    // The first widget of a provider: the system tells the provider it is enabled before the first update.
    val first = android.appwidget.AppWidgetManager.getInstance(app).getAppWidgetIds(component).isEmpty()
    manager.addBoundWidget(id, android.appwidget.AppWidgetProviderInfo().apply {
        provider = component; minWidth = 250; minHeight = 110; initialLayout = androidx.glance.appwidget.R.layout.glance_default_loading_layout
    })
    fun shown() = viewTexts(runCatching { manager.getViewFor(id) }.getOrNull())
    return withOnlyWidgetReceiver(receiver) {
        if (first) app.sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(component))
        app.sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Glance's session runs on the main looper with its own timers, so the clock moves on while waiting, at about
        // ten times real time: faster, WorkManager's time limit on a running worker would stop the session.
        val end = System.currentTimeMillis() + 10_000
        while (!drawn(shown()) && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(20) }
        shown()
    }
}

// Robolectric hands a broadcast to every registered receiver whose filter matches, whatever its
// component, so the other widgets' receivers (registered from the manifest) step aside while it is sent.
fun <T> withOnlyWidgetReceiver(receiver: Class<*>, block: () -> T): T {
    val app = RuntimeEnvironment.getApplication()
    val others = shadowOf(app).registeredReceivers
        .filter { it.broadcastReceiver is android.appwidget.AppWidgetProvider && it.broadcastReceiver.javaClass != receiver }
    others.forEach { app.unregisterReceiver(it.broadcastReceiver) }
    try { return block() } finally { others.forEach { app.registerReceiver(it.broadcastReceiver, it.intentFilter) } }
}

/** The texts a view tree (a widget's RemoteViews applied) shows, in order. */
fun viewTexts(v: View?): List<String> = when (v) {
    is android.widget.TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The phone online: its active network validated, as a phone on the internet reports it (WorkManager's CONNECTED constraint waits for that). */
fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/** Sends [action] as Android sends it to the manifest's receivers, then starts the services they ask for, as Android would. */
fun broadcast(action: String) {
    val app = RuntimeEnvironment.getApplication()
    app.sendBroadcast(Intent(action))
    shadowOf(Looper.getMainLooper()).idle()
    while (true) runService(shadowOf(app).nextStartedService ?: break)
}

/** Runs the service [intent] names with it, as Android does for a started service. */
fun runService(intent: Intent) {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<android.app.Service>
    Robolectric.buildService(type, intent).create().startCommand(0, 1)
}

/** Waits (up to 10 s) for the next push the push stand-in delivers, runs the messaging service it starts, then taps the notification it posts, as the user does; returns the activity showing then. */
fun openNotification(): Activity {
    val app = RuntimeEnvironment.getApplication()
    var push: Intent? = null
    testing.waitUntil { push = shadowOf(app).nextStartedService?.takeIf { it.action == "com.google.firebase.MESSAGING_EVENT" }; push != null }
    val notices = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
    val before = notices.allNotifications.toSet()
    runService(push ?: error("no push arrived"))
    val notice = notices.allNotifications.firstOrNull { it !in before } ?: error("the push posted no notification")
    val tap = shadowOf(notice.contentIntent).savedIntent
    if (tap.component?.className == launched.last().get().javaClass.name) return launched.last().apply { newIntent(tap) }.get()
    // A notification opening another activity (the accident alert): Android starts it over the app.
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(tap.component!!.className) as Class<Activity>, tap).setup().also { launched.add(it) }.get()
}

/** Taps the widget placed last (id 1) where it opens the app, as a finger on the home screen does; the app's activity takes the Intent. */
fun tapWidget(): Activity {
    val app = RuntimeEnvironment.getApplication()
    fun clickable(v: View?): View? = if (v?.hasOnClickListeners() == true) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
    clickable(shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).getViewFor(1))?.performClick() ?: error("the widget has nothing to tap")
    return launched.last().apply { newIntent(shadowOf(app).nextStartedActivity ?: error("the tap opened nothing")) }.get()
}

/** Asks the stand-in for what no screen asks (an empty POST to [path], e.g. an accident alert for a device); {device_id} in it is this phone's device id as its pairing stored it. */
fun askServer(path: String) {
    val deviceId = (RuntimeEnvironment.getApplication() as app.hilt.HiltApp).component.prefs.get().getInt("device_id_int", 0)
    val url = System.getProperty("welleren.server") + path.replace("{device_id}", deviceId.toString())
    okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()).execute().use { println("POST $url -> ${it.code}") }
}

/** Location on, the app allowed to use it, and the phone's position at "LAT,LON", as on a phone that has found where it is. */
fun locateAt(latLon: String) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(android.location.LocationManager::class.java)!!
    shadowOf(manager).setLocationEnabled(true)
    val (lat, lon) = latLon.split(",").map { it.trim().toDouble() }
    // The fix comes from GPS and from the network provider (the one the service's updates use), at the phone's clock.
    for (provider in listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER))
        shadowOf(manager).simulateLocation(android.location.Location(provider).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() })
}

/** The user opens the app [pkg] (its resume goes into the usage events, as Android records it); a screen this app starts over it
 * within ten seconds (a block or break screen) is started as Android starts it and returned. */
fun openApp(pkg: String): Activity? {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).clearNextStartedActivities()
    shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java)).addEvent(
        org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setTimeStamp(System.currentTimeMillis())
            .setEventType(android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED).build(),
    )
    var intent: Intent? = null
    testing.waitUntil { intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName }; intent != null }
    @Suppress("UNCHECKED_CAST")
    return intent?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().also { c -> launched.add(c) }.get() }
}

/** The launcher Intent resolved through the manifest, its activity started and its first frame composed. */
fun launchFromLauncher(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: error("no launcher activity in the manifest")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(type, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().also { launched.add(it) }
    settle(controller.get())
    return controller.get()
}

private val launched = ArrayList<org.robolectric.android.controller.ActivityController<Activity>>()

/** Destroys what [launchFromLauncher] started, so that no screen of one test collects the buses of a later one. */
fun closeLaunched() {
    launched.forEach { it.pause().stop().destroy() }
    launched.clear()
    shadowOf(Looper.getMainLooper()).idle()
}

private fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

// The topmost window first (an open dialog), else the activity's; a layout pass first: content
// measured late (a scrollable tab row's tabs) has no semantics before it.
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun nodes(activity: Activity) =
    (android.view.WindowManagerGlobal.getInstance().windowViews.lastOrNull()?.let(::composeRoot) ?: composeRoot(activity.window.decorView))?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

/** The windows the app puts over every app (the block screen): they cover the activity. */
private fun overlays() = android.view.WindowManagerGlobal.getInstance().windowViews
    .filter { (it.layoutParams as? android.view.WindowManager.LayoutParams)?.type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

/** The text the screen shows, top to bottom: an overlay's, else the activity's. */
fun screenText(activity: Activity): List<String> = overlays().flatMap(::viewTexts).ifEmpty {
    nodes(activity).sortedBy { it.boundsInRoot.top }.flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }
}

/** Taps the element showing [label] and lets the screen settle. */
fun tap(activity: Activity, label: String) {
    val node = nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        ?: error("nothing on the screen shows \"$label\"")
    // A label beside a switch: the finger lands on the control of its row.
    // Positions unclipped: a row scrolled out of sight keeps its place.
    val top = node.positionInRoot.y
    val target = if (node.config.contains(SemanticsActions.OnClick)) node else nodes(activity).firstOrNull {
        it.config.contains(SemanticsActions.OnClick) && it.positionInRoot.y + it.size.height / 2 in top..top + node.size.height
    } ?: error("\"$label\" can't be tapped")
    // A disabled control keeps its click action, but a finger on it does nothing.
    if (target.config.contains(SemanticsProperties.Disabled)) println("\"$label\" is disabled: the tap does nothing")
    else target.config[SemanticsActions.OnClick].action!!.invoke()
    settle(activity)
}

/** Types [text] into the text field labelled [label] and lets the screen settle. */
fun type(activity: Activity, label: String, text: String) {
    val node = nodes(activity).firstOrNull { n ->
        n.config.getOrNull(SemanticsActions.SetText) != null &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
    } ?: error("no text field labelled \"$label\"")
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    settle(activity)
}

/** Lets the screen settle: runs the main looper until the screen's text has stayed the same for
 * half a second (the backend's replies arrive on other threads), for at most ten seconds. */
fun settle(activity: Activity) {
    var last: List<String>? = null
    var stableSince = System.currentTimeMillis()
    val end = stableSince + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        val now = screenText(activity)
        if (now != last) { last = now; stableSince = System.currentTimeMillis() }
        else if (System.currentTimeMillis() - stableSince >= 500) return
        Thread.sleep(50)
    }
}
