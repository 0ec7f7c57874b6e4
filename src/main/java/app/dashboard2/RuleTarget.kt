package app.dashboard2

import com.welleren.data.model.Rule

/** Whom a rule in force targets: this device, the child or the whole family. */
enum class TargetKind { DEVICE, CHILD, FAMILY }

/** A rule in force on this device, with what it targets and whether this device is exempt. */
data class RuleTarget(val rule: Rule, val kind: TargetKind, val excluded: Boolean)
