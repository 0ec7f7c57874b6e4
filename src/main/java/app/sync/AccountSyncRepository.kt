package app.sync

import app.ralrelia.AuthRepository

/** The account whose data the message screens keep in step, handed on with its session. */
class AccountSyncRepository(val authRepository: AuthRepository)
