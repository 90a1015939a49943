/*
 * Runs one of five fixed SQL statements on usageEvents for a single serial and a time window,
 * chosen by kind, when invoked with an SQLiteConnection. Kind 0 deletes rows outside the window
 * and kind 2 deletes rows inside it. Kind 1 and any kind above 3 read the window's events in
 * ascending time order, and kind 3 finds the earliest timestamp in it. Each statement is closed in
 * a finally block before the result is returned.
 */
package app.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsSimpleEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UsageEventsQuery implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final int serial;
    public final long startTime;
    public final long endTime;

    /**
     * Argument order is serial, kind, start, end, unlike the field order; swapping serial and kind
     * still compiles, since both are int.
     */
    public UsageEventsQuery(int serial, int kind, long startTime, long endTime) {
        this.kind = kind;
        this.serial = serial;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int deleteSerial = this.serial;
                long deleteFrom = this.startTime;
                long deleteTo = this.endTime;
                // Removes rows of this serial outside the closed range [startTime, endTime]: with
                // 100 and 200, rows at 99 and 201 go while rows at 100 and 200 stay. Rows of other
                // serials are untouched.
                SQLiteStatement deleteStatement = ((SQLiteConnection) obj).prepare("DELETE FROM usageEvents WHERE serial = ? AND (timeStamp < ? OR timeStamp > ?)");
                try {
                    deleteStatement.bindLong(1, deleteSerial);
                    deleteStatement.bindLong(2, deleteFrom);
                    deleteStatement.bindLong(3, deleteTo);
                    deleteStatement.step();
                    // Returns Unit, so this kind gives the caller no row count.
                    return Unit.INSTANCE;
                } finally {
                    deleteStatement.close();
                }
            case 1:
                int querySerial = this.serial;
                long queryFrom = this.startTime;
                long queryTo = this.endTime;
                // The window is half-open, [startTime, endTime): a row at exactly endTime falls to
                // the next window, so adjacent windows such as [100,200) and [200,300) never share
                // a row.
                SQLiteStatement queryStatement = ((SQLiteConnection) obj).prepare("SELECT * FROM usageEvents WHERE serial = ? AND timeStamp >= ? AND timeStamp < ? ORDER BY timeStamp ASC");
                try {
                    queryStatement.bindLong(1, querySerial);
                    queryStatement.bindLong(2, queryFrom);
                    queryStatement.bindLong(3, queryTo);
                    // Columns are looked up by name and throw if one is missing from SELECT *.
                    int eventIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "eventId");
                    int timeStampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "timeStamp");
                    int eventTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "eventType");
                    int instanceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "instanceId");
                    int pkgNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "pkgName");
                    int serialIndex = SQLiteStatementUtil.getColumnIndexOrThrow(queryStatement, "serial");
                    ArrayList events = new ArrayList();
                    while (queryStatement.step()) {
                        events.add(new UsageEventsEntity(queryStatement.isNull(eventIdIndex) ? null : Long.valueOf(queryStatement.getLong(eventIdIndex)), queryStatement.getLong(timeStampIndex), (int) queryStatement.getLong(eventTypeIndex), (int) queryStatement.getLong(instanceIdIndex), queryStatement.isNull(pkgNameIndex) ? null : queryStatement.getText(pkgNameIndex), (int) queryStatement.getLong(serialIndex)));
                    }
                    return events;
                } finally {
                    queryStatement.close();
                }
            case 2:
                int rangeSerial = this.serial;
                long rangeFrom = this.startTime;
                long rangeTo = this.endTime;
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Same half-open window as kind 1, so for equal arguments this deletes exactly the
                // rows kind 1 would return.
                SQLiteStatement rangeStatement = connection.prepare("DELETE FROM usageEvents WHERE serial = ? AND (timeStamp >= ? AND timeStamp < ?)");
                try {
                    rangeStatement.bindLong(1, rangeSerial);
                    rangeStatement.bindLong(2, rangeFrom);
                    rangeStatement.bindLong(3, rangeTo);
                    rangeStatement.step();
                    // Returns the number of rows this delete changed, read from the same
                    // connection right after step.
                    return androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
                } finally {
                    rangeStatement.close();
                }
            case 3:
                int minSerial = this.serial;
                long minFrom = this.startTime;
                long minTo = this.endTime;
                // MIN over no rows still yields one row holding NULL, so an empty window returns
                // null; with rows at 120 and 150 in [100,200) it returns 120.
                SQLiteStatement minStatement = ((SQLiteConnection) obj).prepare("SELECT Min(timeStamp) FROM usageEvents WHERE serial = ? AND (timeStamp >= ? AND timeStamp < ?)");
                try {
                    minStatement.bindLong(1, minSerial);
                    minStatement.bindLong(2, minFrom);
                    minStatement.bindLong(3, minTo);
                    if (minStatement.step()) {
                        if (!minStatement.isNull(0)) {
                            return Long.valueOf(minStatement.getLong(0));
                        }
                    }
                    return null;
                } finally {
                    minStatement.close();
                }
            default:
                int simpleSerial = this.serial;
                long simpleFrom = this.startTime;
                long simpleTo = this.endTime;
                // Result columns are read by position, so the getters below depend on this order:
                // 1 timeStamp, 2 eventType, 3 instanceId, 4 pkgName.
                SQLiteStatement simpleStatement = ((SQLiteConnection) obj).prepare("SELECT eventId, timeStamp, eventType, instanceId, pkgName FROM usageEvents WHERE serial = ? AND timeStamp >= ? AND timeStamp < ? ORDER BY timeStamp ASC");
                try {
                    simpleStatement.bindLong(1, simpleSerial);
                    simpleStatement.bindLong(2, simpleFrom);
                    simpleStatement.bindLong(3, simpleTo);
                    ArrayList simpleEvents = new ArrayList();
                    while (simpleStatement.step()) {
                        // eventType and instanceId are narrowed from long to int.
                        simpleEvents.add(new UsageEventsSimpleEntity(simpleStatement.getLong(1), (int) simpleStatement.getLong(2), (int) simpleStatement.getLong(3), simpleStatement.isNull(4) ? null : simpleStatement.getText(4)));
                    }
                    return simpleEvents;
                } finally {
                    simpleStatement.close();
                }
        }
    }
}
