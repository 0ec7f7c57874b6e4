/*
 * Runs one of sixteen behaviours for a single-argument callback, chosen by caseIndex. Each
 * behaviour reads up to three captured values, whose types depend on the case. Each case casts its
 * captured values and the argument to the types it needs. It then updates Compose state, calls a
 * view model or callback, adds list or grid items, or registers an observer. Cases 2, 4 and 6
 * return a DisposeAction built from the owner and the observer they registered, and every other
 * case returns Unit. The secondary constructors reorder their parameters so that each value lands
 * in the slot its case reads.
 */
package app.device.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import G0.d_2.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import calendar.toggleElement
import callstate.ActionItem
import app.call.CallViewModel
import com.welleren.data.api.AppCategoryDto
import com.welleren.data.model.InstalledAppDto
import components.GridContentType
import components.GridItemContent
import components.PlayerStateListener
import app.childhome.CleanupHandle as DisposeAction
import lists.IndexedContentType
import model.ListItem
import model.StateUpdate
import observers.LifecycleCallback
import app.dashboard2.CalendarViewModel
import screens.CategoryListSection
import screens.CategoryRow
import app.dashboard2.ChildCallbacks
import screens.ChildCodeKey
import app.dashboard2.DeviceActions
import screens.DeviceSettingsAction
import screens.DeviceSettingsState
import app.dashboard2.DeviceSettingsViewModel
import screens.GeofenceInput
import app.dashboard2.GeofenceViewModel
import screens.SettingsCodeKey
import java.time.DayOfWeek
import org.json.JSONObject

/**
 * The captured slots are untyped, so a wrong value only fails, with a ClassCastException, when
 * invoke reaches the cast for that case, not at construction.
 */
