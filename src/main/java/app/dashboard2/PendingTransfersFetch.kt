package app.dashboard2

import app.network.ApiException
import com.welleren.data.api.TransferAuditDto

/**
 * Fetches the pending coin transfers. A 404 resolves to a null list; other
 * failures are returned as a failed result.
 */
internal class PendingTransfersFetch(
    service: SessionViewModel
) {
    private val service: SessionViewModel = service

    /**
     * ApiException is caught first so that a 404 becomes success(null), which differs from an
     * empty list.
     */
    suspend fun run(): Result<List<TransferAuditDto?>?> = try {
        Result.success(service.coinTransferApi.list(status = "pending"))
    } catch (e: ApiException) {
        if (e.code == 404) Result.success(null)
        else Result.failure(e)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
