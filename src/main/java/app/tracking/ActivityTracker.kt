package app.tracking

import app.ralrelia.AuthRepository
import com.welleren.data.api.ActivityApi

/** The device's activity reports, handed to the child home screen with its API and session. */
class ActivityTracker(val api: ActivityApi, val authRepository: AuthRepository)
