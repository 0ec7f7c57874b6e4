package guard

/** Which tamper-gate bypass modes lift the guard while the bypass runs (ServiceBootstrap.liftsGuard). */
data class GuardSettings(val liftingModes: Set<String> = emptySet())