class ActionHandler(
    val captured1: Any?,
    val captured3: Any?,
    val captured2: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Takes the case index first and requires the third captured value to be a MutableState, which
     * is forwarded into the captured3 slot.
     */
    constructor(caseIndex: Int, captured1: Any?, captured2: Any?, captured3: MutableState<*>) :
        this(captured1, captured3, captured2, caseIndex)

    /**
     * Builds case 6: the context goes to captured1, the state to captured3 and the lifecycle to
     * captured2.
     */
    constructor(lifecycle: Lifecycle, context: Context, state: MutableState<*>) :
        this(context, state, lifecycle, 6)

    /**
     * Builds case 3: the click callback becomes captured1, the list state captured3 and the action
     * captured2.
     */
    constructor(itemsState: MutableState<*>, onItemClick: (Any?) -> Any?, onAction: () -> Any?) :
        this(onItemClick, itemsState, onAction, 3)

    /**
     * Builds case 5: the counter becomes captured1, the pending URL state captured3 and the URL
     * list state captured2.
     */
    constructor(pendingState: MutableState<*>, listState: MutableState<*>, counter: MutableIntState) :
        this(counter, pendingState, listState, 5)

    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val msg = arg as String
                (captured3 as MutableState<Any?>).value = null
                // captured3 has already been reset at this point, before the message text is
                // chosen.
                val context = captured1 as Context
                // Known error codes get their own text, otherwise the server's "reason_detail" is shown if present
                val message = if (msg.equals("insufficient_coins", true)) context.getString(2131821528)
                else if (msg.equals("would_exceed_daily_cap", true)) context.getString(2131821527)
                else if (msg.equals("no_daily_limit", true)) context.getString(2131821524)
                else {
                    // Any JSON parse failure is swallowed by runCatching and gives null, so the
                    // generic text is used. For example, {"detail":{"reason_detail":"limit"}}
                    // yields "limit", while plain text or a missing detail object yields null.
                    val reason = runCatching {
                        val obj = JSONObject(msg).optJSONObject("detail")
                        if (obj != null) {
                            val s: String? = obj.optString("reason_detail")
                            // A blank value and the literal text null are both treated as no
                            // reason.
                            if (s == null || s.isBlank() || s == "null") null else s
                        } else {
                            null
                        }
                    }.getOrNull()
                    // A reason that was found is formatted into the detailed string; with no
                    // reason, the generic string is used.
                    if (reason != null) context.getString(2131821529, reason) ?: context.getString(2131821525) else context.getString(2131821525)
                }
                (captured2 as MutableState<Any?>).value = message
                return Unit
            }
            1 -> {
                val coordinates = arg as LayoutCoordinates
                // Sizes are keyed by item id, so a repeated id overwrites the earlier height and
                // offset.
                val key = (captured3 as ListItem).id
                (captured1 as MutableMap<String, Int>)[key] = coordinates.size.height
                (captured2 as MutableMap<String, Int>)[key] = coordinates.positionInParent().y.toInt()
                return Unit
            }
            2 -> {
                // The observer receives captured3 and captured2, and captured1 must be a
                // LifecycleOwner.
                val observer = LifecycleCallback(captured3, 0, captured2)
                val owner = captured1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // The returned handle carries the same owner and observer that were just added.
                return DisposeAction(owner, 1, observer)
            }
            3 -> {
                val gridScope = arg as LazyGridScope
                // The list is read once, and the count, content type and item content all use this
                // snapshot, so each index maps to the element read here.
                val snapshot = (captured3 as MutableState<List<Any?>>).value
                val itemContent = GridItemContent(snapshot, captured1 as (Any?) -> Any?, captured2 as () -> Any?, 0)
                gridScope.items(
                    count = snapshot.size,
                    contentType = GridContentType(snapshot, 0),
                    itemContent = composableLambdaInstance(699646206, true, itemContent),
                )
                return Unit
            }
            4 -> {
                val owner = captured1 as ExoPlayer?
                val listener = PlayerStateListener(owner, captured3 as MutableState<*>, captured2 as MutableState<*>)
                // A null player skips registration, but a DisposeAction is still returned with a
                // null owner.
                if (owner != null) owner.addListener(listener)
                return DisposeAction(owner, 2, listener)
            }
            5 -> {
                val pending = captured3 as MutableState<String?>
                val url = pending.value
                if (url != null) {
                    val urls = captured2 as MutableState<java.util.ArrayList<String>>
                    // A pending URL is appended only if it is not already present, so the list
                    // holds no duplicates.
                    if (!urls.value.contains(url)) {
                        val next = urls.value + url
                        // A new ArrayList is assigned instead of changing the old one, so the
                        // state receives a different instance.
                        urls.value = java.util.ArrayList(next)
                    }
                }
                // The pending value is cleared and the counter is incremented on every call, even
                // when no URL was added.
                pending.value = null
                val counter = captured1 as MutableIntState
                counter.intValue = counter.intValue + 1
                return Unit
            }
            6 -> {
                // Works like case 2, but takes a Lifecycle directly rather than a LifecycleOwner.
                val listener = LifecycleCallback(captured1, 2, captured3)
                val owner = captured2 as Lifecycle
                owner.addObserver(listener)
                return DisposeAction(owner, 5, listener)
            }
            7 -> {
                val result = toggleElement(captured1 as Set<DayOfWeek>, captured3 as DayOfWeek)
                // updatePending is called only when the result is non-empty; an empty set sends
                // nothing.
                if (!result.isEmpty()) {
                    (captured2 as CalendarViewModel).updatePending(StateUpdate(result, 8))
                }
                return Unit
            }
            8 -> {
                val minutes = arg as Int
                val actions = captured2 as DeviceActions
                val device = actions.uiState.value.device
                // The device's userId is used when present; if the device or its userId is null,
                // the DeviceActions userId is used instead.
                val actualUserId = device?.userId ?: actions.userId
                val limit = (captured3 as MutableState<*>).value
                (captured1 as (Any?, Any?, Any?) -> Any?)(actualUserId, minutes, limit)
                return Unit
            }
            9 -> {
                val text = arg as String
                val state = captured3 as DeviceSettingsState
                val codes = state.codes
                val digits = StringBuilder()
                for (ch in text) if (Character.isDigit(ch)) digits.append(ch)
                // Keeps only digits and at most six of them, for example "12-34 567" becomes
                // "123456".
                val code = digits.toString().take(6)
                // The map plus produces a new map, and copy produces a new state, with the code
                // for this key added or replaced.
                val newState = state.copy(codes = codes + ((captured2 as SettingsCodeKey) to code))
                (captured1 as (Any?) -> Any?)(newState)
                return Unit
            }
            10 -> {
                val raw = arg as String
                val digits = StringBuilder()
                for (ch in raw) if (Character.isDigit(ch)) digits.append(ch)
                // At most four digits are stored for the day, for example "0a930" gives "0930".
                val paddedPin = digits.toString().take(4)
                val day = captured3 as String
                (captured1 as MutableMap<String, String>)[day] = paddedPin
                val stripped = raw.trim()
                // Minutes since midnight: only a value made of digits and below 1440 is applied
                val numeric = if (stripped.isNotEmpty() && stripped.all { Character.isDigit(it) }) stripped else null
                val minutesInt = numeric?.toIntOrNull()
                // Trimmed " 930 " gives 930 and is sent. "0a930" is not all digits, so nothing is
                // sent, and "1500" fails the check against 1440.
                if (minutesInt != null && minutesInt < 1440) {
                    val viewModel = captured2 as DeviceSettingsViewModel
                    viewModel.send(DeviceSettingsAction(viewModel, day, minutesInt))
                }
                return Unit
            }
            11 -> {
                val listScope = arg as LazyListScope
                val onSelect = captured3 as (Any?) -> Any?
                listScope.item(content = composableLambdaInstance(204432183, true, CategoryListSection(0, onSelect)))
                val groups = captured1 as List<AppCategoryDto>
                val items = ArrayList<AppCategoryDto>()
                for (element in groups) {
                    // Virtual categories are left out of the rows, but each row still receives the
                    // full list alongside the filtered one.
                    if (!element.virtual) {
                        items.add(element)
                    }
                }
                val appInfo = captured2 as InstalledAppDto
                listScope.items(
                    count = items.size,
                    contentType = IndexedContentType(3, items),
                    itemContent = composableLambdaInstance(-632812321, true, CategoryRow(items, groups, appInfo, onSelect)),
                )
                listScope.item(content = composableLambdaInstance(-819176210, true, CategoryListSection(1, onSelect)))
                return Unit
            }
            12 -> {
                val text = arg as String
                val cb = captured3 as ChildCallbacks
                val digits = StringBuilder()
                for (ch in text) if (Character.isDigit(ch)) digits.append(ch)
                // Digits only, at most six; the updated map goes into a new ChildCallbacks, which
                // is passed to captured1.
                val paddedPin = digits.toString().take(6)
                val newMap = cb.codes + ((captured2 as ChildCodeKey) to paddedPin)
                val newCb = ChildCallbacks(newMap)
                (captured1 as (Any?) -> Any?)(newCb)
                return Unit
            }
            13 -> {
                val text = arg as String
                val digits = StringBuilder()
                for (ch in text) if (Character.isDigit(ch)) digits.append(ch)
                val paddedPin = digits.toString().take(4)
                val input = captured3 as MutableState<String>
                input.value = paddedPin
                // The state holds at most four digits, and an empty result parses to 0. For
                // example, "abc" gives a limit of 0 and "12345" gives 1234.
                val pin = input.value.toIntOrNull() ?: 0
                val updatedGeofence = (captured2 as GeofenceInput).copy(limit = pin)
                (captured1 as GeofenceViewModel).update(updatedGeofence)
                return Unit
            }
            14 -> {
                val coordinates = arg as LayoutCoordinates
                // captured1 and captured3 receive the x and y of the returned offset, and
                // captured2 receives the width in pixels as a Float.
                val packed = coordinates.Y(Offset.Zero)
                (captured1 as MutableFloatState).floatValue = packed.x
                (captured3 as MutableFloatState).floatValue = packed.y
                (captured2 as MutableFloatState).floatValue = coordinates.size.width.toFloat()
                return Unit
            }
            else -> {
                val results = arg as Map<*, *>
                val pending = captured3 as MutableState<ActionItem?>
                val item = pending.value
                // Only a Boolean true counts as granted; a missing key counts as denied.
                val audioGranted = results["android.permission.RECORD_AUDIO"] == true
                val callType = captured2 as MutableState<String?>
                // A video call additionally needs the camera permission
                val hasVideoPerms = callType.value != "video" || results["android.permission.CAMERA"] == true
                // The call starts only with audio granted, camera granted for a video call, and a
                // pending item. For any call type other than "video", the camera result is
                // ignored.
                if (audioGranted && hasVideoPerms && item != null) {
                    val type = callType.value
                    // A muted item starts with connectOnStart set to false.
                    val connectOnStart = !item.muted
                    val parent = captured1 as CallViewModel
                    parent.startCall(item.id, type, item.name, item.label, item.detail, connectOnStart)
                }
                // The pending item is cleared whether or not the call started, so a denied
                // permission drops it.
                pending.value = null
                return Unit
            }
        }
    }
}
