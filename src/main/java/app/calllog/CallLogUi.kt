/*
 * Turns call and SMS rows into CallLogEntry values, then filters and renders them as a searchable,
 * paged list. HistoryScreen reads its state from CallLogViewModel, starts the first load, and
 * passes search and load-more callbacks down to SearchList. SearchList keeps only the entries that
 * matchesKeyword accepts, which compares digitsOnly forms of the keyword and number, and draws
 * each entry with EntryItem. The same file also holds numeric helpers: dot feeds fitPolynomial's
 * QR least-squares fit, and trackPointerChange appends pointer samples to a tracker's two buffers
 * and records the last event time.
 */
@file:JvmName("CallLogUi")

package app.calllog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CallMade
import androidx.compose.material.icons.automirrored.filled.CallMissed
import androidx.compose.material.icons.automirrored.filled.CallReceived
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welleren.R
import app.biometric.ui.DetailScaffold
import app.biometric.ui.ToneIcon
import app.biometric.ui.surfaceCard
import app.dashboard2.CallLogEntry
import app.dashboard2.CallLogUiState
import app.dashboard2.CallLogViewModel
import app.dashboard2.NamedZone
import app.family.ui.Tone
import app.theme.LocalAppColors
import kotlin.math.sqrt

@Composable
fun EntryItem(entry: CallLogEntry, timeFormat: NamedZone?) {
    // Only the exact value "call" counts as a call, so "sms" and any other type get the SMS icon
    // and the OK tone.
    val isCall: Boolean = entry.type == "call"
    val icon = if (isCall) Icons.Filled.Call else Icons.Filled.Sms
    val tone = if (isCall) Tone.PRIMARY else Tone.OK
    // An unknown direction falls back to the outgoing arrow but gets the same muted tint as a
    // missed entry.
    val directionIcon =
        when (entry.direction) {
            "incoming" -> Icons.AutoMirrored.Filled.CallReceived
            "missed" -> Icons.AutoMirrored.Filled.CallMissed
            "outgoing" -> Icons.AutoMirrored.Filled.CallMade
            else -> Icons.AutoMirrored.Filled.CallMade
        }
    val directionTint =
        when (entry.direction) {
            "incoming" -> LocalAppColors.current.success
            "outgoing" -> LocalAppColors.current.accent
            "missed" -> LocalAppColors.current.textSecondary
            else -> LocalAppColors.current.textSecondary
        }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(LocalAppColors.current)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ToneIcon(icon, tone, 40)
        Spacer(Modifier.width(12.dp))
        // The weight lets this column take all the width left after the 40 dp icon and the spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = entry.phoneNumber,
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Icon(
                    imageVector = directionIcon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = directionTint,
                )
            }
            // Detail text only appears when it is present, and it is cut to two lines.
            if (entry.detail != null) {
                Text(
                    text = entry.detail,
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 2,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // SMS entries carry no duration, so this line shows only the time for them.
                if (entry.durationSeconds != null) {
                    // The seconds value is passed as the format argument of the duration string
                    // resource.
                    Text(
                        text = stringResource(R.string.duration_format_2, entry.durationSeconds),
                        color = LocalAppColors.current.textMuted,
                        fontSize = 11.sp,
                    )
                }
                Text(
                    text = DeviceTimeUtils.formatForDevice(entry.timestamp, timeFormat),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 11.sp,
                )
            }
        }
    }
}

@Composable
fun SearchList(state: CallLogUiState, onSearch: (String) -> Unit, onMore: () -> Unit) {
    val entries = state.entries
    val keyword = state.keyword
    // The filter reruns only when the entry list or the keyword changes, not on every
    // recomposition, and it only searches entries that are already loaded.
    val filtered: List<CallLogEntry> =
        remember(entries, keyword) {
            entries.filter { entry -> matchesKeyword(entry, keyword) }
        }
    Column(Modifier.fillMaxSize()) {
    OutlinedTextField(
        value = keyword,
        onValueChange = onSearch,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        label = { Text(stringResource(R.string.monitor_search)) },
        singleLine = true,
    )
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(filtered) { entry ->
            EntryItem(entry, state.timeFormat)
        }
        // The next page of either kind is offered while the last one was full.
        if (state.hasMoreCalls || state.hasMoreSms) {
            // The button is disabled while loadingMore is set, so taps during a running load do
            // nothing.
            item { TextButton(onClick = onMore, enabled = !state.loadingMore) { Text(stringResource(R.string.monitor_load_more)) } }
        }
    }
    }
}

