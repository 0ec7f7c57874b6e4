package app.ralrelia

import com.welleren.data.api.RuleApi

/** The rules of the signed-in session that AdminTask's loaders hand to their callbacks: the rule API and the session. */
class RulesRepository(val ruleApi: RuleApi, val authRepository: AuthRepository)
