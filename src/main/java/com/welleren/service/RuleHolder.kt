package com.welleren.service

import kotlinx.coroutines.CoroutineScope

/** What remoteCommandCoroutine runs its rules on (written from that caller). */
interface RuleHolder {
    suspend fun runRules(scope: CoroutineScope)
}
