/*
 * Packs many small lambdas into one function object: the constructor captures a payload and a
 * kind, and invoke switches on kind, casting p0 and payload to the types that branch expects, so a
 * wrong pairing fails with ClassCastException at call time. Most branches return a new immutable
 * state built with copy, a formatted string or list key, or Unit after forwarding an event to a
 * view model. A few draw, count screen-on holders or check permissions. Kinds 0 to 28 each have a
 * branch, and every other value falls to the schedule-key toggle at the end.
 */
package app.family.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.calllog.DeviceTimeUtils
import app.dashboard2.AppDetailsAction
import app.dashboard2.AppDetailsViewModel
import app.dashboard2.AppListState
import app.dashboard2.CalendarEventForm
import app.dashboard2.DeviceInfo
import app.family.DeviceKind
import app.dashboard2.DeviceOption
import app.dashboard2.DeviceZones
import app.dashboard2.DialogController
import app.dashboard2.Frequency
import app.dashboard2.GeofenceEditorState
import app.dashboard2.GeofenceInput
import app.dashboard2.GeofenceViewModel
import app.dashboard2.InstalledAppGroup
import app.dashboard2.ItemGroup
import app.dashboard2.LabelMapper
import app.dashboard2.LockState
import app.dashboard2.PackageEntry
import app.dashboard2.PlaceEntry
import app.dashboard2.PlaceGroup
import app.dashboard2.RequestDecisionJob
import app.dashboard2.RequestsViewModel
import app.dashboard2.RuleEditor
import app.dashboard2.RuleForms
import app.dashboard2.RuleListState
import app.dashboard2.RuleTemplate
import app.dashboard2.ScheduleRecord
import app.dashboard2.ScreenshotViewModel
import app.dashboard2.SelectedApp
import app.dashboard2.SelectionHandler
import app.dashboard2.ToggleJob
import app.dashboard2.ToggleViewModel
import app.theme.AppColors
import com.welleren.R
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.api.ServiceDto
import com.welleren.service.DeviceCommand
import com.welleren.ui.overlay.BreakOverlayActivity
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.ZoneId

/**
 * Runs one of several small callbacks, chosen by [kind], against the captured [payload].
 */
