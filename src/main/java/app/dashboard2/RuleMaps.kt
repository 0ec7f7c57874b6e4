package app.dashboard2

object RuleMaps {
    @JvmField
    val weekDays = listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")
    // Policy keys; encodeRules removes them before writing the new ones.
    @JvmField
    val policyKeys = listOf(
        "block_all", "allow", "apps", "app_names", "package_name",
        "app_name", "app_package", "categories", "category", "_mode"
    )
    // Default categories of an all_except rule that allows nothing else.
    @JvmField
    val defaultCategories = listOf("education", "messaging", "tools")
    @JvmField
    val usageKeys = listOf(
        "allowed_apps",
        "used_elsewhere_seconds", "used_here_seconds",
        "bonus_minutes_today", "usage_day", "blocked_apps",
        "service_name"
    )

    // Lists of a rule, read by its _mode or block_all.
    @JvmStatic
    fun parseRules(map: Map<String, Any?>): PolicyLists {
        val nameFor = DefaultNameLookup
        val mode = legacyMode(map)
        // _mode is replaced by legacyMode, which yields only selected or all_except. Because
        // modeOf reads _mode first, buildRules never takes its service branch from here.
        return buildRules(map + ("_mode" to mode), nameFor)
    }

    @JvmStatic
    fun modeOf(map: Map<String, Any?>): String {
        return when {
            // An explicit _mode wins over a service key and over the lists. The service key counts
            // only when _mode is absent or unknown.
            map["_mode"] in setOf("selected", "all_except", "service") -> map["_mode"] as String
            nonEmptyString(map["service"]) != null -> "service"
            // Without _mode, a rule with no apps and no categories is all_except.
            appPackages(map).isEmpty() &&
                (stringList(map["categories"]) + listOfNotNull(nonEmptyString(map["category"]))).distinct().isEmpty() -> "all_except"
            else -> "selected"
        }
    }

    // Time limits of a rule; daily_limit_minutes is read as limit_minutes.
    @JvmStatic
    fun limitsOf(map: Map<String, Any?>): Map<String, Any?> {
        return buildMap {
            (map["limit_minutes"] ?: map["daily_limit_minutes"])?.let { put("limit_minutes", it) }
            map["days_minutes"]?.let { put("days_minutes", it) }
        }
    }

    // Normalise the lists on a mode change: default categories carried from all_except
    // to selected are dropped, an empty all_except gets the default categories.
    @JvmStatic
    fun normalizeLists(lists: PolicyLists, rawMode: String, mode: String, syncDefCats: Boolean): PolicyLists {
        val apps = lists.apps
        val cats = lists.categories
        // The lists must match the defaults exactly, both as a set and in size. ["education",
        // "messaging", "tools"] in any order is cleared; the same list with "tools" repeated is
        // kept.
        val effCats = if (syncDefCats && rawMode == "all_except" && mode == "selected" &&
            apps.isEmpty() && cats.toSet() == defaultCategories.toSet() && cats.size == defaultCategories.size) emptyList() else cats
        // An all_except rule with no apps and no categories gets the three default categories.
        val cleanCats = if (mode == "all_except" && syncDefCats && apps.isEmpty() && effCats.isEmpty())
            defaultCategories else effCats
        return PolicyLists(apps, cleanCats)
    }

    // Display name of a package: saved app_names, then app_name for package_name,
    // then nameFor, then the package itself.
    @JvmStatic
    fun displayName(map: Map<String, Any?>, pkg: String, nameFor: (String) -> String?): String {
        val names = map["app_names"] as? Map<*, *>
        // A blank saved name is skipped at each step. A nameFor result is used as returned, even
        // if it is empty.
        return nonEmptyString(names?.get(pkg))
            ?: (if (pkg == map["package_name"]) nonEmptyString(map["app_name"]) else null)
            ?: nameFor(pkg) ?: pkg
    }

    @JvmStatic
    fun appPackages(map: Map<String, Any?>): List<String> = buildList {
        addAll(stringList(map["apps"]))
        nonEmptyString(map["package_name"])?.let { add(it) }
        nonEmptyString(map["app_package"])?.let { add(it) }
    }.distinct()

    // _mode, falling back to block_all.
    @JvmStatic
    fun legacyMode(map: Map<String, Any?>): String = when {
        map["_mode"] in setOf("selected", "all_except") -> map["_mode"] as String
        // Only the Boolean true counts; a "true" string gives selected. A _mode of "service" also
        // falls through to here.
        map["block_all"] == true -> "all_except"
        else -> "selected"
    }

    // The value if it is a non-empty String, else null.
    @JvmStatic
    fun nonEmptyString(value: Any?): String? {
        val s = value as? String
        return if (s != null && s.length > 0) s else null
    }

