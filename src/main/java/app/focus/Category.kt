/*
 * Filter key that selects a category by its slug.
 */
package app.focus

data class Category(val slug: String) : FilterKey
