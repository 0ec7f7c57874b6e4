/*
 * Reads the user's coin balance through service.fetchByKey under the "balance" key.
 */
package app.dashboard

import app.services.Services

class CoinBalanceLoader(
    private val service: Services,
    private val userId: String,
) {
    suspend fun load(): Int = service.fetchByKey("balance") {
        service.coins.getBalance(userId).balance
    }
}
