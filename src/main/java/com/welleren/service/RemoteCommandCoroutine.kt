package com.welleren.service

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [RuleHolder.runRules] in the given [scope].
 */
suspend fun remoteCommandCoroutine(rules: RuleHolder, scope: CoroutineScope) = rules.runRules(scope)
