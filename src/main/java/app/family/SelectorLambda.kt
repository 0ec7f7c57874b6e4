/*
 * invoke returns the result of the branch picked by selector, after casting the single argument to
 * the type that branch needs. A wrong argument type throws ClassCastException. Results include
 * Unit, strings, booleans, package sequences, a break rule config and lookups elsewhere. Any
 * selector above 28 returns the argument's ApplicationInfo package name.
 */
package app.family

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import app.keys.KeyFormat
import app.biometric.ui.ActionLogGrouping
import app.rules.RuleEntity

import com.welleren.data.model.ActionLogItem
import com.welleren.receiver.PartnerPauseActionReceiver
import com.welleren.service.BreakRuleConfig
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.WelleRenService
import com.welleren.service.NotificationListener
import com.welleren.service.RuleCache
import com.welleren.service.ScopeMode

/** Several one-argument callbacks sharing one class; [selector] picks the body. */
class SelectorLambda(val selector: Int) : (Any?) -> Any? {

	override fun invoke(p0: Any?): Any? {
		return when (selector) {
			// empty semantics block
			0 -> Unit
			1 -> {
				// Selectors 1, 3, 4, 5, 7, 10 and 11 all make this same call on the semantics
				// receiver and return Unit.
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			2 -> KeyFormat.join(p0 as Int, "skeleton")
			3 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			4 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			5 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			6 -> Unit
			7 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			8 -> Unit
			9 -> ActionLogGrouping.groupKey((p0 as ActionLogItem).created_at)
			10 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			11 -> {
				q1.t_2.d(p0 as SemanticsPropertyReceiver)
				Unit
			}
			12 -> {
				val element = p0 as StackTraceElement
				val className = element.className
				className.substringAfterLast('.', className) + "." + element.methodName + ":" + element.lineNumber
			}
			13 -> {
				val configuration = p0 as AudioRecordingConfiguration
				// isClientSilenced needs API 29, so older devices show a question mark after the
				// source, as in 1:?.
				val silenced = if (Build.VERSION.SDK_INT >= 29) configuration.isClientSilenced.toString() else "?"
				"${configuration.clientAudioSource}:$silenced"
			}
			14 -> PartnerPauseActionReceiver.create(p0 as Context)
			15 -> (p0 as ResolveInfo).activityInfo?.packageName
			16 -> NotificationListener.mediaOriginByPackage[p0 as String]
			17 -> {
				val (name, count) = @Suppress("UNCHECKED_CAST") (p0 as Pair<String, Number>)
				// The count is truncated to an Int, so Mail with 3.7 gives Mail 3.
				name + " " + count.toInt()
			}
			18 -> {
				val rule = p0 as RuleEntity
				rule.type == "daily_limit" && rule.serviceId == null
			}
			19 -> !(p0 as RuleEntity).domains.isNullOrEmpty()
			20 -> {
				val rule = p0 as RuleEntity
				// Both durations must be present, so rules passing this filter meet the non-null
				// assertions in branch 21.
				rule.enabled && rule.type == "break_reminder" && rule.configWorkDurationMin != null && rule.configBreakDurationMin != null
			}
			21 -> {
				val rule = p0 as RuleEntity
				val id = rule.id.toLong()
				// Minutes become milliseconds, so 25 minutes gives 1,500,000. A missing prewarning
				// gives 0, and a missing reset value defaults to 3 minutes, which is 180,000.
				val interval = rule.configWorkDurationMin!! * 60000L
				val duration = rule.configBreakDurationMin!! * 60000L
				val delay = (rule.configPrewarningMin ?: 0) * 60000L
				val lead = (rule.configResetOnScreenOffMin ?: 3) * 60000L
				// Any scope type other than per_app, including null, gives PER_DEVICE.
				val scope = if (rule.configScopeType == "per_app") ScopeMode.PER_APP else ScopeMode.PER_DEVICE
				val apps = (rule.configScopeApps ?: emptyList()).toSet()
				val domains = HashSet<String>()
				for (domain in rule.domains ?: emptyList()) {
					domains.add(domain.lowercase().removePrefix("www."))
				}
				BreakRuleConfig(id, interval, duration, delay, lead, scope, apps, rule.configPinBypass, domains)
			}
			22 -> {
				val rule = p0 as RuleEntity
				var packages: Sequence<String> = emptySequence()
				val type = rule.type
				// Explicit packages are used for app_block and category_block. An app_block
				// without them falls back to RuleCache, and every other case yields an empty
				// sequence.
				if (rule.packages != null && (type == "app_block" || type == "category_block")) {
					val explicit = rule.packages
					if (explicit != null) {
						packages = explicit.asSequence()
					}
				} else if (type == "app_block") {
					packages = RuleCache.blockedPackagesOf(rule).asSequence()
				}
				packages
			}
			23 -> RuleCache.lookup(p0 as String)
			24 -> RuleCache.blockedPackagesOf(p0 as RuleEntity).asSequence()
			// Formats the byte as two lowercase hex digits: 10 gives 0a, and a negative byte such
			// as -1 gives ff.
			25 -> "%02x".format(p0 as Byte)
			26 -> WelleRenAccessibilityService.describeNode(p0 as AccessibilityNodeInfo)
			27 -> WelleRenService.stateFor(p0 as Boolean)
			// Returns true only when bit 0x800000 is set in flags.
			28 -> ((p0 as ApplicationInfo).flags and 0x800000) != 0
			else -> (p0 as ApplicationInfo).packageName
		}
	}
}
