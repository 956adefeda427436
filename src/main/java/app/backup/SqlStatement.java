/*
 * A SupportSQLiteQuery that holds SQL text and a fixed-size array of string arguments. acquire
 * sizes the array, bindString fills its slots, and bindTo hands them to a program when the query
 * runs.
 */
package app.backup;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** A query and the values of its "?" arguments. */
public final class SqlStatement implements SupportSQLiteQuery {
    private final String sql;
    private final String[] args;

    private SqlStatement(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlStatement acquire(int argCount, String sql) {
        return new SqlStatement(sql, argCount);
    }

    /** Index 1 is the first argument. */
    public void bindString(int index, String value) {
        // Index 0, or an index above argCount, throws ArrayIndexOutOfBoundsException.
        args[index - 1] = value;
    }

    public void release() {
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            // An argument that was never bound stays null and is bound as SQL NULL; with argCount
            // 2 and only index 1 set, parameter 2 binds NULL.
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, args[i]);
            }
        }
    }

    @Override
    public int getArgCount() {
        return args.length;
    }
}
