package app.dashboard2

import androidx.lifecycle.viewmodel.CreationExtras
import app.calllog.L2_2
import app.core.ViewModelFactory
import com.welleren.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalTime
import stubs.backend.str
import testing.waitUntil
import testing.withBackend

@RunWith(RobolectricTestRunner::class)
class MembersAndCalendarBackendTest {

    @Test
    fun renameAndRoleChangeWithTheLastOwnerKept() {
        withBackend { server ->
            val s = parentSignedIn(server)
            val repo = L2_2.a(MembersRepository::class.java) as MembersRepository
            waitUntil { repo.state.value.members.size == 2 }
            runBlocking {
                setMemberName(repo, s.childId, "  Robin ")
                repo.setMemberRoleJob(s.childId, "admin")
            }
            assertEquals("Robin", server.store.users[s.childId]?.str("name"))
            assertEquals("Robin" to "admin", repo.state.value.members.first { it.id == s.childId }.let { it.name to it.roleName })

            // The parent is the family's only owner: giving that up is refused and nothing changes.
            runBlocking { repo.setMemberRoleJob(s.parentId, "member") }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.members_err_last_owner), repo.state.value.error)
            assertEquals("owner", repo.state.value.members.first { it.id == s.parentId }.roleName)
        }
    }

    @Test
    fun newRepeatingEventKeepsItsDateAndUntil() {
        withBackend { server ->
            parentSignedIn(server)
            val vm = ViewModelFactory.create(CalendarViewModel::class, CreationExtras.Empty)
            val date = LocalDate.now().withDayOfMonth(1)
            val until = date.plusDays(13)
            vm.startNew()
            vm.updatePending { it.copy(title = "Swimming", date = date, startTime = LocalTime.of(16, 0), endTime = LocalTime.of(17, 0), freq = Frequency.DAILY, until = until) }
            vm.save()
            waitUntil { vm.state.value.pending == null && vm.state.value.eventsById.isNotEmpty() && !vm.state.value.isLoading }

            val event = vm.state.value.eventsById.values.single()
            assertEquals(until.toString(), event.recurrenceUntil)
            val days = vm.state.value.aggregated.filter { it.eventId == event.id }.map { it.start.toLocalDate() }
            assertEquals(date, days.first())
            assertEquals(until, days.last())
        }
    }

    @Test
    fun eventForAChildOpensAgainAndSavesItsChange() {
        withBackend { server ->
            val s = parentSignedIn(server)
            val vm = ViewModelFactory.create(CalendarViewModel::class, CreationExtras.Empty)
            waitUntil { vm.state.value.members.isNotEmpty() }
            vm.startNew()
            vm.updatePending { it.copy(title = "Piano") }
            SettingsInputHandler(vm, 4)(LocalTime.of(15, 0))
            SettingsInputHandler(vm, 9)(LocalTime.of(15, 45))
            SettingsInputHandler(vm, 12)(s.childId)
            vm.save()
            waitUntil { vm.state.value.pending == null && vm.state.value.eventsById.isNotEmpty() && !vm.state.value.isLoading }

            vm.edit(vm.state.value.eventsById.keys.single())
            val form = vm.state.value.pending!!
            assertEquals(Triple(LocalTime.of(15, 0), LocalTime.of(15, 45), setOf(s.childId)), Triple(form.startTime, form.endTime, form.targetUserIds))
            SettingsInputHandler(vm, 9)(LocalTime.of(16, 30))
            SettingsInputHandler(vm, 13)(s.parentId)
            vm.save()
            waitUntil { vm.state.value.pending == null && vm.state.value.aggregated.singleOrNull()?.end?.toLocalTime() == LocalTime.of(16, 30) }
            assertEquals(LocalTime.of(16, 30), vm.state.value.aggregated.single().end.toLocalTime())
            assertEquals(listOf(s.childId), vm.state.value.eventsById.values.single().targetUserIds)
            // The member to notify, chosen in the edit, is saved with it.
            assertEquals(listOf(s.parentId), vm.state.value.eventsById.values.single().notifyUserIds)
        }
    }
}
