package com.welleren.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.rules.RuleDao
import app.rules.RuleDaoImpl

/**
 * What Room's processor would generate for [WelleRenDb]: the cached_rules schema (the columns
 * RuleInsertAdapter writes and RuleQueryCallable reads) and the DAO.
 */
class WelleRenDb_Impl : WelleRenDb() {

    private val ruleDaoImpl: RuleDaoImpl by lazy { RuleDaoImpl(this) }

    override fun ruleDao(): RuleDao = ruleDaoImpl

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_CACHED_RULES)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `cached_rules`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val callback = RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, "cached_rules")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.execSQL("DELETE FROM `cached_rules`")
    }

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "welleren-cached-rules-1"
        const val CREATE_CACHED_RULES = "CREATE TABLE IF NOT EXISTS `cached_rules` (`id` INTEGER NOT NULL, " +
            "`ruleType` TEXT NOT NULL, `configPackageName` TEXT, `configAppName` TEXT, `configLimitMinutes` INTEGER, " +
            "`configStartTime` TEXT, `configEndTime` TEXT, `configDays` TEXT, `configBlockAll` INTEGER, `configApps` TEXT, " +
            "`configCategory` TEXT, `configDomains` TEXT, `configWorkDurationMin` INTEGER, `configBreakDurationMin` INTEGER, " +
            "`configPrewarningMin` INTEGER, `configResetOnScreenOffMin` INTEGER, `configMode` TEXT, `configScopeType` TEXT, " +
            "`configScopeApps` TEXT, `enabled` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `blockingMessage` TEXT, " +
            "`configSelfBlocking` INTEGER NOT NULL, `configTier` TEXT, `configExpiresAtMs` INTEGER, `configSelf` INTEGER NOT NULL, " +
            "`configPinBypass` INTEGER NOT NULL, `heldSinceMs` INTEGER, `configService` TEXT, `configServiceName` TEXT, " +
            "`usedElsewhereSeconds` INTEGER NOT NULL, `usedHereSeconds` INTEGER NOT NULL, `ruleBonusMinutes` INTEGER NOT NULL, " +
            "`usageDay` TEXT, `configAllowedApps` TEXT, `configDaysMinutes` TEXT, `cancelAvailableAtMs` INTEGER, " +
            "`cancelExpiresAtMs` INTEGER, `configNetwork` TEXT, `configAirplaneReminder` INTEGER NOT NULL, " +
            "`configWarnBefore` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    }
}
