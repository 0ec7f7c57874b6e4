package com.welleren.service

import android.content.Context
import app.rules.RuleDao

/** Start-up of the rule cache from what the device stored. */
object RuleSyncGate {

    /** Seeds [RuleCache] with the rules stored in cached_rules, so enforcement starts before any sync. */
    suspend fun initIdentityDomains(context: Context, ruleDao: RuleDao) {
        RuleCache.seed(ruleDao)
    }
}
