/*
 * A RuleStatus holding an optional rule name and an until string.
 */
package app.childwidget

data class RuleNowState(val name: String?, val until: String) : RuleStatus {
    override fun toString(): String = "RuleNow(name=$name, until=$until)"
}
