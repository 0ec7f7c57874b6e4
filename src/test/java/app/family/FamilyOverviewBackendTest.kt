package app.family

import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.biometric.ui.limitUsage
import app.biometric.ui.mergeTimeline
import app.biometric.ui.zoneEvents
import app.dashboard2.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.int
import stubs.backend.nowIso
import stubs.backend.rec
import stubs.backend.todayIso
import testing.signInParent
import testing.waitUntil
import testing.withBackend
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The family overview on the parent's home (HomeViewModel, as the dashboard gets it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyOverviewBackendTest {

    /** A signed-in parent with two children, each with a 60-minute limit; the second one's app was blocked today. */
    private fun family(server: BackendServer): Int {
        val seeded = server.seed()
        signInParent(seeded)
        val second = server.store.addUser("Second", "child", seeded.orgId).int("id")!!
        val tablet = server.store.addDevice(second, "Second's tablet").int("id")
        for ((user, device, minutes) in listOf(Triple(seeded.childId, seeded.deviceId, 45), Triple(second, tablet, 70))) {
            server.store.usage.insert(rec("device_id" to device, "date" to todayIso(), "minutes" to minutes))
            server.store.rules.insert(rec("target_user_id" to user, "rule_type" to "daily_limit", "enabled" to true, "config" to mapOf("limit_minutes" to 60)))
        }
        server.store.activity.insert(rec("user_id" to second, "device_id" to tablet, "type" to "app_blocked", "title" to "YouTube", "created_at" to nowIso()))
        return second
    }

    private fun load(): ParentOsaState {
        val vm = ViewModelFactory.create(HomeViewModel::class, CreationExtras.Empty)
        val job = vm.loadOsa()
        waitUntil { job.isCompleted }
        return vm.osa.value
    }

    @Test
    fun overviewShowsEachChildsUsageAgainstItsLimitAndTodaysTimeline() {
        withBackend { server ->
            family(server)
            val state = load()
            assertEquals(emptySet<OverviewSection>(), state.failed)
            assertEquals(
                listOf(Triple("Child", 75, UsageLevel.CALM), Triple("Second", 117, UsageLevel.SPENT)),
                state.overview!!.children.map { child -> limitUsage(child)!!.let { Triple(child.name, it.ratio, it.level) } },
            )
            assertEquals(listOf("YouTube"), state.timeline!!.children.first { it.name == "Second" }.markers.map { it.label })
            assertEquals(1, state.alertsToday)
            // Safety checks are off: -1, which the counters leave out.
            assertEquals(-1, state.safetyToday)
        }
    }

    @Test
    fun aFailingPartLeavesTheOthersShown() {
        withBackend { server ->
            val second = family(server)
            // A device of the child that another family holds: its feed answers 403, so the alerts part fails.
            server.store.devices.insert(rec("name" to "Borrowed", "user_id" to second, "organization_id" to 999, "platform" to "android"))
            val state = load()
            assertEquals(setOf(OverviewSection.ALERTS), state.failed)
            assertNull(state.alertsToday)
            assertEquals(2, state.overview!!.children.size)
            assertEquals(listOf("YouTube"), state.timeline!!.children.first { it.name == "Second" }.markers.map { it.label })
        }
    }

    @Test
    fun todaysEventsMergeTimelineMarkersAndZoneCrossingsNewestFirst() {
        withBackend { server ->
            val second = family(server)
            val tablet = server.store.devices.where { it.int("user_id") == second }.first().int("id")
            val crossed = Instant.now().minusSeconds(60)
            server.store.t("geofence_events").insert(rec("device_id" to tablet, "event_type" to "enter", "geofence_name" to "School", "occurred_at" to crossed.toString()))
            val state = load()
            val zone = ZoneId.systemDefault()
            val now = Instant.now()
            val rows = mergeTimeline(state.timeline!!, state.overview, now, 10, zoneEvents(state, LocalDate.now(zone), now, zone))
            assertEquals(listOf("Second: YouTube", "Second: School"), rows.map { "${it.childName}: ${it.label}" })
            assertEquals("zone_enter", rows.last().labelKey)
        }
    }
}
