package app.db.schema;

import sqlite.SQLiteDatabase2;

/**
 * Single-method callback taking a SQLiteDatabase2, so a lambda can implement it.
 */
public interface ResultListener {
   void onResult(SQLiteDatabase2 database);
}
