/*
 * Routes single-argument UI callbacks to view models and embedded views. Each instance pairs a
 * receiver with an integer kind, and invoke casts both the argument and the receiver to the types
 * that kind expects before acting. Most kinds either write a modified copy of a state flow's
 * current value, build a job object for the receiver and pass it to va.A_2.y, or forward to one
 * receiver method. Kinds 7 and 8 move keyboard focus into and out of an embedded Android view. A
 * receiver paired with the wrong kind only fails when invoke runs, as a cast exception.
 */
package app.childhome

import android.net.Uri
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import app.convert.Converter
import app.entry.EntryEvent
import app.entry.EntryViewModel
import app.parent.CalendarIdJob
import app.parent.CalendarInputJob
import app.dashboard2.CalendarState
import app.dashboard2.CalendarViewModel
import app.parent.EditorChoice
import app.parent.EditorState
import app.parent.EditorViewModel
import app.parent.EventForm
import app.parent.EventFormats
import app.parent.EventInput
import app.parent.InboxFolder
import app.parent.InboxFolderJob
import app.parent.InboxItem
import app.parent.InboxItemJob
import app.parent.InboxViewModel
import app.parent.ItemAction
import app.parent.ItemsViewModel
import app.parent.LookupJob
import app.parent.LookupState
import app.parent.LookupViewModel
import app.parent.MemberKeys
import app.parent.RecurrenceFrequency
import app.parent.SearchState
import app.parent.SearchViewModel
import app.parent.SettingsOption
import app.parent.SettingsState
import app.parent.SettingsViewModel
import app.pin.PinSetupState
import app.pin.PinSetupViewModel
import app.pin.SavePinJob
import app.select.SelectionModel
import app.time.TimeZones
import com.welleren.R
import com.welleren.data.api.CalendarEventDto
import com.welleren.service.PinPurpose
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.util.Locale

// Bound function reference; [kind] selects which receiver method invoke() forwards to.
class ActionDispatcher : kotlin.jvm.internal.i_2, Function1<Any?, Any?> {
  /**
   * Fixed at construction and read only by invoke. Kinds 0 through 28 each select one branch, and
   * any other value falls to the final else branch, which dispatches ItemAction with 7.
   */
  @JvmField
  val kind: Int

  /**
   * Passes arity, flags, owner, receiver, name and signature to the superclass in a different
   * order from its own parameters. The caller must pair kind with a receiver of the type that
   * branch casts to.
   */
  constructor(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    kind: Int,
  ) : super(arity, flags, owner, receiver, name, signature) {
    this.kind = kind
  }

  /**
   * Always uses kind 6, so invoke passes an Int? straight to SelectionModel.select.
   */
  constructor(selection: SelectionModel?) :
    super(1, 0, SelectionModel::class.java, selection, "select", "select(Ljava/lang/Integer;)V") {
    this.kind = 6
  }

  /**
   * Kind 2 is given the verifyParentPin name and signature, and every other kind gets
   * unlockWithParentPin. The kind value itself is stored unchanged.
   */
  constructor(receiver: Any?, kind: Int) : super(
    1,
    0,
    ChildHomeViewModel::class.java,
    receiver,
    if (kind == 2) "verifyParentPin" else "unlockWithParentPin",
    if (kind == 2) "verifyParentPin(Ljava/lang/String;)Z" else "unlockWithParentPin(Ljava/lang/String;)Z",
  ) {
    this.kind = kind
  }