@Composable
fun HistoryScreen(
    onBack: () -> Unit,
    embedded: Boolean = false,
    viewModel: CallLogViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, load runs once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }
    DetailScaffold(stringResource(R.string.call_history_4), onBack, embedded) {
        // The view model's search and loadMore are passed as method references, so typing and
        // paging go straight back to it.
        SearchList(state, viewModel::search, viewModel::loadMore)
    }
}

// A blank keyword matches everything; otherwise the digits of the keyword are looked up in the
// number, and the trimmed keyword in the detail text and the number, ignoring case.
private fun matchesKeyword(e: CallLogEntry, keyword: String): Boolean {
    if (keyword.isBlank()) return true
    val digitsQuery: String = digitsOnly(keyword)
    // Example: keyword "555-12" becomes "55512", and number "+1 555 123" becomes "+1555123", which
    // contains it, so the entry matches. A keyword without digits or '+' becomes empty and falls
    // through to the text checks.
    if (digitsQuery.length > 0 && digitsOnly(e.phoneNumber).contains(digitsQuery)) return true
    return e.detail?.contains(keyword.trim(), ignoreCase = true) == true ||
        e.phoneNumber.contains(keyword.trim(), ignoreCase = true)
}

/**
 * The local names isDown and isUp stand for the two checks from d1.o_2 that control clearing and
 * sampling. A buffer is emptied by nulling its array d and zeroing its counter e.
 */
fun trackPointerChange(tracker: O.g_2, change: d1.q_2) {
    val isDown = d1.o_2.a(change)
    val yTracker = tracker.o
    val xTracker = tracker.n
    if (isDown) {
        xTracker.d.fill(null)
        xTracker.e = 0
        yTracker.d.fill(null)
        yTracker.e = 0
        tracker.m = 0L
    }
    val isUp = d1.o_2.c(change)
    val uptime = change.b
    if (!isUp) {
        // A null history list counts as empty. Historical samples go in first, each with its own
        // time, so the buffers stay in time order before the current position is added at uptime.
        val historical = change.k ?: emptyList()
        for (index in 0 until historical.size) {
            val sample = historical[index]
            val time = sample.a
            val position = sample.c
            xTracker.a(Q0.c_2.d(position), time)
            yTracker.a(Q0.c_2.e(position), time)
        }
        val position = change.l
        xTracker.a(Q0.c_2.d(position), uptime)
        yTracker.a(Q0.c_2.e(position), uptime)
    }
    // Samples older than 40 ms before the pointer goes up are discarded.
    if (d1.o_2.c(change) && uptime - tracker.m > 40L) {
        xTracker.d.fill(null)
        xTracker.e = 0
        yTracker.d.fill(null)
        yTracker.e = 0
        tracker.m = 0L
    }
    // The time is stored last, so the next call can measure the gap from this change.
    tracker.m = uptime
}

/**
 * Missing or wrongly typed values fall back to id 0, number "???", call_type "incoming" and an
 * empty timestamp, while contact_name and duration stay null. Any Number is accepted and truncated
 * by toInt, so 12.9 becomes 12.
 */
fun callRowsToEntries(rows: List<Map<String, Any?>>): ArrayList<CallLogEntry> =
    rows.mapTo(ArrayList(rows.size)) { row ->
        CallLogEntry(
            (row["id"] as? Number)?.toInt() ?: 0,
            "call",
            row["phone_number"] as? String ?: "???",
            row["call_type"] as? String ?: "incoming",
            row["timestamp"] as? String ?: "",
            row["contact_name"] as? String,
            (row["duration_seconds"] as? Number)?.toInt(),
        )
    }

/**
 * The loop runs over the length of first, so second must be at least that long or indexing throws.
 */
