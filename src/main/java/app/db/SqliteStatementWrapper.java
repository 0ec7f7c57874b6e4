/*
 * Adapts an Android SQLiteStatement to SqlStatement: the same statement goes to the superclass for
 * binding, and insert and updateOrDelete run it, returning the new row id or the number of changed
 * rows.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import app.sqlite.SqlStatement;

/**
 * An implementation of {@link SqlStatement} that wraps an {@link
 * SQLiteStatement}
 */
public final class SqliteStatementWrapper extends FrameworkSQLiteProgram implements SqlStatement {

  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public long insert() {
    return statement.executeInsert();
  }

  @Override
  public int updateOrDelete() {
    return statement.executeUpdateDelete();
  }
}
