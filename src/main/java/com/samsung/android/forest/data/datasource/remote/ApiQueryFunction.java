/*
 * Wraps one of three operations as a one-argument function, picked by mode and parameterized by a
 * feature and name pair. Modes 0 and 1 take an MdeApi and return the call that
 * MdeRemoteDataSourceImpl builds to request an upload, or to notify that an upload is complete,
 * for that pair. Mode 2 and every other mode take a DatabaseConnection and look up the persistence
 * row for the pair. That lookup returns a PersistenceEntity, or null when no row matches.
 */
package com.samsung.android.forest.data.datasource.remote;

import function.Function1;

import cursor.CursorUtil;

import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity;
import com.samsung.android.forest.data.datasource.remote.api.MdeApi;

import sqlite.DatabaseConnection;
import sqlite.DatabaseStatement;

public final class ApiQueryFunction implements Function1 {
    /**
     * Fixed at construction, so a given instance always runs the same operation in invoke.
     */
    public final int mode;
    public final String feature;
    public final String name;

    public ApiQueryFunction(int mode, String feature, String name) {
        this.mode = mode;
        this.feature = feature;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument's expected type depends on mode. Passing the wrong kind fails with a
        // ClassCastException at the cast.
        switch (mode) {
            case 0:
                return MdeRemoteDataSourceImpl.createRequestToUploadCall(feature, name, (MdeApi) obj);

            case 1:
                return MdeRemoteDataSourceImpl.createNotifyUploadCompleteCall(feature, name, (MdeApi) obj);

            case 2:
                DatabaseConnection _connection = (DatabaseConnection) obj;
                String type = "\n            Select * From persistence\n            WHERE feature = ? AND name = ?\n        ";
                DatabaseStatement _stmt = _connection.prepare(type);
                PersistenceEntity persistenceEntity;
                try {
                    String featureArg = this.feature;
                    String nameArg = this.name;
                    // A null feature or name is bound as SQL NULL. Because feature = NULL is never
                    // true in SQLite, such a lookup finds no row and returns null.
                    if (featureArg == null) {
                        _stmt.bindNull(1);
                    } else {
                        _stmt.bindText(1, featureArg);
                    }
                    if (nameArg == null) {
                        _stmt.bindNull(2);
                    } else {
                        _stmt.bindText(2, nameArg);
                    }
                    // Column indices are resolved by name once, before stepping, so the reads
                    // below do not depend on the column order of select *.
                    int _columnIndexOfId = CursorUtil.getColumnIndex(_stmt, "id");
                    int _columnIndexOfFeature = CursorUtil.getColumnIndex(_stmt, "feature");
                    int _columnIndexOfName = CursorUtil.getColumnIndex(_stmt, "name");
                    int _columnIndexOfValue = CursorUtil.getColumnIndex(_stmt, "value");
                    // Only the first matching row is read. If several rows share the pair, the
                    // rest are ignored; if none match, the result is null.
                    if (_stmt.step()) {
                        // id is read as a long with no null check, while each of the three text
                        // columns maps SQL NULL to a Java null.
                        long id = _stmt.getLong(_columnIndexOfId);
                        String featureText = _stmt.isNull(_columnIndexOfFeature) ? null : _stmt.getText(_columnIndexOfFeature);
                        String nameText = _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName);
                        String valueText = _stmt.isNull(_columnIndexOfValue) ? null : _stmt.getText(_columnIndexOfValue);
                        persistenceEntity = new PersistenceEntity(id, featureText, nameText, valueText);
                    } else {
                        persistenceEntity = null;
                    }
                } catch (Throwable th) {
                    // The statement is closed on every path: here before any failure is rethrown,
                    // and after the try block once a read finishes normally.
                    _stmt.close();
                    throw th;
                }
                _stmt.close();
                return persistenceEntity;

            default:
                // Same lookup as mode 2, so any mode other than 0 or 1 reads the persistence row
                // for the pair.
                DatabaseConnection _connection2 = (DatabaseConnection) obj;
                String type2 = "\n            Select * From persistence\n            WHERE feature = ? AND name = ?\n        ";
                DatabaseStatement _stmt2 = _connection2.prepare(type2);
                PersistenceEntity persistenceEntity2;
                try {
                    String featureArg = this.feature;
                    String nameArg = this.name;
                    if (featureArg == null) {
                        _stmt2.bindNull(1);
                    } else {
                        _stmt2.bindText(1, featureArg);
                    }
                    if (nameArg == null) {
                        _stmt2.bindNull(2);
                    } else {
                        _stmt2.bindText(2, nameArg);
                    }
                    int _columnIndexOfId = CursorUtil.getColumnIndex(_stmt2, "id");
                    int _columnIndexOfFeature = CursorUtil.getColumnIndex(_stmt2, "feature");
                    int _columnIndexOfName = CursorUtil.getColumnIndex(_stmt2, "name");
                    int _columnIndexOfValue = CursorUtil.getColumnIndex(_stmt2, "value");
                    if (_stmt2.step()) {
                        long id = _stmt2.getLong(_columnIndexOfId);
                        String featureText = _stmt2.isNull(_columnIndexOfFeature) ? null : _stmt2.getText(_columnIndexOfFeature);
                        String nameText = _stmt2.isNull(_columnIndexOfName) ? null : _stmt2.getText(_columnIndexOfName);
                        String valueText = _stmt2.isNull(_columnIndexOfValue) ? null : _stmt2.getText(_columnIndexOfValue);
                        persistenceEntity2 = new PersistenceEntity(id, featureText, nameText, valueText);
                    } else {
                        persistenceEntity2 = null;
                    }
                } catch (Throwable th) {
                    _stmt2.close();
                    throw th;
                }
                _stmt2.close();
                return persistenceEntity2;
        }
    }
}
