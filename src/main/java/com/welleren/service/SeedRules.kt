package com.welleren.service

import app.di.ErrorLogger

/** Seeds the rules for the accessibility service and logs a failure. */
suspend fun seedRules(service: WelleRenAccessibilityService) {
    // Any failure, including fetching the DAO, is logged rather than thrown to the caller.
    runCatching {
        val applicationContext = service.applicationContext
        val ruleDao = service.getRuleDao()
        RuleSyncGate.initIdentityDomains(applicationContext, ruleDao)
    }.exceptionOrNull()?.let { t ->
        ErrorLogger.log("a11y rule seed failed: ", t.message, "DigiGuardA11y")
    }
}
