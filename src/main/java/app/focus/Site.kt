/*
 * Filter key that selects a site by its domain.
 */
package app.focus

data class Site(val domain: String) : FilterKey
