package app.biometric.ui

import androidx.compose.runtime.Composable
import app.childhome.UnblockRequest

/** An unblock request's card: the app, the reason, the minutes asked for and its status. */
@Composable
fun UnblockRequestCard(request: UnblockRequest) =
    PlainCard(request.appName, request.reason.ifBlank { null }, request.requestedMinutes?.let { "$it min" }, request.status)

/** The location monitor: app.dashboard2.LocationScreen. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun GeofenceScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.GeofenceViewModel) =
    app.dashboard2.LocationScreen(onBack, vm)
