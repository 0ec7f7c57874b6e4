package app.rules

import androidx.room.Room
import com.welleren.data.local.WelleRenDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RuleDaoImplTest {

    private fun rule(id: Int, enabled: Boolean, priority: Int, apps: List<String>?) = RuleEntity(
        id, "app_block", "com.example.game", null, null, null, null, null, null, apps, null, null,
        null, null, null, null, null, null, null, enabled, priority, null, false, null, null, false,
        false, null, null, null, 0L, 0L, 0, null, listOf("com.example.allowed"), mapOf("mon" to 30),
        null, null, null, false, false,
    )

    @Test
    fun enabledRulesComeBackHighestPriorityFirstWithTheirLists() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WelleRenDb::class.java)
            .allowMainThreadQueries().build()
        val dao: RuleDao = db.ruleDao()
        (db.ruleDao() as RuleDaoImpl).insertionAdapterOfRuleEntity.insert(listOf(
            rule(1, true, 1, listOf("com.example.game")),
            rule(2, false, 9, null),
            rule(3, true, 5, emptyList()),
        ))

        val rules = dao.getEnabledRules()

        assertEquals(listOf(3, 1), rules.map { it.id })
        assertEquals(listOf("com.example.game"), rules[1].configApps)
        assertEquals(emptyList<String>(), rules[0].configApps)
        assertEquals(mapOf("mon" to 30), rules[0].configDaysMinutes)
        assertEquals(3, dao.countRules())
        db.close()
    }
}
