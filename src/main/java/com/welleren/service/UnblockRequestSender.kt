package com.welleren.service

import app.ralrelia.AuthRepository
import com.welleren.data.api.RequestsApi

/** Sends the child's unblock requests, handed to the child home screen with its API and session. */
class UnblockRequestSender(val api: RequestsApi, val authRepository: AuthRepository)
