package app.plans

/** What a subscription plan allows. */
object Plans {
    /** Per-child push overrides: refused on the free plan; no plan stored sets no limit. */
    fun allowsChildOverrides(plan: String?): Boolean = plan != "free"
}
