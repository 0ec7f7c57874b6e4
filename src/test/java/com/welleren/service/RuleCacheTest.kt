package com.welleren.service

import androidx.room.Room
import app.rules.RuleDaoImpl
import app.rules.RuleEntity
import com.welleren.data.local.WelleRenDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RuleCacheTest {

    @Test
    fun strictAppBlockBlocksItsAppsButNotAnAllowedOne() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, WelleRenDb::class.java).allowMainThreadQueries().build()
        (db.ruleDao() as RuleDaoImpl).insertionAdapterOfRuleEntity.insert(RuleEntity(
            7, "app_block", null, null, null, null, null, null, null,
            listOf("com.example.game", "com.example.school"), null, null, null, null, null, null, "strict",
            null, null, true, 1, null, false, null, null, false, false, null, null, null, 0L, 0L, 0, null,
            null, null, null, null, null, false, false,
        ))
        ServiceState.strictMode = true
        RuleCache.allowedAppPackages = setOf("com.example.school")

        RuleSyncGate.initIdentityDomains(context, db.ruleDao())

        val blocked = RuleCache.getBlockReason(0L, "com.example.game", null)
        assertNotNull(blocked)
        assertEquals(BlockType.PERMANENT, blocked!!.type)
        assertNull(RuleCache.getBlockReason(0L, "com.example.school", null))
        ServiceState.strictMode = false
        RuleCache.allowedAppPackages = emptySet()
        db.close()
    }
}
