package app.motif

import app.ralrelia.AuthRepository
import javax.inject.Provider

/** What resolveMotifLook reads from the application's component (AppComponent implements it). */
interface MotifEntryPoint {
    val motifRepository: Provider<MotifRepository>
    val authRepository: Provider<AuthRepository>
}

/** A cached role and sub-role, for picking a default look. */
data class RoleSnapshot(val role: String?, val subRole: String?)
