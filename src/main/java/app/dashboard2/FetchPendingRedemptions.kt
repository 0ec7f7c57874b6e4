package app.dashboard2

import app.common.mapRedemptions
import app.network.ApiException
import app.ralrelia.CoinsRepository
import java.util.concurrent.CancellationException

internal class FetchPendingRedemptions(
    private val skipFetch: Boolean,
    private val repository: CoinsRepository,
    private val userId: String,
    private val member: MemberInfo,
    private val memberId: Int,
) {
    /**
     * Returns the mapped pending redemptions, an empty list when the fetch is skipped
     * or the API answers 404 (which also backs this member off for ten minutes),
     * and null on any other failure.
     */
    suspend operator fun invoke(): List<*>? {
        // A skipped fetch returns an empty list, not null.
        if (skipFetch) {
            return emptyList<Any?>()
        }
        return try {
            mapRedemptions(repository.coinsApi.redemptions(userId, "pending"), member)
        } catch (e: ApiException) {
            if (e.status == 404) {
                // Backs off for 600000 ms (ten minutes) for this memberId.
                CoinsRepository.notFoundUntil[memberId] = System.currentTimeMillis() + 600000L
                emptyList<Any?>()
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
