package com.welleren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import app.biometric.ui.SecurityScreens
import app.call.ui.CallOverlay
import app.dispatch2.AppNavGraph
import app.dispatch2.PushTapBus
import app.dispatch2.SessionStore
import app.dispatch2.WidgetRouteBus
import app.pause.PauseBus
import V3.C_2
import V3.F_2

/**
 * The activity's content: the navigation host over AppNavGraph's routes, starting at the session's
 * home route. While [locked] is set the unlock screen (SecurityScreens.BiometricGate) stands in its
 * place. Routes handed over by MainActivity (widget taps, partner pauses) are opened here, and calls
 * over it all (CallOverlay).
 */
@Composable
fun MainContent(locked: MutableState<Boolean>) {
    val context = LocalContext.current
    if (locked.value) {
        SecurityScreens.BiometricGate(context as FragmentActivity) { locked.value = false }
        return
    }
    val session: SessionStore = viewModel(factory = app.core.ViewModelFactory)
    val navController = remember { F_2(context) }
    val startRoute = remember { session.homeRoute() }
    Box(Modifier.fillMaxSize()) {
        NavHost(navController = navController, startDestination = startRoute) {
            AppNavGraph(session, navController, 0).invoke(C_2(this))
        }
        CallOverlay(viewModel(factory = app.core.ViewModelFactory))
    }
    LaunchedEffect(navController) {
        WidgetRouteBus.flow.collect { route ->
            WidgetRouteBus.flow.resetReplayCache()
            navController.navigate(route)
        }
    }
    LaunchedEffect(navController) {
        PushTapBus.flow.collect { tap ->
            PushTapBus.flow.resetReplayCache()
            PushTapBus.routeFor(tap, session.homeRoute())?.let { navController.navigate(it) }
        }
    }
    LaunchedEffect(navController) {
        PauseBus.flow.collect { pauseId ->
            PauseBus.flow.resetReplayCache()
            navController.navigate("partner_pause/$pauseId")
        }
    }
}
