package app.calllog

import app.rules.RuleDao
import com.welleren.service.RuleCache

/** The rule query app.rules.RuleQueryContinuation resumes: seeding the rule cache from cached_rules. */
object CallLogQueries {
    /** Seeds [cache] (RuleCache when null) from [ruleDao]; without a DAO there is nothing to read. */
    @JvmStatic
    suspend fun run(cache: RuleCache?, ruleDao: RuleDao?) {
        if (ruleDao != null) (cache ?: RuleCache).seed(ruleDao)
    }
}
