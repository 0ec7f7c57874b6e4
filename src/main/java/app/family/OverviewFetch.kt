package app.family

/** Fetches the `overview` partial from the family API. */
internal class OverviewFetch(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend () -> Any? {
    /**
     * Returns the family API result as is, without parsing.
     */
    override suspend fun invoke(): Any? = repository.familyApi.overview(userId)
}
