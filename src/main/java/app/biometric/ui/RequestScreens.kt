package app.biometric.ui

import androidx.compose.runtime.Composable
import app.childhome.UnblockRequest

/** An unblock request's card: the app, the reason, the minutes asked for and its status. */
@Composable
fun UnblockRequestCard(request: UnblockRequest) =
    PlainCard(request.appName, request.reason.ifBlank { null }, request.requestedMinutes?.let { "$it min" }, request.status)
