package app.ralrelia

import com.welleren.data.api.CoinTransferApi

/** Coin transfers between family members, handed to the item screens with its API and session. */
class CoinTransferRepository(val api: CoinTransferApi, val authRepository: AuthRepository)