  /**
   * The cast on p1 is unchecked per kind, so an argument of the wrong type throws instead of being
   * ignored. The return is a Boolean for the PIN kinds, the converter's output for kind 5, a focus
   * result for kinds 7 and 8, and Unit otherwise.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val it = p1 as Function0<*>
        val vm = receiver as ChildHomeViewModel
        // Wraps the callback p1 in a ChildHomeActionJob bound to the view model and hands it to
        // va.A_2.y. Kind 9 performs exactly the same steps.
        va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, ChildHomeActionJob(vm, it, null), 3); return Unit
      }
      1 -> {
        val it = p1 as String
        val vm = receiver as ChildHomeViewModel
        // Checks the PIN through the verifier with the PARENT_UNLOCK purpose directly, whereas
        // kinds 2 and 10 go through the view model's verifyParentPin.
        return vm.pinVerifier.verify(it, PinPurpose.PARENT_UNLOCK)
      }
      2 -> {
        val it = p1 as String
        val vm = receiver as ChildHomeViewModel
        return vm.verifyParentPin(it)
      }
      3 -> {
        val uri = p1 as Uri
        val vm = receiver as MemberViewModel
        vm.reload(uploadPhoto(vm, uri, null)); return Unit
      }
      4 -> {
        val id = p1 as String?
        val vm = receiver as MemberViewModel
        // Reloads only when the id differs from the current one and is not reserved. Picking the
        // member already shown, including null when currentId is null, does nothing.
        if (id != (vm.uiState.value as MemberUiState).currentId && !MemberKeys.isReserved(id)) vm.reload(MemberSwitchJob(vm, id, null)); return Unit
      }
      5 -> {
        val it = p1 as String?
        return (receiver as Converter).convert(it)
      }
      6 -> {
        val sdk = p1 as Int?
        (receiver as SelectionModel).select(sdk); return Unit
      }
      7 -> {
        val direction = (p1 as P0.b_2).a
        val node = receiver as H1.p_2
        val view = H1.k_2.c(node)
        val result: P0.o_2
        // Entering focus: if the view is neither focused nor holding a focused child, the result
        // depends on P0.d_2.E. That call gets the converted direction and a rectangle built from
        // the focus owner, host and view. If the view already has focus, the result is b without
        // further calls.
        if (!view.isFocused && !view.hasFocus()) {
          val focusOwner = (j1.f_2.w(node) as k1.t_2).focusOwner
          val hostView = j1.f_2.w(node) as View
          result = if (P0.d_2.E(view, P0.d_2.J(direction), H1.k_2.b(focusOwner, hostView, view))) P0.o_2.b else P0.o_2.c
        } else {
          result = P0.o_2.b
        }
        return result
      }
      8 -> {
        val direction = (p1 as P0.b_2).a
        val node = receiver as H1.p_2
        val view = H1.k_2.c(node)
        val result: P0.o_2
        // Leaving focus: a view that holds no focus returns b at once. A view that is not a
        // ViewGroup hands focus back to the host, and a refusal throws.
        if (!view.hasFocus()) {
          result = P0.o_2.b
        } else {
          val focusOwner = (j1.f_2.w(node) as k1.t_2).focusOwner
          val hostView = j1.f_2.w(node) as View
          if (view !is ViewGroup) {
            if (!hostView.requestFocus()) throw IllegalStateException("host view did not take focus")
            result = P0.o_2.b
          } else {
            val rect = H1.k_2.b(focusOwner, hostView, view)
            // When P0.d_2.J yields null for the direction, the search uses FOCUS_DOWN.
            val androidDirection = P0.d_2.J(direction) ?: View.FOCUS_DOWN
            val finder = FocusFinder.getInstance()
            val focused = node.z
            // The search starts from node.z when it is set, otherwise from the rectangle. hostView
            // is cast to ViewGroup, which throws if it is not one.
            val next = if (focused != null) {
              finder.findNextFocus(hostView as ViewGroup, focused, androidDirection)
            } else {
              finder.findNextFocusFromRect(hostView as ViewGroup, rect, androidDirection)
            }
            // A found view is used only if H1.k_2.a accepts it together with view. It then gets
            // focus with the same direction and rectangle, and the result is c. In every other
            // case focus returns to the host.
            if (next != null && H1.k_2.a(view, next)) {
              next.requestFocus(androidDirection, rect)
              result = P0.o_2.c
            } else {
              if (!hostView.requestFocus()) throw IllegalStateException("host view did not take focus")
              result = P0.o_2.b
            }
          }
        }
        return result
      }
      9 -> {
        val it = p1 as Function0<*>
        val vm = receiver as ChildHomeViewModel
        va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, ChildHomeActionJob(vm, it, null), 3); return Unit
      }
      10 -> {
        val actionKey = p1 as String
        return (receiver as ChildHomeViewModel).verifyParentPin(actionKey)
      }
      11 -> {
        // Four-digit PIN is typed twice; a matching second entry is saved.
        val ch = p1 as Char
        val vm = receiver as PinSetupViewModel
        val mutableStateFlow = vm.state
        // Input is ignored entirely while busy, so key presses during a save change nothing.
        if (!(mutableStateFlow.value as PinSetupState).busy) {
          val current = mutableStateFlow.value as PinSetupState
          val next: Pair<PinSetupState, String?>
          // Non-digits and a fifth digit leave the state as it is, but it is still written back
          // through l.
          if (ch.isDigit() && current.digits.length < 4) {
            val digits = current.digits + ch
            if (digits.length < 4) {
              next = Pair(PinSetupState.copyWith(current, digits, false, null, false, null, false, 26), null)
            } else {
              val firstEntry: String? = current.firstEntry
              // The first complete entry is kept as firstEntry and the digits are cleared. The
              // next four digits are then compared against it, so typing 1234 twice confirms 1234.
              if (firstEntry == null) {
                next = Pair(PinSetupState.copyWith(current, "", false, null, false, digits, false, 10), null)
              } else if (digits == firstEntry) {
                next = Pair(PinSetupState.copyWith(current, digits, false, null, false, null, false, 26), digits)
              } else {
                // A mismatched second entry, such as 1234 followed by 1243, clears the typed
                // digits and passes true in the copy. No PIN is returned for saving.
                next = Pair(PinSetupState.copyWith(current, "", false, null, false, null, true, 10), null)
              }
            }
          } else {
            next = Pair(current, null)
          }
          val newState = next.first
          val confirmedPin = next.second
          mutableStateFlow.l(newState)
          // The new state is written before the save job is built, so the matched digits are
          // already in state. A save happens only on a confirmed match.
          if (confirmedPin != null) {
            va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, SavePinJob(vm, confirmedPin, null), 3)
          }
        }
        return Unit
      }
      12 -> {
        val it = p1 as EntryEvent
        val vm = receiver as EntryViewModel
        vm.onEvent(it); return Unit
      }
      13 -> {
        val m = p1 as YearMonth
        val vm = receiver as CalendarViewModel
        val form = vm.state
        // Today is taken in the calendar's own zone. If today is the 17th, picking the current
        // month selects the 17th, while picking any other month selects its 1st.
        val today = java.time.LocalDate.now(TimeZones.zoneOf((form.value as CalendarState)))
        val cur = form.value as CalendarState
        val newDate = if (YearMonth.from(today) != m) m.atDay(1) else today
        // loadEvents runs after the state write, so it sees the new month and date.
        form.m(null, CalendarState.copyWith(cur, m, newDate, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, 131068)); vm.loadEvents(); return Unit
      }
      14 -> {
        val day = p1 as java.time.LocalDate
        val vm = receiver as CalendarViewModel
        val form = vm.state
        // Only the selected day changes here. Unlike kinds 13 and 15, no event reload is
        // requested.
        form.m(null, CalendarState.copyWith((form.value as CalendarState), null, day, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, 131069)); return Unit
      }
      15 -> {
        val sdk = p1 as Int?
        val vm = receiver as CalendarViewModel
        val form = vm.state
        // Stores the possibly null value in the copy, then reloads events so the list reflects it.
        form.m(null, CalendarState.copyWith((form.value as CalendarState), null, null, null, null, null, null, null, null, null, sdk, false, null, null, false, null, null, null, 130559)); vm.loadEvents(); return Unit
      }
      16 -> {
        // Opens the edit form for an event; the RRULE is split into frequency, interval, weekdays and month day.
        val eventId = (p1 as Number).toInt()
        val vm = receiver as CalendarViewModel
        val form = vm.state
        // An id that is not in eventsById leaves a0 null, which ends in the load-failed message.
        val dto: CalendarEventDto? = (form.value as CalendarState).eventsById[eventId]
        var a0: EventForm? = null
        if (dto != null) {
          val cur = form.value as CalendarState
          // The zone comes from the event's target users, falling back to the system default.
          // Start, end, recurrence end and reminder are all read in this one zone.
          val tz = cur.zoneFor(dto.targetUserIds ?: emptyList(), ZoneId.systemDefault())
          val start = EventFormats.parseInstant(dto.startTime)?.atZone(tz)
          // End is parsed only when start parsed. A failure in either one leaves a0 null.
          val end = if (start != null) EventFormats.parseInstant(dto.endTime)?.atZone(tz) else null
          if (start != null && end != null) {
            var p: Triple<RecurrenceFrequency, Int, Pair<Set<DayOfWeek>, Int?>>? = null
            val rrule: String? = dto.rrule
            if (rrule != null) {
              val params = LinkedHashMap<String, String>()
              // For example, "RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE" yields FREQ=WEEKLY,
              // INTERVAL=2 and BYDAY=MO,WE. Segments without '=' are skipped, and a repeated key
              // keeps its last value. Keys and values are uppercased, so lowercase rules also
              // match.
              for (part: String in rrule.removePrefix("RRULE:").split(";")) {
                val parts = part.split("=", limit = 2)
                if (parts.size == 2) params.put(parts[0].trim().uppercase(Locale.ROOT), parts[1].trim().uppercase(Locale.ROOT))
              }
              // FREQ must equal an enum name other than NONE. An unknown value or FREQ=NONE gives
              // no recurrence, and the other parameters are ignored.
              val freq = RecurrenceFrequency.entries.firstOrNull({ it.name == params.get("FREQ") && it != RecurrenceFrequency.NONE })
              if (freq == null) {
                p = Triple(RecurrenceFrequency.NONE, 1, Pair(emptySet(), null))
              } else {
                var bd: Set<DayOfWeek>? = null
                val bys: String? = params.get("BYDAY")
                if (bys != null) {
                  val weekdays = ArrayList<DayOfWeek>()
                  for (code: String in bys.split(",")) {
                    // Codes missing from WEEKDAY_CODES are dropped silently, and repeated codes
                    // collapse in the set.
                    val dow = EventFormats.WEEKDAY_CODES.firstOrNull({ it.second == code })?.first
                    if (dow != null) weekdays.add(dow)
                  }
                  bd = weekdays.toSet()
                }
                var bi: Int = 1
                val intervalStr: String? = params.get("INTERVAL")
                // A non-numeric INTERVAL falls back to 1. No range check is made, so 0 or negative
                // numbers pass through.
                if (intervalStr != null) bi = intervalStr.toIntOrNull() ?: 1
                var bmd: Int? = null
                val mdStr: String? = params.get("BYMONTHDAY")
                // An unparseable BYMONTHDAY becomes null rather than an error.
                if (mdStr != null) bmd = mdStr.toIntOrNull()
                p = Triple(freq, bi, Pair(bd ?: emptySet(), bmd))
              }
            }
            val type = p ?: Triple(RecurrenceFrequency.NONE, 1, Pair(emptySet<DayOfWeek>(), null))
            val frequency = type.first
            val interval = type.second
            val days = type.third
            val id = dto.id
            val title = dto.title
            val description = dto.description ?: ""
            val date = start.toLocalDate()
            // Seconds and nanoseconds are cut off, so 09:30:45 becomes 09:30 in the form.
            val startClock = start.toLocalTime().withSecond(0).withNano(0)
            val endClock = end.toLocalTime().withSecond(0).withNano(0)
            val allDay = dto.isAllDay
            val byDay = days.first
            val monthDay = days.second
            val recurrenceUntilStr: String? = dto.recurrenceUntil
            var recUntil: LocalDate? = null
            // If recurrenceUntil does not parse, it becomes null instead of failing the whole
            // form, and notifyAt below is handled the same way.
            if (recurrenceUntilStr != null) recUntil = EventFormats.parseInstant(recurrenceUntilStr)?.atZone(tz)?.toLocalDate()
            val users = (dto.targetUserIds ?: emptyList()).toSet()
            val tips = (dto.notifyUserIds ?: emptyList()).toSet()
            val notifyAtStr: String? = dto.notifyAt
            var reminder: LocalTime? = null
            if (notifyAtStr != null) reminder = EventFormats.parseInstant(notifyAtStr)?.atZone(tz)?.toLocalTime()?.withSecond(0)?.withNano(0)
            val linked = (dto.linkedRuleIds ?: emptyList()).toSet()
            val rdt: String? = dto.rulePreset
            // The rule preset is kept only if RULE_PRESETS contains it, otherwise the form gets
            // null.
            a0 = EventForm(id, title, description, date, startClock, endClock, allDay, frequency, interval, byDay, monthDay, recUntil, users, tips, reminder, linked, if (rdt != null && EventFormats.RULE_PRESETS.contains(rdt)) rdt else null)
          }
        }
        if (a0 == null) {
          // Shows the planner_load_failed text, taken from the view model's context, instead of
          // opening a form.
          form.m(null, CalendarState.copyWith((form.value as CalendarState), null, null, null, null, null, null, null, null, null, null, false, null, null, false, null, vm.context.getString(R.string.planner_load_failed), null, 98303))
        } else {
          form.m(null, CalendarState.copyWith((form.value as CalendarState), null, null, null, null, null, null, null, null, null, null, false, null, a0, false, null, null, null, 110591))
        }
        return Unit
      }
      17 -> {
        val sdk = (p1 as Number).toInt()
        val vm = receiver as CalendarViewModel
        // Hands a CalendarIdJob for this id to va.A_2.y; the state is not touched here.
        va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, CalendarIdJob(vm, sdk, null), 3); return Unit
      }
      18 -> {
        val it = p1 as EventInput
        val vm = receiver as CalendarViewModel
        // The entered EventInput goes to va.A_2.y inside a CalendarInputJob.
        va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, CalendarInputJob(vm, it, null), 3); return Unit
      }
      19 -> {
        val query = p1 as String
        val vm = receiver as SearchViewModel
        val f = vm.state
        // Only stores the query text; no search job is built in this branch.
        f.m(null, SearchState.copyWith((f.value as SearchState), null, false, false, false, null, 0, 0, false, false, false, query, null, 3071)); return Unit
      }
      20 -> {
        val it = p1 as EditorChoice
        val vm = receiver as EditorViewModel
        val mutableStateFlow = vm.state
        // Puts the chosen EditorChoice into a copy of the editor state.
        mutableStateFlow.m(null, EditorState.copyWith((mutableStateFlow.value as EditorState), null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, false, 0, false, false, null, null, null, null, null, null, false, null, false, false, false, null, null, null, null, it, null, null, null, -1, 119)); return Unit
      }
      21 -> {
        val sdk = (p1 as Number).toInt()
        val vm = receiver as EditorViewModel
        val mutableStateFlow = vm.state
        // The number goes into a different slot of the same copy call used for kind 20.
        mutableStateFlow.m(null, EditorState.copyWith((mutableStateFlow.value as EditorState), null, null, null, null, null, null, false, null, null, false, null, false, null, sdk, null, false, 0, false, false, null, null, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, null, -16385, 127)); return Unit
      }
      22 -> {
        val it = p1 as SettingsOption
        val vm = receiver as SettingsViewModel
        val mutableStateFlow = vm.state
        // Stores the chosen SettingsOption in a copy of the settings state.
        mutableStateFlow.m(null, SettingsState.copyWith((mutableStateFlow.value as SettingsState), null, null, null, false, null, false, null, it, null, false, null, null, false, null, false, null, null, false, null, false, null, 2097023)); return Unit
      }
      23 -> {
        val it = p1 as String
        val vm = receiver as LookupViewModel
        val mutableStateFlow = vm.state
        // An unchanged query does nothing, so repeating the same text neither writes state nor
        // builds a LookupJob.
        if (it != (mutableStateFlow.value as LookupState).query) {
          mutableStateFlow.m(null, LookupState.copyWith((mutableStateFlow.value as LookupState), it, null, null, null, null, null, 60))
          // The lookup job is built after the query is stored, so state already holds the text it
          // searches for.
          va.A_2.y(androidx.lifecycle.X_2.j(vm), null, null, LookupJob(vm, it, null), 3)
        }
        return Unit
      }
      24 -> {
        val it = p1 as InboxItem
        val vm = receiver as InboxViewModel
        // perform gets the message resource together with the job for the chosen item.
        vm.perform(R.string.mail_deleted, InboxItemJob(vm, it, null)); return Unit
      }
      25 -> {
        val it = p1 as InboxFolder
        val vm = receiver as InboxViewModel
        // Kinds 25 and 26 build the same InboxFolderJob class. They differ only in the trailing 0
        // or 1 and the message resource.
        vm.perform(R.string.mail_trash_empty, InboxFolderJob(vm, it, null, 0)); return Unit
      }
      26 -> {
        val it = p1 as InboxFolder
        val vm = receiver as InboxViewModel
        vm.perform(R.string.mail_archive_empty, InboxFolderJob(vm, it, null, 1)); return Unit
      }
      27 -> {
        val id = (p1 as Number).toInt()
        val vm = receiver as ItemsViewModel
        // Kinds 27, 28 and the else branch differ only in the second ItemAction argument: 8, 5 or
        // 7.
        vm.dispatch(ItemAction(id, 8)); return Unit
      }
      28 -> {
        val id = (p1 as Number).toInt()
        val vm = receiver as ItemsViewModel
        vm.dispatch(ItemAction(id, 5)); return Unit
      }
      else -> {
        val id = (p1 as Number).toInt()
        val vm = receiver as ItemsViewModel
        vm.dispatch(ItemAction(id, 7)); return Unit
      }
    }
  }
}
