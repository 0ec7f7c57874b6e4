package app.rules;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes one RuleEntity from cached_rules by its id (kind 0, the only kind RuleDaoImpl builds).
 */
public final class BatteryTotals extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public BatteryTotals(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `cached_rules` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((RuleEntity) entity).id);
    }
}
