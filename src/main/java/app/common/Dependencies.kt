package app.common

import app.ralrelia.AuthRepository

/**
 * The session and the sources a child screen loads through; the switching provider fills the
 * slots (source and three APIs) with the objects that screen needs.
 */
class Dependencies {
    lateinit var authRepository: AuthRepository
    var source: Any? = null
    var primaryApi: Any? = null
    var secondaryApi: Any? = null
    var extraApi: Any? = null
}
