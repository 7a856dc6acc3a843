package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Drops the named table from the database this function is applied to. */
public final class SqlTableApplier implements Function {

    public final String tableName;

    @Override
    public final Object apply( Object input) {
        // input must be a SQLiteDatabase or the cast throws. The method always returns null.
        SQLiteDatabase db = (SQLiteDatabase) input;
        String tableName = this.tableName;
        TableHelper.dropTable(db, tableName);
        return null;
    }

    /**
     * helper is not stored.
     */
    public SqlTableApplier(TableHelper helper, String tableName) {
        this.tableName = tableName;
    }
}
