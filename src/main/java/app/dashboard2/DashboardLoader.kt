/*
 * Runs one load of the calendar dashboard in a coroutine, reading and writing the view model's
 * state flow through delegating getters. Members, devices and device time zones are fetched only
 * while the member list is empty, and rules, categories and services only while the rule list is
 * empty, so a later run refetches just the month's data. The month window is then computed from
 * the state those steps wrote, and the resulting entries and events are stored with isLoading
 * cleared. Any non-cancellation failure ends the pass with isLoading false and a mapped error
 * message.
 */
package app.dashboard2

import app.calllog.DeviceTimeUtils
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.NoOrganizationException
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.CalendarApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import com.welleren.data.api.parseOrgMember
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.ZoneId

/**
 * One loading pass of the calendar dashboard: members and their device time zones,
 * rules with app categories and services, then the occurrences and events of the
 * shown month.
 */
internal class DashboardLoader(
    private val vm: CalendarViewModel,
    private val scope: CoroutineScope,
) {

    /**
     * Each getter reads the view model on every access, so the loader keeps no copy of its state
     * or APIs.
     */
    private val mutableState: MutableStateFlow<CalendarState>
        get() = vm._state
    private val authRepository: AuthRepository get() = vm.authRepository
    private val organizationsApi: OrganizationsApi get() = vm.organizationsApi
    private val deviceApi: DeviceApi get() = vm.deviceApi
    private val calendarApi: CalendarApi get() = vm.calendarApi
    private val ruleApi: RuleApi get() = vm.ruleApi
    private val appCategoryApi: AppCategoryApi get() = vm.appCategoryApi
    private val serviceCatalogApi: ServiceCatalogApi get() = vm.serviceApi
    private val context: android.content.Context get() = vm.context

    fun run() {
        scope.launch {
            // Clears any previous error and marks loading before the first network call; the catch
            // blocks below reset the flag on every exit except cancellation.
            mutableState.value = mutableState.value.copy(isLoading = true, error = null)
            try {
                val token = authRepository.currentToken()
                // An empty member list is the only trigger, so an organization whose members all
                // fail to parse is refetched on each run.
                if (mutableState.value.members.isEmpty()) {
                    // A missing organization id aborts the whole pass through the generic catch
                    // below.
                    val orgId = (authRepository.organizationId() ?: throw NoOrganizationException())
                    val membersList = organizationsApi.getMembers(token, orgId)
                        .mapNotNull { parseOrgMember(it) }
                        .map { ChildItem(it.id, it.name, it.userType == "monitored", it.accentColor) }

                    // Best-effort: without devices the zone map stays empty
                    val devices = runCatching { deviceApi.getDevices(token) }.getOrNull() ?: emptyList()

                    // Zone of each monitored member's device, where the device reports a timezone
                    val tzMap: Map<Int, ZoneId> = membersList
                        .filter { it.isMonitored }
                        .mapNotNull { child ->
                            val device = DeviceTimeUtils.pickPrimaryDevice(child.id, devices)
                                ?.takeIf {
                                    // A device without a valid zone drops the member from the map
                                    // instead of failing the pass.
                                    DeviceTimeUtils.hasValidZone(it.timezone_name, it.utc_offset_minutes)
                                }
                                ?: return@mapNotNull null
                            child.id to DeviceTimeUtils.deviceZone(device)
                        }
                        .toMap()

                    mutableState.value = mutableState.value.copy(
                        members = membersList,
                        devices = mapDevices(devices),
                        deviceTimeZoneIds = tzMap,
                    )
                }

                // Best-effort: a failure here must not block the calendar from rendering.
                if (mutableState.value.rules.isEmpty()) {
                    // Failures fall back to an empty list for rules and categories and to null for
                    // services; an empty rules result leaves this block eligible to run again next
                    // time.
                    val rules = mapRules(runCatching { ruleApi.getRules(token) }.getOrNull() ?: emptyList())
                    val categories = runCatching { appCategoryApi.list(token) }.getOrElse { emptyList() }
                    val services = runCatching { serviceCatalogApi.list(token) }.getOrNull()
                    mutableState.value = mutableState.value.copy(
                        rules = rules,
                        categoryNames = categories.associate { it.name to it.display_name },
                        services = services,
                    )
                }

                // Snapshot taken after both optional blocks, so resolveZone sees the zone map
                // stored above.
                val s = mutableState.value
                val firstDay = s.month.atDay(1)
                // The window pads one day on each side in the system zone: for June it runs from
                // the start of May 31 to 23:59:59 on July 1, then is sent as instant strings.
                val windowStart = firstDay.minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toString()
                val lastDay = s.month.atEndOfMonth()
                val windowEnd = lastDay.plusDays(1).atTime(23, 59, 59)
                    .atZone(ZoneId.systemDefault()).toInstant().toString()
                // Occurrences are filtered by the selected user; events are not.
                val occurrences = calendarApi.listOccurrences(token, windowStart, windowEnd, s.selectedUserId)
                val events = calendarApi.listEvents(token, windowStart, windowEnd)
                val aggregated = occurrences
                    .mapNotNull {
                        // Each occurrence is converted in its targets' zone, with the system zone
                        // as fallback; entries that toCalendarEntry rejects are dropped.
                        toCalendarEntry(it, s.resolveZone(it.targetUserIds ?: emptyList(), ZoneId.systemDefault()))
                    }
                    .sortedWith(EventComparator(2))
                mutableState.value = mutableState.value.copy(
                    aggregated = aggregated,
                    eventsById = events.associateBy { it.id },
                    isLoading = false,
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not reported as a load error.
                throw e
            } catch (e: Exception) {
                // Members and rules already stored stay in place; only the loading flag and error
                // change.
                mutableState.value = mutableState.value.copy(
                    isLoading = false,
                    error = ErrorMapper.toMessage(context, e),
                )
            }
        }
    }
}
