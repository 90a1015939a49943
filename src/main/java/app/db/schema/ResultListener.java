/*
 * Callback interface handed a SupportSQLiteDatabase through its single onResult method.
 */
package app.db.schema;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface ResultListener {
   void onResult(SupportSQLiteDatabase database);
}