class RuleTransform(
    val payload: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Binds the tapped app as payload with kind 12, the selection branch that adds or replaces
     * target packages.
     */
    constructor(editor: RuleEditor, app: InstalledAppDto) : this(app, 12)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // Each row has the form "key=1" or "key=0".
            val rows = p0 as ArrayList<String>
            val values = androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>()
            for (row in rows) {
                // The key is the text before the first '='. The value is true only when the row
                // ends in "=1", so "wifi=1" gives true and "wifi=yes" gives false. A repeated key
                // keeps its last row.
                values[row.substringBefore('=')] = row.endsWith("=1")
            }
            // A null payload gives a wrapper with no preferences, which reads and writes the
            // parsed map only.
            BooleanPrefs(
                kvs = values,
                prefs = payload as SharedPreferences?,
            )
        }
        1 -> {
            val th = p0 as ContentDrawScope
            with(th) {
                drawContent()
                drawLine(
                    (payload as AppColors).divider,
                    Offset(0f, 0f),
                    Offset(size.width, 0f),
                    1.dp.toPx(),
                )
            }
            Unit
        }
        2 -> {
            val scope = p0 as DisposableEffectScope
            val view = payload as View
            val n = OverlayAction.keepScreenOnCounts
            // Counts how many active effects want this view kept on, so overlapping screens share
            // the flag; two entries give a count of 2.
            val prev = n[view] ?: 0
            n[view] = prev + 1
            view.keepScreenOn = true
            scope.onDispose {
                val n2 = OverlayAction.keepScreenOnCounts
                val next = (n2[view] ?: 0) - 1
                // The flag is cleared only when the last holder disposes. From a count of 2, the
                // first disposal leaves 1 and the screen stays on; the second reaches 0 and
                // removes the entry. A missing entry gives -1 and is handled the same way.
                if (next <= 0) {
                    n2.remove(view)
                    view.keepScreenOn = false
                } else {
                    n2[view] = next
                }
            }
        }
        3 -> {
            val context = p0 as Context
            val requiredPermissions = payload as List<String>
            // all() is true for an empty list, so a screen with no required permissions counts as
            // granted.
            requiredPermissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        }
        4 -> {
            // Identity, not equality, decides the placeholder, so only the collection object
            // itself is replaced; a null element prints as "null".
            if (p0 === payload) "(this Collection)" else p0.toString()
        }
        5 -> {
            val sb = p0 as Map.Entry<*, *>
            val mapTarget = payload
            buildString {
                // Key and value are each checked against the map by identity, so an entry mapping
                // "k" to the map itself renders as "k=(this Map)".
                this.append(if (sb.key === mapTarget) "(this Map)" else sb.key)
                this.append('=')
                this.append(if (sb.value === mapTarget) "(this Map)" else sb.value)
            }
        }
        6 -> {
            val code = p0 as String
            payload as BreakOverlayActivity
            // Returns whatever verifyPin yields for the entered code under the break-unlock
            // command.
            payload.tamperGate.verifyPin(code, DeviceCommand.BREAK_UNLOCK)
        }
        7 -> {
            val form = p0 as CalendarEventForm
            val frequency = payload as Frequency
            // copy changes only the frequency and leaves every other field of the form as it was.
            form.copy(freq = frequency)
        }
        8 -> {
            val form = p0 as CalendarEventForm
            val days = payload as LinkedHashSet<DayOfWeek>
            // Stores ISO day numbers, Monday 1 through Sunday 7, in a LinkedHashSet that keeps the
            // chosen order, so {MONDAY, FRIDAY} becomes {1, 5}.
            form.copy(weekdays = days.mapTo(LinkedHashSet()) { it.value })
        }
        9 -> {
            val days = p0 as Int
            payload as DialogController
            // The remaining day count fills the placeholder of the formatted string resource.
            payload.context.getString(R.string.days_remaining_3, days)
        }
        10 -> {
            val screenshot = p0 as LockState
            val dto = payload as ScreenshotDto
            // Clears the capture request and parks the received screenshot for review in one copy.
            screenshot.copy(captureRequested = false, pendingReview = dto)
        }
        11 -> {
            val id = p0 as Int
            // An unknown id, or a device without a zone, falls back to the system default zone.
            payload as DeviceZones
            (payload.devices.firstOrNull { it.id == id }?.zoneId ?: ZoneId.systemDefault())
        }
        12 -> {
            val app = p0 as AppListState
            payload as InstalledAppDto
            val mode = app.selectedTab
            // && binds tighter than ||, so the multi-select tabs are schedule, app_block and
            // wifi_only, plus daily_limit only when no service is used. Any other tab, including a
            // service daily limit, takes the single-target path.
            val multi = if (mode == "daily_limit" && !app.useService || mode == "schedule" || mode == "app_block" || mode == "wifi_only") {
                val current = RuleForms.targetPackages(app)
                // Tapping an app that is already selected removes it; otherwise it is appended.
                val updatedList = if (current.any { it.packageName == payload.package_name }) {
                    current.filterNot { it.packageName == payload.package_name }
                } else {
                    current + PackageEntry(payload.package_name, payload.app_name)
                }
                // The single target mirrors the first list entry. Toggling A off [A, B] leaves [B]
                // with target B, and emptying the list sets both target fields to empty strings.
                val first = updatedList.firstOrNull()

                app.copy(
                    multiPackages = updatedList,
                    targetPackageName = first?.packageName.orEmpty(),
                    targetAppName = first?.appName ?: "",
                )
            } else {
                // Single-target tabs replace the target directly and leave multiPackages
                // untouched.
                app.copy(
                    targetPackageName = payload.package_name,
                    targetAppName = payload.app_name,
                )
            }
            multi
        }
        13 -> {
            val app = p0 as AppListState
            // Only a new rule, one with a null id, is seeded from the template; an existing rule
            // is returned unchanged.
            if (app.id == null) {
                val type = payload as RuleTemplate

                // Clears every target, category and service field first, so nothing from an
                // earlier template or selection carries into the new one.
                val seeded = app.copy(
                    targetAppName = "",
                    targetPackageName = "",
                    category = "",
                    categoryKeywords = emptyList(),
                    multiPackages = emptyList(),
                    allowedPackages = emptyList(),
                    useService = false,
                    serviceSlug = "",
                    serviceName = "",
                )
                // As an expression over the enum, this when must cover every RuleTemplate entry,
                // so adding an entry fails to compile until a case is added here.
                when (type) {
                    RuleTemplate.BEDTIME -> {
                        // Start 21:00 is later than end 07:00, so this window runs overnight, on
                        // every day of the week.
                        RuleForms.withTimeWindow(
                            seeded,
                            "21:00",
                            "07:00",
                            RuleForms.everyDay.toSet(),
                        )
                    }
                    RuleTemplate.SCHOOL -> {
                        RuleForms.withTimeWindow(
                            seeded,
                            "08:00",
                            "15:00",
                            RuleForms.weekdays,
                        )
                    }
                    RuleTemplate.SOCIAL -> {
                        // The target fields are set to the first multiPackages entry, the same
                        // pairing that branch 12 keeps.
                        seeded.copy(
                            selectedTab = "daily_limit",
                            targetAppName = "TikTok",
                            targetPackageName = "com.zhiliaoapp.musically",
                            strictMode = false,
                            dailyLimitMinutes = 30,
                            multiPackages = listOf(
                                PackageEntry("com.zhiliaoapp.musically", "TikTok"),
                                PackageEntry("com.instagram.android", "Instagram"),
                                PackageEntry("com.snapchat.android", "Snapchat"),
                            ),
                        )
                    }
                    RuleTemplate.GAMING -> {
                        // useService is true, so branch 12 treats this state as single-target even
                        // though the tab is daily_limit.
                        seeded.copy(
                            selectedTab = "daily_limit",
                            strictMode = false,
                            dailyLimitMinutes = 60,
                            useService = true,
                            serviceSlug = "roblox",
                            serviceName = "Roblox",
                        )
                    }
                    RuleTemplate.HOMEWORK -> {
                        RuleForms.withTimeWindow(
                            seeded,
                            "16:00",
                            "17:00",
                            RuleForms.weekdays,
                        )
                    }
                    RuleTemplate.ADULT_CONTENT -> {
                        seeded.copy(
                            selectedTab = "category_block",
                            category = "adult",
                            categoryKeywords = listOf("adult"),
                        )
                    }
                }
            } else app
        }
        14 -> {
            val state = p0 as AppListState
            val app = payload as SelectedApp
            // refresh runs after the selected app is set, so it sees the new selection.
            RuleForms.refresh(state.copy(selectedInstalledApp = app))
        }
        15 -> {
            val app = p0 as AppListState
            val targetDto = payload as ServiceDto
            app.copy(
                serviceSlug = targetDto.slug,
                serviceName = targetDto.name,
            )
        }
        16 -> {
            val index = p0 as Int
            // Builds a list key from the group key and the app id, for example "social-7". An
            // index outside group.apps throws IndexOutOfBoundsException.
            val group = payload as InstalledAppGroup
            "${group.key}-${group.apps[index].id}"
        }
        17 -> {
            val item = p0 as AppDetailsAction
            payload as AppDetailsViewModel
            // Forwards the action to the view model and returns Unit, so callers get no result.
            payload.onAction(item)
            Unit
        }
        18 -> {
            val weekday = p0 as Int
            // The key has the shape "i-<group key>-<weekday>".
            payload as ItemGroup
            "i-${payload.key}-$weekday"
        }
        19 -> {
            val reason = p0 as String
            payload as ScreenshotViewModel
            // Replaces the whole state value with a copy holding the new reason and a cleared
            // error, so one edit also dismisses an earlier error message.
            payload.state.value = payload.state.value.copy(reason = reason, error = null)
            Unit
        }
        20 -> {
            val selected = p0 as Int
            payload as SelectionHandler
            payload.select(selected)
            Unit
        }
        21 -> {
            val enabled = p0 as Boolean
            payload as ToggleViewModel
            // The toggle runs in viewModelScope, so it is cancelled when the view model is
            // cleared; invoke returns Unit at once without waiting for it.
            payload.viewModelScope.launch(block = ToggleJob(payload, null, enabled))
            Unit
        }
        22 -> {
            val index = p0 as Int
            payload as GeofenceEditorState
            // getOrNull makes an index past the end yield an empty string instead of throwing.
            val visit = payload.visits.getOrNull(index)
            visit?.let {
                DeviceTimeUtils.formatWithName(
                    it.occurred_at,
                    payload.timezoneName,
                    payload.fallbackTimezone,
                )
            } ?: ""
        }
        23 -> {
            val input = p0 as GeofenceInput
            payload as GeofenceViewModel
            payload.submit(input)
            Unit
        }
        24 -> {
            val factual = p0 as DeviceOption
            // Returns a rank: PC devices always get 2, even when their id matches; the device
            // whose id equals the payload gets 0; all others get 1. With payload 5, a phone with
            // id 5 gives 0 and a tablet with id 3 gives 1. A null payload gives 1 to every non-PC.
            if (factual.kind === DeviceKind.PC) {
                2
            } else if ((payload as Int?)?.equals(factual.id) == true) {
                0
            } else {
                1
            }
        }
        25 -> {
            val location = p0 as PlaceEntry
            // The key has the shape "<group id>-<place id>".
            payload as PlaceGroup
            "${payload.id}-${location.id}"
        }
        26 -> {
            val approve = p0 as Boolean
            payload as RequestsViewModel
            // Follows the same pattern as the toggle branch: the approve flag goes to a job
            // launched in viewModelScope.
            payload.viewModelScope.launch(block = RequestDecisionJob(payload, null, approve))
            Unit
        }
        27 -> {
            val key = p0 as String
            // Resources must be the payload; the key is translated by LabelMapper.
            LabelMapper.label(payload as Resources, key)
        }
        28 -> {
            // An index outside rules throws IndexOutOfBoundsException rather than returning null.
            val index = p0 as Int
            (payload as RuleListState)
                .rules[index]
                .id
        }
        else -> {
            // Handles every kind other than 0 to 28.
            val rec = p0 as ScheduleRecord
            val selected = (payload as DeviceInfo).keys()
            val allow = rec.selectedKeys
            // Toggles a whole device group. If every key of the group is already selected, they
            // are all removed; otherwise the group's keys are added. So selected {a, b, c} with
            // group {a, b} becomes {c}, and {a} with group {a, b} gets both. An empty group is
            // always contained, so nothing changes.
            rec.copy(
                selectedKeys = allow.containsAll(selected).let {
                    if (it) allow - selected else allow + selected
                },
            )
        }
    }
}
