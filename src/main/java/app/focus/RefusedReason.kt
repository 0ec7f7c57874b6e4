/*
 * An authentication refusal carrying a message, printed as Refused(message=...).
 */
package app.focus

data class RefusedReason(val message: String) : AuthResult {
  override fun toString(): String = "Refused(message=$message)"
}
