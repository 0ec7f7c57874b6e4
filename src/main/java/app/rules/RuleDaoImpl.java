/*
 * Data access for the cached_rules table: two reads and a full replace, each run through
 * CoroutinesRoom.execute so the caller suspends until the database work finishes. The reads hand
 * cursor handling to RuleQueryCallable, which picks its branch by an int kind. The replace writes
 * rows through RuleInsertAdapter, and both helpers reach back into this object for the database
 * and the converters.
 */
package app.rules;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.welleren.data.local.WelleRenDb_Impl;

import app.converters.RuleConverters;

import kotlin.coroutines.Continuation;

/**
 * Both queries hand a callable, a fresh CancellationSignal and the caller's continuation to
 * CoroutinesRoom.execute.
 */
public final class RuleDaoImpl implements RuleDao {
    /**
     * converters is shared: RuleInsertAdapter reads it when writing the JSON columns and
     * RuleQueryCallable reads it when parsing them back.
     */
    public final RuleConverters converters = new RuleConverters();
    public final WelleRenDb_Impl database;
    public final RuleInsertAdapter insertionAdapterOfRuleEntity;
    public final BatteryTotals __deletionAdapterOfRuleEntity;

    public RuleDaoImpl(WelleRenDb_Impl __db) {
        this.database = __db;
        this.insertionAdapterOfRuleEntity = new RuleInsertAdapter(this, __db);
        this.__deletionAdapterOfRuleEntity = new BatteryTotals(__db, 0);
    }

    public Object getEnabledRules(Continuation continuation) {
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire("SELECT * FROM cached_rules WHERE enabled = 1 ORDER BY priority DESC", 0);
        CancellationSignal __cancellationSignal = new CancellationSignal();
        // Any non-zero kind makes RuleQueryCallable map every row to a RuleEntity, so this returns
        // only enabled rules, highest priority first.
        int n = 1;
        return CoroutinesRoom.execute(this.database, false, __cancellationSignal, new RuleQueryCallable(this, __statement, n), continuation);
    }

    public Object countRules(Continuation continuation) {
        RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM cached_rules", 0);
        CancellationSignal __cancellationSignal = new CancellationSignal();
        // Kind 0 selects the callable's count branch, which yields the single COUNT(*) value, or 0
        // if the cursor has no row.
        int n = 0;
        return CoroutinesRoom.execute(this.database, false, __cancellationSignal, new RuleQueryCallable(this, __statement, n), continuation);
    }

    public Object replaceAll(final java.util.List<RuleEntity> rules, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new java.util.concurrent.Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The delete and all inserts share one transaction: if insert throws,
                // endTransaction runs without setTransactionSuccessful, so the table keeps its old
                // rows instead of being left empty.
                database.beginTransaction();
                try {
                    database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM cached_rules");
                    insertionAdapterOfRuleEntity.insert(rules);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, continuation);
    }
}
