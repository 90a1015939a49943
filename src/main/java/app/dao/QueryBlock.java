/*
 * Single Function1 that dispatches on kind to one of several DAO operations, with subject and
 * argument holding that operation's inputs. Most kinds take an SQLiteConnection and run an adapter
 * insert or upsert for FoundPackagesDao, UsageEventsDao, WalkingEventsDao or WidgetSettingDao.
 * Kind 0 runs a prepared name lookup, and kind 3 takes a Continuation instead and calls
 * UsageEventsDao.insertInChunks. Any kind outside 0 to 6 falls through to the WidgetSettingDao
 * insert.
 */
package app.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class QueryBlock implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    /**
     * Type depends on kind: the SQL text for kind 0, the owning DAO for every other kind.
     */
    public final Object subject;
    /**
     * A names list, a single entity or an entity list, as the matching case casts it.
     */
    public final Object argument;

    public QueryBlock(int kind, Object subject, Object argument) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String sql = (String) this.subject;
                List<String> names = (List) this.argument;
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    // SQLite bind positions start at 1, and the names are bound in the order their
                    // placeholders were appended.
                    int argIndex = 1;
                    for (String name : names) {
                        // A null name is bound as SQL NULL, and NULL never tests equal inside IN,
                        // so such a name matches no row.
                        if (name == null) {
                            statement.bindNull(argIndex);
                        } else {
                            statement.bindText(argIndex, name);
                        }
                        argIndex++;
                    }
                    // getColumnIndexOrThrow fails at once if the result lacks a name or categoryId
                    // column.
                    int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                    int categoryIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
                    ArrayList categories = new ArrayList();
                    while (statement.step()) {
                        // categoryId is read as a long and narrowed to int.
                        categories.add(new PkgCategoryEntity(statement.isNull(nameIndex) ? null : statement.getText(nameIndex), (int) statement.getLong(categoryIdIndex)));
                    }
                    return categories;
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    statement.close();
                }
            case 1:
                FoundPackagesDao foundPackagesDao = (FoundPackagesDao) this.subject;
                ArrayList packageList = (ArrayList) this.argument;
                return foundPackagesDao.updateAdapter.upsertAndReturnIdsList((SQLiteConnection) obj, packageList);
            case 2:
                FoundPackagesDao packagesDao = (FoundPackagesDao) this.subject;
                List packages = (List) this.argument;
                return packagesDao.insertionAdapter.insertAndReturnIdsList((SQLiteConnection) obj, packages);
            case 3:
                UsageEventsDao usageEventsDao = (UsageEventsDao) this.subject;
                ArrayList usageEventList = (ArrayList) this.argument;
                // Here obj is a Continuation, not a connection; passing a connection throws
                // ClassCastException.
                return usageEventsDao.insertInChunks(usageEventList, (Continuation) obj);
            case 4:
                UsageEventsDao usageDao = (UsageEventsDao) this.subject;
                List usageEvents = (List) this.argument;
                return usageDao.usageEventsAdapter.insertAndReturnIdsList((SQLiteConnection) obj, usageEvents);
            case 5:
                WalkingEventsDao walkingEventsDao = (WalkingEventsDao) this.subject;
                WalkingEventEntity walkingEventEntity = (WalkingEventEntity) this.argument;
                // Single-entity insert returning one new row id, unlike the list kinds, which
                // return an id list.
                return walkingEventsDao.walkingEventsAdapter.insertAndReturnId((SQLiteConnection) obj, walkingEventEntity);
            case 6:
                WalkingEventsDao walkingDao = (WalkingEventsDao) this.subject;
                List walkingEvents = (List) this.argument;
                return walkingDao.walkingEventsAdapter.insertAndReturnIdsList((SQLiteConnection) obj, walkingEvents);
            default:
                WidgetSettingDao widgetSettingDao = (WidgetSettingDao) this.subject;
                List widgetSettings = (List) this.argument;
                return widgetSettingDao.insertionAdapter.insertAndReturnIdsList((SQLiteConnection) obj, widgetSettings);
        }
    }
}