    // The non-empty strings of a List value; anything else gives an empty list.
    @JvmStatic
    fun stringList(value: Any?): List<String> {
        val list = value as? List<*> ?: return emptyList()
        // Non-string and empty elements are dropped without error.
        return list.mapNotNull { (it as? String)?.takeIf { s -> s.isNotEmpty() } }
    }

    // Rebuild the app and category lists from a saved rule; all_except reads them from allow.
    @JvmStatic
    fun buildRules(map: Map<String, Any?>, nameFor: (String) -> String?): PolicyLists {
        val mode = modeOf(map)
        if (mode == "service") return PolicyLists(emptyList(), emptyList())
        if (mode == "all_except") {
            // In all_except the top-level apps and categories are ignored. A missing or non-map
            // allow gives empty lists.
            val allow = map["allow"] as? Map<*, *>
            return PolicyLists(
                stringList(allow?.get("apps")).map { AppEntry(it, displayName(map, it, nameFor)) },
                stringList(allow?.get("categories"))
            )
        }
        return PolicyLists(
            appPackages(map).map { AppEntry(it, displayName(map, it, nameFor)) },
            (stringList(map["categories"]) + listOfNotNull(nonEmptyString(map["category"]))).distinct()
        )
    }

    // ── Serialisers ──────────────────────────────────────────────────────────

    // Writes the edited lists into the rule by its _mode or block_all, replacing all policy keys.
    @JvmStatic
    fun encodeRules(map: Map<String, Any?>, apps: List<AppEntry>, categories: List<String>): Map<String, Any?> {
        val mode = legacyMode(map)
        // All policy keys are removed first, so lists from the other mode cannot survive. Limits,
        // service and every other key carry over unchanged.
        val cleaned = map - policyKeys.toSet()
        val appIds = apps.map { it.packageName }.distinct()
        // With a duplicate package, the last display name wins, while appIds keeps the first
        // position.
        val appNames = apps.associate { it.packageName to it.displayName }
        val wireCats = categories.distinct()
        val nameBlock = if (appIds.isNotEmpty()) mapOf("app_names" to appNames) else emptyMap<String, Any?>()
        if (mode == "all_except") {
            val allow = buildMap<String, Any> {
                if (appIds.isNotEmpty()) put("apps", appIds)
                if (wireCats.isNotEmpty()) put("categories", wireCats)
            }
            return cleaned +
                mapOf("_mode" to mode, "block_all" to true) +
                nameBlock +
                ("allow" to allow)
        }
        return cleaned +
            mapOf("_mode" to mode, "block_all" to false) +
            (if (appIds.isNotEmpty()) mapOf("apps" to appIds) + nameBlock else emptyMap<String, Any?>()) +
            (if (wireCats.isNotEmpty()) mapOf("categories" to wireCats) else emptyMap<String, Any?>())
    }

    // Rebuilds a rule from its time limits, its _mode and the edited lists.
    @JvmStatic
    fun encodeRulesPreserving(map: Map<String, Any?>, apps: List<AppEntry>, categories: List<String>): Map<String, Any?> {
        // This uses modeOf, not legacyMode, so service rules and modes inferred from the lists are
        // kept.
        val mode = modeOf(map)
        // Only the limits and _mode survive from the old map; every other key is rebuilt or
        // dropped.
        val base = limitsOf(map) + ("_mode" to mode)
        if (mode == "service") {
            // A service rule keeps its service and no lists.
            val page = nonEmptyString(map["service"])
            return base + (if (page != null) mapOf("service" to page) else emptyMap<String, Any?>())
        }
        val ids = apps.map { it.packageName }.distinct()
        val appNames = apps.associate { it.packageName to it.displayName }
        val cats = categories.distinct()
        if (mode == "all_except") {
            val nameBlock = if (ids.isNotEmpty()) mapOf("app_names" to appNames) else emptyMap<String, Any?>()
            val allow = buildMap<String, Any> {
                if (ids.isNotEmpty()) put("apps", ids)
                if (cats.isNotEmpty()) put("categories", cats)
            }
            return base + nameBlock + ("allow" to allow)
        }
        // "selected" keeps an existing allow block when categories are set.
        val allowPassesThrough = (map["allow"] != null) && cats.isNotEmpty()
        // The old allow block is copied as is; the edited apps and categories are not merged into
        // it.
        val allowBlock = if (allowPassesThrough) mapOf("allow" to map["allow"]) else emptyMap<String, Any?>()
        return base +
            (if (ids.isNotEmpty()) mapOf("apps" to ids, "app_names" to appNames) else emptyMap<String, Any?>()) +
            (if (cats.isNotEmpty()) mapOf("categories" to cats) else emptyMap<String, Any?>()) +
            allowBlock
    }

}
