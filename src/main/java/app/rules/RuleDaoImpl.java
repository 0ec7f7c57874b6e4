package app.rules;

import app.room.SqlQuery;

import android.os.CancellationSignal;

import com.welleren.data.local.WelleRenDb_Impl;
import com.welleren.service.PendingCountJob;

import app.biometric.ui.TamperClassifier;

import app.converters.RuleConverters;

import app.coroutines.internal.BaseContinuationImpl;

/**
 * Both queries hand a callable, a fresh CancellationSignal and the caller's continuation to
 * TamperClassifier.classify.
 */
public final class RuleDaoImpl implements RuleDao {
    public final RuleConverters converters = new RuleConverters();
    public final WelleRenDb_Impl database;
    public final RuleInsertAdapter insertionAdapterOfRuleEntity;
    public final BatteryTotals __deletionAdapterOfRuleEntity;

    public RuleDaoImpl(WelleRenDb_Impl __db) {
        this.database = __db;
        this.insertionAdapterOfRuleEntity = new RuleInsertAdapter(this, __db);
        this.__deletionAdapterOfRuleEntity = new BatteryTotals(__db, 0);
    }

    public Object getEnabledRules(BaseContinuationImpl continuation) {
        // Only enabled rules, with the highest priority first. Kind 1 makes the callable map full
        // rows to RuleEntity.
        SqlQuery __statement = SqlQuery.acquire(0, "SELECT * FROM cached_rules WHERE enabled = 1 ORDER BY priority DESC");
        CancellationSignal __cancellationSignal = new CancellationSignal();
        int n = 1;
        return TamperClassifier.classify(this.database, __cancellationSignal, new RuleQueryCallable(this, __statement, n), continuation);
    }

    public Object countRules(PendingCountJob continuation) {
        SqlQuery __statement = SqlQuery.acquire(0, "SELECT COUNT(*) FROM cached_rules");
        CancellationSignal __cancellationSignal = new CancellationSignal();
        int n = 0;
        // Kind 0 makes the callable return the COUNT(*) value, or 0 when no row comes back.
        return TamperClassifier.classify(this.database, __cancellationSignal, new RuleQueryCallable(this, __statement, n), continuation);
    }
}
