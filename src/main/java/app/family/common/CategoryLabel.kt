package app.family.common

/** A category's display name from [names] (slug to name); null when it has none. */
fun categoryLabel(slug: String, names: Map<String, String>?): String? = names?.get(slug)
