package app.services

import app.ralrelia.AuthRepository
import com.welleren.data.api.AuthApi
import com.welleren.data.api.BadgesApi
import com.welleren.data.api.CoinBalanceDto
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.OrgMember
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.parseOrgMember
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.TimeZone

/**
 * What app.dashboard's loaders run their requests through: the request groups they call
 * (badges, coins, family, auth, reports) over the API interfaces, and a result cache keyed by name.
 */
class Services(
    authRepository: AuthRepository,
    badgesApi: BadgesApi,
    coinsApi: CoinsApi,
    organizationsApi: OrganizationsApi,
    authApi: AuthApi,
    reportsApi: ReportsApi,
) {
    val badges = BadgeRequests(badgesApi)
    val coins = CoinRequests(coinsApi, authRepository)
    val family = FamilyRequests(organizationsApi, authRepository)
    val auth = AuthRequests(authApi)
    val reports = ReportRequests(reportsApi)

    private val results = HashMap<String, Any?>()
    private val lock = Mutex()

    /** The result stored under [key] when there is one; otherwise [fetch]'s, stored under it. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchCached(key: String, fetch: suspend () -> T): T {
        lock.withLock { if (key in results) return results[key] as T }
        return fetch().also { lock.withLock { results[key] = it } }
    }

    /** [fetch]'s fresh result every time, stored under [key] in place of the one before. */
    suspend fun <T> fetchByKey(key: String, fetch: suspend () -> T): T =
        fetch().also { lock.withLock { results[key] = it } }
}

/** A user's earned badges, each by its key. */
data class EarnedBadges(val badges: List<EarnedBadge>)
data class EarnedBadge(val key: String)

class BadgeRequests(private val api: BadgesApi) {
    /** No API interface declares a request for a user's badges, so none is made. */
    suspend fun myBadges(userId: String, week: Int, tz: String): EarnedBadges =
        throw UnsupportedOperationException("no request for the badges of user $userId is declared")
}

/** The family's coin leaderboard rows, best first. */
data class Leaderboard(val entries: List<Map<String, Any?>>)

class CoinRequests(private val api: CoinsApi, private val authRepository: AuthRepository) {
    /** The user's balance: coins held, earned and spent, and today's bonus minutes against the cap. */
    suspend fun getBalance(userId: String): CoinBalanceDto = api.balance(authRepository.requireAccessToken(), userId)

    /** The first [limit] rows of the session's family for [period] in zone [tz]; [userId] enters no request. */
    suspend fun leaderboard(userId: String, period: String, limit: Int, tz: String): Leaderboard {
        val zone = TimeZone.getTimeZone(tz)
        val rows = api.leaderboard(authRepository.requireAccessToken(), period, zone.getOffset(System.currentTimeMillis()) / 60_000, zone.id)
        return Leaderboard(rows.take(limit))
    }
}

class FamilyRequests(private val api: OrganizationsApi, private val authRepository: AuthRepository) {
    /** The members of the session's family; entries parseOrgMember can't read are left out. */
    suspend fun loadMembers(): List<OrgMember> {
        val orgId = checkNotNull(authRepository.organizationId()) { "no organization in the session" }
        return api.getMembers(authRepository.requireAccessToken(), orgId).mapNotNull { parseOrgMember(it) }
    }
}

class AuthRequests(private val api: AuthApi) {
    /** The signed-in account: id, name, email, user_type, organization_id, org_type. */
    suspend fun fetchProfile(): Map<String, Any?> = api.me()
}

class ReportRequests(private val api: ReportsApi) {
    /** The user's usage over [days] days ending on [date]; the usage request takes no [memberId] or [tz]. */
    suspend fun getUsageForDay(userId: String, memberId: Int, date: String, days: Int, tz: String): Map<String, Any?> =
        api.getUsage(userId, days, date)
}
