package app.dashboard2

import com.welleren.service.BrowserDomains
import java.time.LocalDate

/**
 * kind 0 sets the form's until date and 1 its event date. Any other value treats the input as a String
 * and looks up a domain for date.
 */
class StateUpdater(val kind: Int, val date: LocalDate) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> { val a0 = o as CalendarEventForm; return a0.copy(until = date) }
            1 -> { val a0 = o as CalendarEventForm; return a0.copy(date = date) }
            else -> { val s = o as String; return BrowserDomains.findLastAllowedDomain(s, date) }
        }
    }
}
