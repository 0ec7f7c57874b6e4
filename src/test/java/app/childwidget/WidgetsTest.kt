package app.childwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.hilt.HiltApp
import app.rules.RuleDaoImpl
import app.rules.RuleEntity
import com.welleren.data.local.WelleRenDb
import com.welleren.drawWidget
import com.welleren.goOnline
import com.welleren.viewTexts
import com.welleren.service.RuleCache
import com.welleren.widget.ChildTimeWidgetReceiver
import com.welleren.widget.FamilyWidgetReceiver
import com.welleren.widget.SelfTimeWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.rec
import stubs.backend.todayIso
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** The three home-screen widgets, each drawn through its receiver from the update broadcast the launcher sends. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun signIn(role: String, vararg ints: Pair<String, Int>) {
        val edit = (app as HiltApp).component.prefs.get().edit().putString("api_key", "t").putString("user_type", role)
        ints.forEach { (k, v) -> edit.putInt(k, v) }
        edit.commit()
    }

    /** A cached rule: type, app package and name, limit, block-all, self-blocking, expiry, self rule. */
    private fun rule(id: Int, type: String, pkg: String?, name: String?, limit: Int?, all: Boolean?, selfBlocking: Boolean, expires: Long?, self: Boolean) =
        RuleEntity(id, type, pkg, name, limit, null, null, null, all, null, null, null, null, null, null, null, null, null, null, true, 1, null,
            selfBlocking, null, expires, self, false, null, null, null, 0L, 0L, 0, null, null, null, null, null, null, false, false)

    private fun seedRules(vararg rules: RuleEntity) = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, WelleRenDb::class.java).allowMainThreadQueries().build()
        rules.forEach { (db.ruleDao() as RuleDaoImpl).insertionAdapterOfRuleEntity.insert(it) }
        RuleCache.seed(db.ruleDao())
        db.close()
    }

    @org.junit.Before fun registerReceivers() {
        // WorkManager (and Glance's sessions through it) is process-wide: start it anew on this test's application.
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Places widget [id] of [receiver] and sends the update broadcast; returns the texts drawn once [expect] shows. */
    private fun update(receiver: Class<*>, id: Int, expect: String): List<String> =
        drawWidget(receiver, id) { shown -> shown.any { expect in it } }

    // The three widgets are drawn in one test: Glance's sessions outlive a test's application.
    @Test
    fun eachWidgetDrawsFromTheAppsOwnDataAndTheFamilyFetchRetriesOffline() {
        selfWidgetWithNoRulesShowsNoLimits()
        selfWidgetShowsPauseHardModeAndThePhoneLimit()
        childWidgetShowsTheTightestLimitFromTheRulesAndUsage()
        familyWidgetFetchesThroughWorkManagerShowsTheSnapshotAndRetriesOffline()
    }

    private fun childWidgetShowsTheTightestLimitFromTheRulesAndUsage() {
        signIn("child")
        seedRules(rule(1, "daily_limit", "com.example.game", "Game", 30, null, false, null, false),
            rule(2, "daily_limit", "com.example.video", "Video", 90, null, false, null, false))
        RuleCache.recordUsage("com.example.game", 600, null, false)
        val shown = update(ChildTimeWidgetReceiver::class.java, 11, "Game")
        assertTrue(shown.toString(), "Game: 20 min left" in shown)
        assertTrue(shown.toString(), "Video: 1 h 30 min left" in shown)
        // More use, then the child home's reload asks for a redraw: the placed widget shows it.
        RuleCache.recordUsage("com.example.game", 1200, null, false)
        ChildWidgetUpdater.refresh(app)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        waitUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); "Game: 10 min left" in viewTexts(manager.getViewFor(11)) }
    }

    private fun selfWidgetWithNoRulesShowsNoLimits() {
        signIn("self", "device_id_int" to 5)
        RuleCache.lastMapUpdateTime = 0L // no rules loaded yet in this process
        seedRules()
        val shown = update(SelfTimeWidgetReceiver::class.java, 14, "No limits")
        assertTrue(shown.toString(), "No limits today" in shown)
    }

    private fun selfWidgetShowsPauseHardModeAndThePhoneLimit() {
        signIn("admin", "device_id_int" to 5) // a parent's own device, registered with its self rules
        val now = System.currentTimeMillis()
        // The parent's own self rules show; the family's rule for the child does not.
        seedRules(rule(1, "daily_limit", null, null, 60, true, false, null, true),
            rule(2, "app_block", "com.example.game", "Game", null, null, true, now + 3_600_000L, true),
            rule(3, "daily_limit", null, null, 30, true, false, null, false))
        RuleCache.recordUsage("com.example.game", 600, null, false)
        // A stored pause naming no known rule shows; one naming rule 2 would be hidden.
        app.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit()
            .putLong(WidgetStateLoader.PREF_PAUSE_UNTIL, now + 600_000L).putString(WidgetStateLoader.PREF_PAUSE_IDS, "99").commit()
        val shown = update(SelfTimeWidgetReceiver::class.java, 12, "All apps")
        assertTrue(shown.toString(), shown.any { it.startsWith("Paused until") } && shown.any { it.startsWith("Hard mode until") })
        assertTrue(shown.toString(), "10 min of 1 h" in shown && shown.count { it == "All apps" } == 1)
    }

    private fun familyWidgetFetchesThroughWorkManagerShowsTheSnapshotAndRetriesOffline() {
        withBackend { server ->
            val seeded = server.seed()
            signInParent(seeded)
            server.store.usage.insert(rec("device_id" to seeded.deviceId, "date" to todayIso(), "minutes" to 45))
            server.store.requests.insert(rec("organization_id" to seeded.orgId, "user_id" to seeded.childId, "status" to "pending", "type" to "more_time"))
            goOnline()
            val work = WorkManager.getInstance(app)
            // The first widget placed: the system's ENABLED broadcast schedules the periodic fetch and runs one now,
            // and the widget, drawn before the fetch ends, redraws with its snapshot.
            val shown = update(FamilyWidgetReceiver::class.java, 13, "Child: 45 min")
            assertTrue(work.getWorkInfosForUniqueWork("family-widget").get().single().state in setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
            assertTrue(shown.toString(), "Child: 45 min" in shown && "Requests waiting: 1" in shown)
            // A tap on the child's line opens the app at that child.
            fun find(v: View?): View? = if (v is TextView && v.text.toString() == "Child: 45 min") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            generateSequence(find(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(13))) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val opened = shadowOf(app as android.app.Application).nextStartedActivity
            assertEquals(listOf(com.welleren.MainActivity::class.java.name, "child", seeded.childId),
                listOf(opened.component?.className, opened.getStringExtra(com.welleren.MainActivity.EXTRA_WIDGET_TARGET), opened.getIntExtra(com.welleren.MainActivity.EXTRA_WIDGET_CHILD_ID, 0)))

            server.stop()
            widgets.FamilyWidgetScheduler.refreshNow(app)
            fun now() = work.getWorkInfosForUniqueWork("family-widget-now").get().single()
            waitUntil { now().runAttemptCount > 0 && now().state == WorkInfo.State.ENQUEUED }
            assertEquals(WorkInfo.State.ENQUEUED, now().state)
        }
    }
}
