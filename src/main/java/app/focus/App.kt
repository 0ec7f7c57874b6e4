/*
 * Filter key that selects an app by its key string.
 */
package app.focus

data class App(val key: String) : FilterKey
