package app.focus

import android.content.Context
import app.errors.ErrorMapper
import app.core.ServiceBundle
import app.network.ApiException
import app.remote.RemoteClient
import app.result.ApiEmpty
import app.result.ApiSuccess
import app.ralrelia.PinRepository
import app.ralrelia.SelfBlockingRepository
import com.welleren.R
import kotlinx.coroutines.CancellationException

/**
 * Checks the unlock PIN and authenticates a claim, either with a password or
 * through the host [Context]. Failures come back as a reason to show.
 */
internal class UnlockManager(
    repo: SelfBlockingRepository,
    pin: PinRepository,
    private val remote: RemoteClient,
    private val appContext: Context,
) {
    private val store = ServiceBundle(pin, 17, repo)
    @Volatile internal var unlocked = false

    /** Reports the PIN as not verified when the check fails. */
    suspend fun verifyPin(): Boolean = try {
        // The flag follows each check result, so a later failed check clears an earlier success.
        store.verifyPin().also { unlocked = it }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops; the generic catch below
        // would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        // Any other failure also clears the flag, so an error never leaves an earlier unlock in
        // place.
        unlocked = false
        false
    }

    /**
     * A password is checked directly against the repository; a host
     * credential goes through [authorize].
     */
    suspend fun authenticate(claim: String, credential: Credential): AuthResult = when (credential) {
        is Password -> try {
            AuthResult.Token(store.repository.assertWebContent(claim, credential.password))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A 401 on the password path reads as an expired session; other errors get the generic
            // description.
            RefusedReason(
                ErrorMapper.describe(
                    appContext, e,
                    mapOf(401 to R.string.parent_session_expired),
                )
            )
        }
        is HostCredential -> authorize(credential.host, claim)
    }

    /** Registers with the stored PIN through the host [Context]. */
    private suspend fun authorize(hostContext: Context, claim: String): AuthResult {
        // Built first so that a failed stored-PIN read and an unmatched register result give the
        // same refusal.
        val fallback = RefusedReason(appContext.getString(R.string.pin_required))
        val token = try {
            store.pin.storedPin()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If reading the stored PIN throws, register is never called.
            return fallback
        }
        return when (val result = remote.register(hostContext, token)) {
            is ApiSuccess -> try {
                AuthResult.Token(store.repository.assertWebUrl(claim, result.value))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 401 gets its own message; other failures are described generically.
                if (e is ApiException && e.code == 401) {
                    RefusedReason(appContext.getString(R.string.pin_incorrect))
                } else {
                    RefusedReason(ErrorMapper.describe(appContext, e))
                }
            }
            // An empty register result means the user dismissed the request: nothing is unlocked.
            ApiEmpty -> AuthResult.Cancelled
            else -> fallback
        }
    }

}
