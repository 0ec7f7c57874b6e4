/*
 * Turns each RuleEntity into a row of the cached_rules table for Room's insertion adapter:
 * createQuery supplies an INSERT OR REPLACE with 41 positional placeholders, and bind fills them
 * one by one in the same column order. Nullable values bind SQL NULL, Booleans bind 1 or 0, and
 * list and map fields are first turned into JSON text through the RuleConverters held by the
 * owning RuleDaoImpl. RuleDaoImpl.replaceAll drives it, calling insert with the whole list inside
 * its transaction.
 */
package app.rules;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.RuleConverters;

import com.welleren.data.local.WelleRenDb_Impl;
import com.squareup.moshi.JsonAdapter;

import java.util.List;
import java.util.Map;


public final class RuleInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Kept only to reach dao.converters during bind; the adapter has no converters of its own.
     */
    public final RuleDaoImpl dao;

    public RuleInsertAdapter(RuleDaoImpl ruleDaoImpl, WelleRenDb_Impl welleRenDb_Impl) {
        super(welleRenDb_Impl);
        this.dao = ruleDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one overwrites it instead of
        // failing the insert. Placeholder n binds the nth column listed here, so adding, removing
        // or reordering a column means changing this list, the bind indexes below and
        // RuleQueryCallable together.
        return "INSERT OR REPLACE INTO `cached_rules` (`id`,`ruleType`,`configPackageName`,`configAppName`,`configLimitMinutes`,`configStartTime`,`configEndTime`,`configDays`,`configBlockAll`,`configApps`,`configCategory`,`configDomains`,`configWorkDurationMin`,`configBreakDurationMin`,`configPrewarningMin`,`configResetOnScreenOffMin`,`configMode`,`configScopeType`,`configScopeApps`,`enabled`,`priority`,`blockingMessage`,`configSelfBlocking`,`configTier`,`configExpiresAtMs`,`configSelf`,`configPinBypass`,`heldSinceMs`,`configService`,`configServiceName`,`usedElsewhereSeconds`,`usedHereSeconds`,`ruleBonusMinutes`,`usageDay`,`configAllowedApps`,`configDaysMinutes`,`cancelAvailableAtMs`,`cancelExpiresAtMs`,`configNetwork`,`configAirplaneReminder`,`configWarnBefore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementWrapper, Object obj) {
        SupportSQLiteStatement sqliteStatementWrapper2 = sqliteStatementWrapper;
        // The adapter is typed on Object, so each entity is cast here; passing anything but a
        // RuleEntity throws ClassCastException.
        RuleEntity ruleEntity = (RuleEntity)obj;
        boolean b = false;
        boolean b2 = false;
        // id and ruleType are bound with no null check, and SupportSQLiteStatement.bindString does
        // not accept null, so ruleType must be set on every entity.
        sqliteStatementWrapper2.bindLong(1, (long)ruleEntity.id);
        sqliteStatementWrapper2.bindString(2, ruleEntity.ruleType);
        // Each nullable column follows this pattern: a null field binds SQL NULL, otherwise the
        // value is bound with its matching type, so a missing value reads back as null rather than
        // as 0 or an empty string.
        if (ruleEntity.configPackageName == null) {
            sqliteStatementWrapper2.bindNull(3);
        } else {
            sqliteStatementWrapper2.bindString(3, ruleEntity.configPackageName);
        }
        if (ruleEntity.configAppName == null) {
            sqliteStatementWrapper2.bindNull(4);
        } else {
            sqliteStatementWrapper2.bindString(4, ruleEntity.configAppName);
        }
        if (ruleEntity.configLimitMinutes == null) {
            sqliteStatementWrapper2.bindNull(5);
        } else {
            sqliteStatementWrapper2.bindLong(5, (long)ruleEntity.configLimitMinutes);
        }
        if (ruleEntity.configStartTime == null) {
            sqliteStatementWrapper2.bindNull(6);
        } else {
            sqliteStatementWrapper2.bindString(6, ruleEntity.configStartTime);
        }
        if (ruleEntity.configEndTime == null) {
            sqliteStatementWrapper2.bindNull(7);
        } else {
            sqliteStatementWrapper2.bindString(7, ruleEntity.configEndTime);
        }
        // converters comes from a final field of the DAO, so every row of one insert is serialized
        // with the same adapters.
        final RuleDaoImpl dao = this.dao;
        final RuleConverters converters = dao.converters;
        final List configDays = ruleEntity.configDays;
        String json;
        // The adapter is only called for a non-null list; a null list leaves json null, which
        // binds NULL at index 8, while an empty list is still turned into JSON text.
        if (configDays != null) {
            json = converters.listAdapter.toJson(configDays);
        }
        else {
            json = null;
        }
        if (json == null) {
            sqliteStatementWrapper2.bindNull(8);
        }
        else {
            sqliteStatementWrapper2.bindString(8, json);
        }
        // configBlockAll is a nullable Boolean stored in three states: null binds NULL, TRUE binds
        // 1 and FALSE binds 0, and RuleQueryCallable turns them back the same way.
        final Boolean configBlockAll = ruleEntity.configBlockAll;
        Integer value;
        if (configBlockAll == null) {
            value = null;
        }
        else {
            if (configBlockAll) {
                value = 1;
            }
            else {
                value = 0;
            }
        }
        if (value == null) {
            sqliteStatementWrapper2.bindNull(9);
        }
        else {
            sqliteStatementWrapper2.bindLong(9, (long)value);
        }
        final List configApps = ruleEntity.configApps;
        // converters2 is the same dao.converters object as converters; its listAdapter is also
        // cached below and reused for domains, scope apps and allowed apps.
        final RuleConverters converters2 = dao.converters;
        String json2;
        if (configApps != null) {
            json2 = converters2.listAdapter.toJson(configApps);
        }
        else {
            json2 = null;
        }
        if (json2 == null) {
            sqliteStatementWrapper2.bindNull(10);
        }
        else {
            sqliteStatementWrapper2.bindString(10, json2);
        }
        if (ruleEntity.configCategory == null) {
            sqliteStatementWrapper2.bindNull(11);
        }
        else {
            sqliteStatementWrapper2.bindString(11, ruleEntity.configCategory);
        }
        final JsonAdapter listAdapter = converters2.listAdapter;
        final List configDomains = ruleEntity.configDomains;
        String json3;
        if (configDomains != null) {
            json3 = listAdapter.toJson(configDomains);
        }
        else {
            json3 = null;
        }
        if (json3 == null) {
            sqliteStatementWrapper2.bindNull(12);
        }
        else {
            sqliteStatementWrapper2.bindString(12, json3);
        }
        if (ruleEntity.configWorkDurationMin == null) {
            sqliteStatementWrapper2.bindNull(13);
        }
        else {
            sqliteStatementWrapper2.bindLong(13, (long)ruleEntity.configWorkDurationMin);
        }
        if (ruleEntity.configBreakDurationMin == null) {
            sqliteStatementWrapper2.bindNull(14);
        }
        else {
            sqliteStatementWrapper2.bindLong(14, (long)ruleEntity.configBreakDurationMin);
        }
        if (ruleEntity.configPrewarningMin == null) {
            sqliteStatementWrapper2.bindNull(15);
        }
        else {
            sqliteStatementWrapper2.bindLong(15, (long)ruleEntity.configPrewarningMin);
        }
        if (ruleEntity.configResetOnScreenOffMin == null) {
            sqliteStatementWrapper2.bindNull(16);
        }
        else {
            sqliteStatementWrapper2.bindLong(16, (long)ruleEntity.configResetOnScreenOffMin);
        }
        if (ruleEntity.configMode == null) {
            sqliteStatementWrapper2.bindNull(17);
        }
        else {
            sqliteStatementWrapper2.bindString(17, ruleEntity.configMode);
        }
        if (ruleEntity.configScopeType == null) {
            sqliteStatementWrapper2.bindNull(18);
        }
        else {
            sqliteStatementWrapper2.bindString(18, ruleEntity.configScopeType);
        }
        final List configScopeApps = ruleEntity.configScopeApps;
        String json4;
        if (configScopeApps != null) {
            json4 = listAdapter.toJson(configScopeApps);
        }
        else {
            json4 = null;
        }
        if (json4 == null) {
            sqliteStatementWrapper2.bindNull(19);
        }
        else {
            sqliteStatementWrapper2.bindString(19, json4);
        }
        // enabled is a primitive flag bound as 1 or 0; getEnabledRules filters on enabled = 1, so
        // a rule stored with 0 is left out of that query.
        sqliteStatementWrapper2.bindLong(20, (long)(ruleEntity.enabled ? 1 : 0));
        // priority is what getEnabledRules sorts on, highest first.
        sqliteStatementWrapper2.bindLong(21, (long)ruleEntity.priority);
        if (ruleEntity.blockingMessage == null) {
            sqliteStatementWrapper2.bindNull(22);
        }
        else {
            sqliteStatementWrapper2.bindString(22, ruleEntity.blockingMessage);
        }
        long n;
        // configSelfBlocking and configAirplaneReminder are bound through a local long; like the
        // other primitive flags they are never stored as NULL.
        if (ruleEntity.configSelfBlocking) {
            n = 1;
        }
        else {
            n = 0;
        }
        sqliteStatementWrapper2.bindLong(23, n);
        if (ruleEntity.configTier == null) {
            sqliteStatementWrapper2.bindNull(24);
        }
        else {
            sqliteStatementWrapper2.bindString(24, ruleEntity.configTier);
        }
        if (ruleEntity.configExpiresAtMs == null) {
            sqliteStatementWrapper2.bindNull(25);
        }
        else {
            sqliteStatementWrapper2.bindLong(25, (long)ruleEntity.configExpiresAtMs);
        }
        // b and b2 start false on each call and are set only for true fields, so configSelf and
        // configPinBypass bind 1 when set and 0 otherwise.
        if (ruleEntity.configSelf) {
            b = true;
        }
        sqliteStatementWrapper2.bindLong(26, (long)(b ? 1 : 0));
        if (ruleEntity.configPinBypass) {
            b2 = true;
        }
        sqliteStatementWrapper2.bindLong(27, (long)(b2 ? 1 : 0));
        if (ruleEntity.heldSinceMs == null) {
            sqliteStatementWrapper2.bindNull(28);
        }
        else {
            sqliteStatementWrapper2.bindLong(28, (long)ruleEntity.heldSinceMs);
        }
        if (ruleEntity.configService == null) {
            sqliteStatementWrapper2.bindNull(29);
        }
        else {
            sqliteStatementWrapper2.bindString(29, ruleEntity.configService);
        }
        if (ruleEntity.configServiceName == null) {
            sqliteStatementWrapper2.bindNull(30);
        }
        else {
            sqliteStatementWrapper2.bindString(30, ruleEntity.configServiceName);
        }
        // These three counters are bound with no null check, and RuleQueryCallable reads them back
        // with getLong and getInt, so they are always stored as numbers.
        sqliteStatementWrapper2.bindLong(31, ruleEntity.usedElsewhereSeconds);
        sqliteStatementWrapper2.bindLong(32, ruleEntity.usedHereSeconds);
        sqliteStatementWrapper2.bindLong(33, (long)ruleEntity.ruleBonusMinutes);
        if (ruleEntity.usageDay == null) {
            sqliteStatementWrapper2.bindNull(34);
        }
        else {
            sqliteStatementWrapper2.bindString(34, ruleEntity.usageDay);
        }
        final List configAllowedApps = ruleEntity.configAllowedApps;
        String json5;
        if (configAllowedApps != null) {
            json5 = listAdapter.toJson(configAllowedApps);
        }
        else {
            json5 = null;
        }
        if (json5 == null) {
            sqliteStatementWrapper2.bindNull(35);
        }
        else {
            sqliteStatementWrapper2.bindString(35, json5);
        }
        // The map field uses mapAdapter instead of listAdapter; RuleQueryCallable parses it back
        // with mapAdapter.fromJson.
        final Map configDaysMinutes = ruleEntity.configDaysMinutes;
        String json6;
        if (configDaysMinutes != null) {
            json6 = converters2.mapAdapter.toJson(configDaysMinutes);
        }
        else {
            json6 = null;
        }
        if (json6 == null) {
            sqliteStatementWrapper2.bindNull(36);
        }
        else {
            sqliteStatementWrapper2.bindString(36, json6);
        }
        if (ruleEntity.cancelAvailableAtMs == null) {
            sqliteStatementWrapper2.bindNull(37);
        }
        else {
            sqliteStatementWrapper2.bindLong(37, (long)ruleEntity.cancelAvailableAtMs);
        }
        if (ruleEntity.cancelExpiresAtMs == null) {
            sqliteStatementWrapper2.bindNull(38);
        }
        else {
            sqliteStatementWrapper2.bindLong(38, (long)ruleEntity.cancelExpiresAtMs);
        }
        if (ruleEntity.configNetwork == null) {
            sqliteStatementWrapper2.bindNull(39);
        }
        else {
            sqliteStatementWrapper2.bindString(39, ruleEntity.configNetwork);
        }
        long n2;
        if (ruleEntity.configAirplaneReminder) {
            n2 = 1;
        }
        else {
            n2 = 0;
        }
        sqliteStatementWrapper2.bindLong(40, n2);
        // Index 41 is the last column, configWarnBefore; with it every placeholder in createQuery
        // has been given a value on this call.
        final long n3 = ruleEntity.configWarnBefore ? 1L : 0L;
        sqliteStatementWrapper2.bindLong(41, n3);
    }
}
