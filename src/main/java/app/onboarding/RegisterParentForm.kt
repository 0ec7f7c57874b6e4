/*
 * Holds registration values immutably; each edit makes a new instance through copy.
 */
package app.onboarding

data class RegisterParentForm(
    val fullName: String,
    val email: String,
    val password: String,
    val country: Country,
    val acceptedTerms: Boolean,
    val newsletter: Boolean,
)
