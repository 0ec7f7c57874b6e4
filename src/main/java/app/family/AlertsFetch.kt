package app.family

import java.time.LocalDate
import java.time.ZoneId

/** Fetches the `alerts` partial for one child; the child id must be known. */
internal class AlertsFetch(
    private val repository: OsaRepository,
    private val userId: String,
    private val childUserId: Int?,
    private val day: LocalDate,
    private val zone: ZoneId,
) : suspend () -> Any? {
    /**
     * Throws IllegalStateException when childUserId is null, before any repository call is made.
     */
    override suspend fun invoke(): Any? =
        repository.countDayActivity(userId, checkNotNull(childUserId), day, zone)
}
