package com.welleren.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.rules.RuleDao

/** The app's Room database (cached_rules). Room's annotation processor isn't run: [WelleRenDb_Impl] is hand-written. */
abstract class WelleRenDb : RoomDatabase() {
    abstract fun ruleDao(): RuleDao

    companion object {
        const val NAME = "welleren.db"

        fun build(context: Context): WelleRenDb =
            Room.databaseBuilder(context, WelleRenDb::class.java, NAME).build()
    }
}
