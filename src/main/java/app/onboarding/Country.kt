package app.onboarding

/** A country picked on the registration form, by its ISO 3166 code. */
data class Country(val code: String)
