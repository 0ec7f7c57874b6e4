package app.family

import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

/** Loads the alerts for one child through [OsaRepository.loadPart] under the "alerts" key. */
internal class AlertsLoad(
    private val repository: OsaRepository,
    private val userId: String,
    private val childUserId: Int?,
    private val day: LocalDate,
    private val zone: ZoneId,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused; a null child id fails only when AlertsFetch is invoked, not
     * here.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.loadPart("alerts", AlertsFetch(repository, userId, childUserId, day, zone))
}
