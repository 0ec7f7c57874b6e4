/*
 * A RuleStatus holding an optional sinceIso string; toString labels it Unreachable.
 */
package app.childwidget

data class UnreachableState(val sinceIso: String?) : RuleStatus {
    override fun toString(): String = "Unreachable(sinceIso=$sinceIso)"
}
