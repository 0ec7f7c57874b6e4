/*
 * Runs one of the rule DAO's read queries on the database and turns the cursor into a result: kind
 * 0 reads a single count, any other kind builds a list of RuleEntity from every row. The same
 * object carries the DAO, for its database and converters, and the acquired RoomSQLiteQuery, which
 * call releases after use, so each instance serves a single call. Column values are decoded the
 * reverse way RuleInsertAdapter encodes them: NULL stays null, integer flags become Booleans, and
 * JSON text becomes lists or a map.
 */
package app.rules;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.welleren.data.local.WelleRenDb_Impl;



import app.converters.RuleConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A raw Callable, so both branches return Object: an Integer for the count and an ArrayList of
 * RuleEntity for the rows.
 */
public final class RuleQueryCallable implements Callable {
    /**
     * 0 selects the count branch; every other value, including the 1 passed by getEnabledRules,
     * selects the row-mapping branch.
     */
    public final int queryKind;
    public final RuleDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public RuleQueryCallable(RuleDaoImpl ruleDaoImpl, RoomSQLiteQuery sqlQuery, int i) {
        this.queryKind = i;
        this.dao = ruleDaoImpl;
        this.statement = sqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        // The kind is fixed at construction, so one instance always takes the same branch.
        switch (this.queryKind) {
            case 0: {
                WelleRenDb_Impl welleRenDb_Impl = this.dao.database;
                // DBUtil.query runs the acquired statement against the DAO's database; the false
                // argument asks for the cursor not to be copied.
                Cursor query = DBUtil.query(welleRenDb_Impl, this.statement, false);
                try {
                    int n;
                    // COUNT(*) yields one row, so its first column holds the count; an empty
                    // cursor falls back to 0 instead of reading a missing row. Example: three
                    // stored rules give a row holding 3, which is boxed to Integer 3.
                    if (query.moveToFirst()) {
                        n = query.getInt(0);
                    } else {
                        n = 0;
                    }
                    return n;
                } finally {
                    // The cursor is closed and the statement released in finally, so both happen
                    // on return and when reading throws; after release the query object must not
                    // be used again.
                    query.close();
                    this.statement.release();
                }
            }
            default: {
                WelleRenDb_Impl welleRenDb_Impl2 = this.dao.database;
                // These are the same RuleConverters that RuleInsertAdapter used to write the JSON
                // columns, so text written there is parsed with matching adapters here.
                RuleConverters ruleConverters = this.dao.converters;
                RoomSQLiteQuery sqlQuery = this.statement;
                Cursor query2 = DBUtil.query(welleRenDb_Impl2, sqlQuery, false);
                try {
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row; getColumnIndexOrThrow throws IllegalArgumentException when a name
                    // is absent from the result, so a renamed column fails here rather than
                    // reading the wrong data.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query2, "ruleType");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query2, "configPackageName");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query2, "configAppName");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query2, "configLimitMinutes");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query2, "configStartTime");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query2, "configEndTime");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query2, "configDays");
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query2, "configBlockAll");
                    int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query2, "configApps");
                    int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query2, "configCategory");
                    int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query2, "configDomains");
                    int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query2, "configWorkDurationMin");
                    int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query2, "configBreakDurationMin");
                    int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query2, "configPrewarningMin");
                    int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query2, "configResetOnScreenOffMin");
                    int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query2, "configMode");
                    int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query2, "configScopeType");
                    int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query2, "configScopeApps");
                    int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query2, "enabled");
                    int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query2, "priority");
                    int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query2, "blockingMessage");
                    int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query2, "configSelfBlocking");
                    int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query2, "configTier");
                    int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query2, "configExpiresAtMs");
                    int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query2, "configSelf");
                    int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query2, "configPinBypass");
                    int columnIndex28 = CursorUtil.getColumnIndexOrThrow(query2, "heldSinceMs");
                    int columnIndex29 = CursorUtil.getColumnIndexOrThrow(query2, "configService");
                    int columnIndex30 = CursorUtil.getColumnIndexOrThrow(query2, "configServiceName");
                    int columnIndex31 = CursorUtil.getColumnIndexOrThrow(query2, "usedElsewhereSeconds");
                    int columnIndex32 = CursorUtil.getColumnIndexOrThrow(query2, "usedHereSeconds");
                    int columnIndex33 = CursorUtil.getColumnIndexOrThrow(query2, "ruleBonusMinutes");
                    int columnIndex34 = CursorUtil.getColumnIndexOrThrow(query2, "usageDay");
                    int columnIndex35 = CursorUtil.getColumnIndexOrThrow(query2, "configAllowedApps");
                    int columnIndex36 = CursorUtil.getColumnIndexOrThrow(query2, "configDaysMinutes");
                    int columnIndex37 = CursorUtil.getColumnIndexOrThrow(query2, "cancelAvailableAtMs");
                    int columnIndex38 = CursorUtil.getColumnIndexOrThrow(query2, "cancelExpiresAtMs");
                    int columnIndex39 = CursorUtil.getColumnIndexOrThrow(query2, "configNetwork");
                    int columnIndex40 = CursorUtil.getColumnIndexOrThrow(query2, "configAirplaneReminder");
                    int columnIndex41 = CursorUtil.getColumnIndexOrThrow(query2, "configWarnBefore");
                    // getCount only sizes the list up front; rows are added as moveToNext advances
                    // from before the first row, and an empty result returns an empty list.
                    ArrayList list = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // id and ruleType are read directly, with no NULL check, matching the
                        // unconditional bindings in RuleInsertAdapter.
                        int int1 = query2.getInt(columnIndex);
                        String string = query2.getString(columnIndex2);
                        String string2;
                        // Each nullable column is tested with isNull before it is read; for
                        // numeric fields this matters, since getInt and getLong return primitives,
                        // so a NULL limit stays null instead of turning into 0.
                        if (query2.isNull(columnIndex3)) {
                            string2 = null;
                        } else {
                            string2 = query2.getString(columnIndex3);
                        }
                        String string3;
                        if (query2.isNull(columnIndex4)) {
                            string3 = null;
                        } else {
                            string3 = query2.getString(columnIndex4);
                        }
                        Integer n2;
                        if (query2.isNull(columnIndex5)) {
                            n2 = null;
                        } else {
                            n2 = query2.getInt(columnIndex5);
                        }
                        String string4;
                        if (query2.isNull(columnIndex6)) {
                            string4 = null;
                        } else {
                            string4 = query2.getString(columnIndex6);
                        }
                        String string5;
                        if (query2.isNull(columnIndex7)) {
                            string5 = null;
                        } else {
                            string5 = query2.getString(columnIndex7);
                        }
                        // JSON list columns pass null for NULL and the stored text otherwise to
                        // ruleConverters.toList, the same call used for configDays, configApps,
                        // configDomains, configScopeApps and configAllowedApps.
                        List list2 = ruleConverters.toList(query2.isNull(columnIndex8) ? null : query2.getString(columnIndex8));
                        Integer n3;
                        if (query2.isNull(columnIndex9)) {
                            n3 = null;
                        } else {
                            n3 = query2.getInt(columnIndex9);
                        }
                        // configBlockAll comes back in three states: NULL gives null, 0 gives
                        // false and any other integer gives true, so a stored 1 and a stored 2
                        // both read as true.
                        Boolean value;
                        if (n3 == null) {
                            value = null;
                        } else {
                            value = n3 != 0;
                        }
                        List list3 = ruleConverters.toList(query2.isNull(columnIndex10) ? null : query2.getString(columnIndex10));
                        String string6;
                        if (query2.isNull(columnIndex11)) {
                            string6 = null;
                        } else {
                            string6 = query2.getString(columnIndex11);
                        }
                        List list4 = ruleConverters.toList(query2.isNull(columnIndex12) ? null : query2.getString(columnIndex12));
                        Integer n4;
                        if (query2.isNull(columnIndex13)) {
                            n4 = null;
                        } else {
                            n4 = query2.getInt(columnIndex13);
                        }
                        Integer n5;
                        if (query2.isNull(columnIndex14)) {
                            n5 = null;
                        } else {
                            n5 = query2.getInt(columnIndex14);
                        }
                        Integer n6;
                        if (query2.isNull(columnIndex15)) {
                            n6 = null;
                        } else {
                            n6 = query2.getInt(columnIndex15);
                        }
                        Integer n7;
                        if (query2.isNull(columnIndex16)) {
                            n7 = null;
                        } else {
                            n7 = query2.getInt(columnIndex16);
                        }
                        String string7;
                        if (query2.isNull(columnIndex17)) {
                            string7 = null;
                        } else {
                            string7 = query2.getString(columnIndex17);
                        }
                        String string8;
                        if (query2.isNull(columnIndex18)) {
                            string8 = null;
                        } else {
                            string8 = query2.getString(columnIndex18);
                        }
                        List list5 = ruleConverters.toList(query2.isNull(columnIndex19) ? null : query2.getString(columnIndex19));
                        // Non-null flag columns are read as int and compared with 0, turning 1
                        // into true and 0 into false; enabled, configSelfBlocking, configSelf,
                        // configPinBypass and configAirplaneReminder all use this.
                        final boolean b = query2.getInt(columnIndex20) != 0;
                        final int int2 = query2.getInt(columnIndex21);
                        String string9;
                        if (query2.isNull(columnIndex22)) {
                            string9 = null;
                        } else {
                            string9 = query2.getString(columnIndex22);
                        }
                        final boolean b2 = query2.getInt(columnIndex23) != 0;
                        String string10;
                        if (query2.isNull(columnIndex24)) {
                            string10 = null;
                        } else {
                            string10 = query2.getString(columnIndex24);
                        }
                        // Millisecond timestamp columns use Long and getLong, so values past the
                        // int range are kept whole.
                        Long n8;
                        if (query2.isNull(columnIndex25)) {
                            n8 = null;
                        } else {
                            n8 = query2.getLong(columnIndex25);
                        }
                        final boolean b3 = query2.getInt(columnIndex26) != 0;
                        final boolean b4 = query2.getInt(columnIndex27) != 0;
                        Long n9;
                        if (query2.isNull(columnIndex28)) {
                            n9 = null;
                        } else {
                            n9 = query2.getLong(columnIndex28);
                        }
                        String string11;
                        if (query2.isNull(columnIndex29)) {
                            string11 = null;
                        } else {
                            string11 = query2.getString(columnIndex29);
                        }
                        String string12;
                        if (query2.isNull(columnIndex30)) {
                            string12 = null;
                        } else {
                            string12 = query2.getString(columnIndex30);
                        }
                        // The two seconds counters use getLong and ruleBonusMinutes uses getInt,
                        // each read without a NULL check.
                        final long long1 = query2.getLong(columnIndex31);
                        final long long2 = query2.getLong(columnIndex32);
                        final int int3 = query2.getInt(columnIndex33);
                        String string13;
                        if (query2.isNull(columnIndex34)) {
                            string13 = null;
                        } else {
                            string13 = query2.getString(columnIndex34);
                        }
                        List list6 = ruleConverters.toList(query2.isNull(columnIndex35) ? null : query2.getString(columnIndex35));
                        String string14;
                        if (query2.isNull(columnIndex36)) {
                            string14 = null;
                        } else {
                            string14 = query2.getString(columnIndex36);
                        }
                        // configDaysMinutes is parsed here with mapAdapter.fromJson instead of a
                        // RuleConverters helper; a NULL column skips the adapter and passes null.
                        Map mapFromJson;
                        if (string14 != null) {
                            mapFromJson = (Map) ruleConverters.mapAdapter.fromJson(string14);
                        } else {
                            mapFromJson = null;
                        }
                        Long n10;
                        if (query2.isNull(columnIndex37)) {
                            n10 = null;
                        } else {
                            n10 = query2.getLong(columnIndex37);
                        }
                        Long n11;
                        if (query2.isNull(columnIndex38)) {
                            n11 = null;
                        } else {
                            n11 = query2.getLong(columnIndex38);
                        }
                        String string15;
                        if (query2.isNull(columnIndex39)) {
                            string15 = null;
                        } else {
                            string15 = query2.getString(columnIndex39);
                        }
                        final boolean b5 = query2.getInt(columnIndex40) != 0;
                        // configWarnBefore is kept as a raw int here and turned into a Boolean
                        // only in the constructor call below, by the same non-zero rule.
                        final int int4 = query2.getInt(columnIndex41);
                        // Constructor arguments follow the table's column order, positions 1 to
                        // 41; reordering either side without the other puts values in the wrong
                        // fields, and neighbours of the same type, such as the two Long cancel
                        // timestamps, would not be caught by the compiler.
                        list.add(new RuleEntity(int1, string, string2, string3, n2, string4, string5, list2, value, list3, string6, list4, n4, n5, n6, n7, string7, string8, list5, b, int2, string9, b2, string10, n8, b3, b4, n9, string11, string12, long1, long2, int3, string13, list6, mapFromJson, n10, n11, string15, b5, int4 != 0));
                    }
                    return list;
                } finally {
                    // Closing and releasing happen here for the list branch too, including when a
                    // column lookup or JSON parse throws partway through the rows.
                    query2.close();
                    this.statement.release();
                }
            }
        }
    }
}
