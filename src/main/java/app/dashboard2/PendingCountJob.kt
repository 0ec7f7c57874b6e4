/*
 * Counts the entries getPending returns for the given mac value.
 */
package app.dashboard2

class PendingCountJob(
    private val owner: PendingRepository,
    private val mac: String,
) {
    suspend operator fun invoke(): Int = owner.api.getPending(mac).size
}
