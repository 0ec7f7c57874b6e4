package app.sqlite;

/** A compiled insert/update/delete statement: the two calls SqliteStatementWrapper answers. */
public interface SqlStatement {
    long insert();

    int updateOrDelete();
}
