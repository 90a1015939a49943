/*
 * Looks up one text column of installedPkgs for a serial and package name: kind 0 returns iconUrl
 * and any other kind returns label. Only the first matching row is read, and no match or a NULL
 * value gives null.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class PkgLookupQuery implements kotlin.jvm.functions.Function1<Object, Object> {

    public final int kind;
    public final int serial;
    public final String pkgName;

    /**
     * Arguments come in the order serial, package name, kind, which differs from the field order.
     */
    public PkgLookupQuery(int serial, String pkgName, int kind) {
        this.kind = kind;
        this.serial = serial;
        this.pkgName = pkgName;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            final String pkg = pkgName;
            final int i = serial;
            switch (kind) {
                case 0:
                    final SQLiteConnection conn = (SQLiteConnection) obj;
                    final SQLiteStatement stmt = conn.prepare(
                        "SELECT iconUrl FROM installedPkgs WHERE serial = ? AND pkgName = ?"
                    );
                  try {
                        stmt.bindLong(1, i);
                        // A null package name is bound as NULL, and SQL's = never matches NULL, so
                        // such a lookup finds no row and returns null.
                        if (pkg == null) stmt.bindNull(2); else stmt.bindText(2, pkg);
                        final String value;
                        // step returns false when no row matches, so the short circuit skips
                        // isNull and getText on an empty result.
                        if (stmt.step() && !stmt.isNull(0)) {
                            value = stmt.getText(0);
                        } else {
                            value = null;
                        }
                        return value;
                    } finally {
                        stmt.close();
                    }

                default:
                    final SQLiteConnection connection = (SQLiteConnection) obj;
                    final SQLiteStatement statement = connection.prepare(
                        "SELECT label FROM installedPkgs WHERE serial = ? AND pkgName = ?"
                    );
                    try {
                        statement.bindLong(1, i);
                        if (pkg == null) statement.bindNull(2); else statement.bindText(2, pkg);
                        final String labelResult;
                        if (statement.step() && !statement.isNull(0)) {
                            labelResult = statement.getText(0);
                        } else {
                            labelResult = null;
                        }
                        return labelResult;
                    } finally {
                        statement.close();
                    }

            }
        } catch (Throwable th) {
            // Same pass-through as in the other query blocks: any Throwable leaves invoke
            // unwrapped.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
