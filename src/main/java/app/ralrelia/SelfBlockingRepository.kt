package app.ralrelia

import app.device.CodeMapper
import com.welleren.data.api.SelfBlockingApi
import com.welleren.data.model.ActionLogPage
import com.welleren.data.model.CancelChallenge
import com.welleren.data.model.Commitment
import com.welleren.data.model.CommitmentCreateRequest
import com.welleren.data.model.Rule
import com.welleren.data.model.SelfBlockingActivateRequest
import com.welleren.data.model.SelfBlockingCancelRequest
import com.welleren.data.model.SelfBlockingStatus
import com.welleren.data.model.SelfRuleCreateRequest
import com.welleren.data.model.SelfStreak
import com.welleren.data.model.WebAssertRequest
import com.welleren.data.model.WeekSummary
import com.welleren.service.DeviceWebSocketClient
import com.squareup.moshi.Moshi
import retrofit2.HttpException

/**
 * Data layer for the self-blocking API: status, streak, milestones,
 * activation and cancellation, commitments, rules, web assertions and
 * the action log.
 *
 * Calls that need a device id resolve it through [registerDevice].
 * Calls that change rules emit `rule_update` on the WebSocket client's
 * message channel afterwards.
 */
class SelfBlockingRepository(
    internal val api: SelfBlockingApi,
    internal val authRepository: AuthRepository,
    private val deviceRepository: DeviceRepository,
    private val selfDeviceHealer: app.ralrelia.SelfDeviceHealer,
    private val webSocketManager: DeviceWebSocketClient,
    private val moshi: Moshi,
) {

    // ── Status / streak / milestone ─────────────────────────────────────

    /** Self-blocking status of this device. */
    suspend fun fetchStatus(): SelfBlockingStatus {
        // Token is read before the device id, so a missing token throws MissingTokenException
        // before any device registration is attempted.
        val token = currentToken()
        val deviceId = registerDevice()
        return api.getStatus(token, deviceId)
    }

    /** Streak of this device. */
    suspend fun fetchStreak(): SelfStreak {
        val token = currentToken()
        val deviceId = registerDevice()
        return api.getStreak(token, deviceId)
    }

    /** Acknowledges the milestone [milestoneId]; throws on a non-2xx response. */
    suspend fun acknowledgeMilestone(milestoneId: Int) {
        val token = currentToken()
        val deviceId = registerDevice()
        // This endpoint returns a raw Response, so a non-2xx status does not throw on its own.
        val response = api.acknowledgeMilestone(token, milestoneId, deviceId)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    // ── Activate / cancel ───────────────────────────────────────────────

    /** Activates self-blocking for this device and signals a rule update. */
    suspend fun activateSelfBlocking(
        mode: Int,
        targets: List<String>,
        startTime: String?,
        endTime: String?,
    ): SelfBlockingStatus {
        val token = currentToken()
        val deviceId = registerDevice()
        val response = api.activate(
            token,
            SelfBlockingActivateRequest(
                device_id = deviceId,
                mode = mode,
                targets = targets,
                start_time = startTime,
                end_time = endTime,
            ),
        )
        // The signal is sent only after the call returns. A failing activation throws first and
        // signals nothing. The result of tryEmit is not checked.
        webSocketManager.messageChannel.tryEmit("rule_update")
        return response
    }

    /**
     * Cancels self-blocking. HTTP 200 yields [CancelOutcome.Success],
     * HTTP 202 yields [CancelOutcome.Challenge] parsed from the body;
     * anything else throws.
     */
    suspend fun cancelSelfBlocking(request: SelfBlockingCancelRequest): CancelOutcome {
        // No device id is resolved here. The request is sent exactly as the caller built it.
        val token = currentToken()
        val response = api.cancel(token, request)
        return when (response.code()) {
            200 -> {
                // Only 200 signals a rule update. 202 means a challenge is pending, so no signal
                // is sent.
                webSocketManager.messageChannel.tryEmit("rule_update")
                CancelOutcome.Success
            }
            202 -> {
                // A missing body or a JSON null gives null, which is rethrown below as an
                // HttpException carrying the 202. Malformed JSON makes Moshi throw instead.
                val parsed = response.body()?.string()?.let {
                    moshi.adapter(CancelChallenge::class.java).fromJson(it)
                }
                if (parsed == null) {
                    throw HttpException(response)
                }
                CancelOutcome.Challenge(parsed)
            }
            else -> throw HttpException(response)
        }
    }

    // ── Commitments ─────────────────────────────────────────────────────

    /** Commitments of this device. */
    suspend fun fetchCommitments(): List<Commitment> {
        val token = currentToken()
        val deviceId = registerDevice()
        return api.getCommitments(token, deviceId)
    }

    /** Creates a commitment for this device. */
    suspend fun createCommitment(
        name: String,
        pattern: String,
        actions: List<String>,
        startTime: String,
        endTime: String,
    ): Commitment {
        val token = currentToken()
        val deviceId = registerDevice()
        return api.createCommitment(
            token,
            CommitmentCreateRequest(
                device_id = deviceId,
                name = name,
                pattern = pattern,
                actions = actions,
                start_time = startTime,
                end_time = endTime,
            ),
        )
    }

    // ── Rules ───────────────────────────────────────────────────────────

    /** Creates a rule for this device and signals a rule update. */
    suspend fun createRule(ruleType: String, config: Map<String, Any>): Rule {
        val token = currentToken()
        val deviceId = registerDevice()
        // The rule update is signalled only once the rule has been created. If creation fails,
        // nothing is emitted.
        // config "self" marks the account's own rule apart from the family's.
        val rule = api.createRule(token, SelfRuleCreateRequest(deviceId, ruleType, config + ("self" to true)))
        webSocketManager.messageChannel.tryEmit("rule_update")
        return rule
    }

    // ── Action-Log ──────────────────────────────────────────────────────

    /** One page of the action log. */
    suspend fun getActionLog(limit: Int, offset: Int): ActionLogPage =
        api.getActionLog(currentToken(), limit, offset)

    /** The action log's summary of the last week. */
    suspend fun getWeekSummary(): WeekSummary = api.getWeekSummary(currentToken())

    /** Wipes the action log; throws on a non-2xx response. */
    suspend fun wipeActionLog() {
        val token = currentToken()
        // This call does not need a device id, so no device registration can be triggered here.
        val response = api.wipeActionLog(token)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    // ── Web assertions ──────────────────────────────────────────────────

    /** Asserts a URL by its hashes and returns the assertion. */
    suspend fun assertWebUrl(
        urlHash: String,
        canonicalUrlPrefixHash: String?,
    ) = run {
        // The run block's last expression is the assertion, so the return type is inferred from
        // it.
        val token = currentToken()
        val deviceId = registerDevice()
        api.webAssert(
            token,
            WebAssertRequest(
                device_id = deviceId,
                url_hash = urlHash,
                canonical_url_prefix_hash = canonicalUrlPrefixHash,
            ),
        ).assertion
    }

    /** Asserts page text for a URL hash and returns the assertion. */
    suspend fun assertWebContent(
        urlHash: String,
        text: String,
    ) = run {
        val token = currentToken()
        val deviceId = registerDevice()
        api.webAssert(
            token,
            WebAssertRequest(
                device_id = deviceId,
                url_hash = urlHash,
                text = text,
            ),
        ).assertion
    }

    // ── Internals ───────────────────────────────────────────────────────

    /**
     * Returns the cached device id; otherwise registers this device,
     * runs the self-device healer and returns the new device id.
     */
    internal suspend fun registerDevice(): Int {
        // A cached id returns at once, with no token check and no healer run.
        CodeMapper.getCachedDeviceId(authRepository.context)?.let { return it }
        // Fails early when there is no access token.
        currentToken()
        // getOrThrow rethrows the registration failure, so the healer only runs after a successful
        // registration.
        val response = deviceRepository.registerSelfDevice().getOrThrow()
        // If heal throws, the new device id is not returned and the calling method fails.
        selfDeviceHealer.heal()
        return response.device_id
    }

    internal fun currentToken(): String =
        authRepository.getAccessToken() ?: throw MissingTokenException()

    private companion object
}
