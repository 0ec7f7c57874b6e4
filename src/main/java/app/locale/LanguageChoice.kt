package app.locale

/** An app language the person can pick: its BCP 47 tag, or null for the system languages. */
data class LanguageChoice(val tag: String?)
