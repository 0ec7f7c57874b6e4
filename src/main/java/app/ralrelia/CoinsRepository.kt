package app.ralrelia

import com.welleren.data.api.CoinsApi
import com.welleren.data.api.LexileoLinkDto
import retrofit2.HttpException
import java.util.concurrent.ConcurrentHashMap

/**
 * Data layer for the coins API.
 */
class CoinsRepository(
    private val api: CoinsApi,
    val authRepository: AuthRepository,
) {
    /** The coins API, for callers that send their own requests (UpdateLexileoRulesContinuation, FetchPendingRedemptions). */
    val coinsApi: CoinsApi get() = api

    /**
     * Fetches a Lexileo link for [chainId]; throws on a non-2xx response
     * and returns the (possibly null) body otherwise.
     */
    suspend fun fetchLexileoLink(chainId: Int): LexileoLinkDto? {
        // The token is resolved before the request is sent.
        val token = authRepository.requireAccessToken()
        val response = api.lexileoLink(token, chainId)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // A successful response can still carry a null body, for example an empty 204, so callers
        // must handle null.
        return response.body()
    }

    companion object {
        /** Until when (epoch ms) a member's redemptions answered 404, by member id. */
        val notFoundUntil = ConcurrentHashMap<Int, Long>()
    }
}