fun dot(first: FloatArray, second: FloatArray): Float {
    var sum = 0.0f
    for (index in 0 until first.size) {
        sum += first[index] * second[index]
    }
    return sum
}

/**
 * Pairs the spec's id with its generation.
 */
fun androidx.work.impl.model.WorkSpec.toGenerationalId(): androidx.work.impl.model.WorkGenerationalId =
    androidx.work.impl.model.WorkGenerationalId(id, generation)

fun digitsOnly(s: String): String {
    val builder = StringBuilder()
    for (index in 0 until s.length) {
        val c = s[index]
        // Character.isDigit also accepts non-ASCII Unicode digits. '+' is kept so international
        // prefixes are compared as well.
        if (Character.isDigit(c) || c == '+') {
            builder.append(c)
        }
    }
    return builder.toString()
}

// Least-squares polynomial fit of degree up to 2 through a QR decomposition; the result is written
// to coefficients.
fun fitPolynomial(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
    // The degree is capped at sampleCount - 1: one point gives degree 0, two give degree 1, and
    // three or more give degree 2. coefficients must hold degree + 1 values, and index k is the
    // factor for x to the power k.
    if (sampleCount == 0) {
        throw IllegalArgumentException("At least one point must be provided")
    }
    var degree = 2
    if (2 >= sampleCount) {
        degree = sampleCount - 1
    }
    val rowCount = degree + 1
    // Row r holds x raised to the power r for each sample, so the rows are the columns of the
    // design matrix.
    val powers = Array(rowCount) { FloatArray(sampleCount) }
    for (sample in 0 until sampleCount) {
        powers[0][sample] = 1.0f
        for (row in 1 until rowCount) {
            powers[row][sample] = powers[row - 1][sample] * x[sample]
        }
    }
    val orthonormal = Array(rowCount) { FloatArray(sampleCount) }
    val upper = Array(rowCount) { FloatArray(rowCount) }
    for (row in 0 until rowCount) {
        val current = orthonormal[row]
        powers[row].copyInto(current, 0, 0, sampleCount)
        // Gram-Schmidt step: the projections onto the earlier orthonormal rows are removed, which
        // leaves current orthogonal to them.
        for (previousRow in 0 until row) {
            val previous = orthonormal[previousRow]
            val projection = dot(current, previous)
            for (sample in 0 until sampleCount) {
                current[sample] -= previous[sample] * projection
            }
        }
        var norm = sqrt(dot(current, current))
        // The clamp avoids dividing by zero when a row is nearly dependent on the earlier ones,
        // for example when all x values are equal.
        if (norm < 1e-06f) {
            norm = 1e-06f
        }
        val inverseNorm = 1.0f / norm
        for (sample in 0 until sampleCount) {
            current[sample] *= inverseNorm
        }
        val upperRow = upper[row]
        for (column in 0 until rowCount) {
            // The upper triangle of R is filled from the orthonormal row and the original power
            // rows, and the entries below the diagonal are zero.
            upperRow[column] = if (column < row) 0.0f else dot(current, powers[column])
        }
    }
    // Back substitution solves R times c equals Q transposed times y, from the highest degree
    // down. Example: x = 0, 1, 2 and y = 1, 3, 5 gives coefficients of about 1, 2 and 0, that is y
    // = 1 + 2x.
    for (row in degree downTo 0) {
        var value = dot(orthonormal[row], y)
        val upperRow = upper[row]
        for (column in degree downTo row + 1) {
            value -= upperRow[column] * coefficients[column]
        }
        coefficients[row] = value / upperRow[row]
    }
}

/**
 * body_preview is preferred over contact_name as the detail text. The type is fixed to "sms",
 * direction defaults to "incoming", and the duration is always null.
 */
fun smsRowsToEntries(rows: List<Map<String, Any?>>): ArrayList<CallLogEntry> =
    rows.mapTo(ArrayList(rows.size)) { row ->
        CallLogEntry(
            (row["id"] as? Number)?.toInt() ?: 0,
            "sms",
            row["phone_number"] as? String ?: "???",
            row["direction"] as? String ?: "incoming",
            row["timestamp"] as? String ?: "",
            row["body_preview"] as? String ?: row["contact_name"] as? String,
            null,
        )
    }
