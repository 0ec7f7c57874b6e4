/*
 * Runs three start-up steps in a fixed order on the service's application context: it seeds
 * identity domains from the rule DAO, applies the metered-data policy, and reconciles radio
 * silence with the reason service_start. Only the first step is wrapped in runCatching, so an
 * exception from either later step propagates to whoever calls run.
 */
package com.welleren.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import app.mineza.MineZaController

/**
 * Start-up work for [WelleRenService]: loads the rule cache, applies the
 * metered-data policy and reconciles radio-silence state.
 *
 * @param service the hosting [WelleRenService].
 */
class ServiceBootstrapTask(private val service: WelleRenService) {

    suspend fun run(scope: CoroutineScope) {
        // Rule cache bootstrap; a failure is logged and start-up goes on.
        val ctx = service.applicationContext
        runCatching {
            RuleSyncGate.initIdentityDomains(ctx, service.ruleDao)
        }.onFailure {
            Log.w("WelleRen.Service", "action=rule_cache_bootstrap outcome=failed detail=${it.message}")
        }

        val appCtx = service.applicationContext

        // Apply metered-data setting.
        ServiceBootstrap.applyMeteredPolicy(appCtx, service.meteredDataPolicy)

        // Reconcile Radio Silence state on every service start.
        MineZaController.reconcile(appCtx, "service_start")
    }
}
