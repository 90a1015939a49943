/*
 * Runs one database task, chosen by kind, against the DatabaseConnection passed to invoke, and
 * binds arg as the only SQL parameter after widening it to long. Kinds 1 to 15 and the default
 * cover the apptimer, apptimer_schedule, device, focusMode, installedPkgs, usageEvents,
 * appTimerWidget and widgetsSetting tables. Some delete rows whose serial differs from arg and
 * return NoResult.INSTANCE, some delete matching rows and return CommonHelpers.changesCount(db),
 * and the rest read rows into entities. Each branch prepares a statement, binds, steps and reads
 * inside try, and closes the statement in finally. Kind 0 touches no database and only throws.
 */
package data.collections;

import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity;
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity;

import app.support.CommonHelpers;
import columns.ColumnLookup;
import common.NoResult;
import database.DatabaseConnection;
import database.DatabaseStatement;
import functions.Invokable;

import java.util.ArrayList;
import java.util.List;

public final class EntityQueryAction implements Invokable {

    /**
     * Selects the branch in invoke: 0 to 15 each pick a case, and any other value, negatives
     * included, falls to the widgetsSetting query.
     */
    public final int kind;

    /**
     * Key bound as the statement's single parameter; for kind 0 it is only the index placed in the
     * exception message.
     */
    public final int arg;

    /**
     * Takes the key first and the kind second, the reverse of the field order; for example (7, 11)
     * lists the installedPkgs rows with serial 7.
     */
    public EntityQueryAction(int arg, int type) {
        super();

        this.kind = type;
        this.arg = arg;
    }

    /**
     * The argument must be an Integer for kind 0 and a DatabaseConnection for every other kind; a
     * wrong type fails at the cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                ((Integer) o).intValue();
                // Always thrown for this kind; with arg 3 the message reads "Collection doesn't
                // contain element at index 3."
                throw new IndexOutOfBoundsException("Collection doesn\'t contain element at index " + arg + ".");
            }
            case 1: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Keeps only the apptimer rows whose serial equals arg and deletes those of every
                // other serial; nothing is counted, so the branch returns NoResult.INSTANCE.
                final String sql = "DELETE FROM apptimer_table WHERE serial != ?";
                // prepare sits outside the try, so if it throws there is no statement to close.
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                // Widening int to long cannot lose value: arg -1 binds as -1L.
                final long keyLong = (long) keyInt;

                try {
                    // Parameter positions start at 1, matching the single ? in the SQL.
                    statement.bindLong(1, keyLong);
                    // One step runs the DELETE; its boolean result is not used because a DELETE
                    // returns no rows.
                    statement.step();
                } finally {
                    // Runs on normal exit and on exceptions from bind or step, so the prepared
                    // statement is released either way.
                    statement.close();
                }

                return NoResult.INSTANCE;
            }
            case 2: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Removes the schedule rows tied to observer arg and reports the rows changed as
                // given by CommonHelpers.changesCount.
                final String sql = "DELETE FROM apptimer_schedule_table WHERE observer_id = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    // Read right after the DELETE step and before the finally block closes the
                    // statement.
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            case 3: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Deletes the apptimer rows for one serial, the inverse of kind 1.
                final String sql = "DELETE FROM apptimer_table WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            case 4: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Same table as kinds 1 and 3, but keyed by observer_id instead of serial.
                final String sql = "DELETE FROM apptimer_table WHERE observer_id = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            case 5: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Looks up the widget by widgetUniqueId and returns an AppTimerWidgetEntity, or
                // null when no row matches.
                final String sql = "SELECT * FROM appTimerWidget WHERE widgetUniqueId = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                AppTimerWidgetEntity entity;
                try {
                    statement.bindLong(1, keyLong);
                    // Indexes are looked up by column name on the prepared statement before
                    // stepping, and the row reads below use them instead of fixed positions.
                    int idCol = ColumnLookup.getColumnIndex(statement, "id");
                    int widgetUniqueIdCol = ColumnLookup.getColumnIndex(statement, "widgetUniqueId");
                    int observerIdCol = ColumnLookup.getColumnIndex(statement, "appTimerObserverId");
                    // Only the first matching row is read; the statement closes without stepping
                    // further, so any later rows are ignored.
                    boolean hasRow = statement.step();
                    if (hasRow) {
                        boolean idNull = statement.isNull(idCol);
                        Long id;
                        // id is the only nullable column here; the other two are read with getLong
                        // and narrowed to int, which keeps the low 32 bits (4294967297 becomes 1).
                        if (idNull) {
                            id = null;
                        } else {
                            id = statement.getLong(idCol);
                        }
                        int widgetUniqueId = (int) statement.getLong(widgetUniqueIdCol);
                        long observerId = statement.getLong(observerIdCol);
                        entity = new AppTimerWidgetEntity(id, widgetUniqueId, (int) observerId);
                    } else {
                        entity = null;
                    }
                } finally {
                    statement.close();
                }

                return entity;
            }
            case 6: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Fetches one device by serial and returns a DeviceEntity, or null when none
                // matches.
                final String sql = "SELECT * FROM device WHERE serial=?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                DeviceEntity entity;
                try {
                    statement.bindLong(1, keyLong);
                    int serialCol = ColumnLookup.getColumnIndex(statement, "serial");
                    int idCol = ColumnLookup.getColumnIndex(statement, "id");
                    int modelNameCol = ColumnLookup.getColumnIndex(statement, "modelName");
                    int deviceNameCol = ColumnLookup.getColumnIndex(statement, "deviceName");
                    int zoneIdCol = ColumnLookup.getColumnIndex(statement, "zoneId");
                    int pushTokenCol = ColumnLookup.getColumnIndex(statement, "pushToken");
                    int usageSyncCol = ColumnLookup.getColumnIndex(statement, "usageSyncTimestamp");
                    int appTimerSyncCol = ColumnLookup.getColumnIndex(statement, "appTimerSyncTimestamp");
                    int pkgSyncCol = ColumnLookup.getColumnIndex(statement, "pkgSyncTimestamp");
                    int startSyncCol = ColumnLookup.getColumnIndex(statement, "startSyncTimestamp");
                    boolean hasRow = statement.step();
                    if (hasRow) {
                        // serial and the five text columns are null-checked and kept as null; the
                        // four sync timestamps are read with getLong without a null check.
                        boolean serialNull = statement.isNull(serialCol);
                        Integer serial;
                        if (serialNull) {
                            serial = null;
                        } else {
                            serial = (int) statement.getLong(serialCol);
                        }
                        String id = statement.isNull(idCol) ? null : statement.getString(idCol);
                        String modelName = statement.isNull(modelNameCol) ? null : statement.getString(modelNameCol);
                        String deviceName;
                        if (statement.isNull(deviceNameCol)) {
                            deviceName = null;
                        } else {
                            deviceName = statement.getString(deviceNameCol);
                        }

                        String zoneId;
                        if (statement.isNull(zoneIdCol)) {
                            zoneId = null;
                        } else {
                            zoneId = statement.getString(zoneIdCol);
                        }

                        String pushToken;
                        if (statement.isNull(pushTokenCol)) {
                            pushToken = null;
                        } else {
                            pushToken = statement.getString(pushTokenCol);
                        }

                        long usageSync = statement.getLong(usageSyncCol);
                        long appTimerSync = statement.getLong(appTimerSyncCol);
                        long pkgSync = statement.getLong(pkgSyncCol);
                        long startSync = statement.getLong(startSyncCol);
                        // Argument order follows the column lookups: serial, id, modelName,
                        // deviceName, zoneId and pushToken, then the usage, app timer, package and
                        // start sync timestamps.
                        entity = new DeviceEntity(serial, id, modelName, deviceName, zoneId, pushToken, usageSync, appTimerSync, pkgSync, startSync);
                    } else {
                        entity = null;
                    }
                } finally {
                    statement.close();
                }

                return entity;
            }
            case 7: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Drops every device row except those whose serial equals arg, and returns
                // NoResult.INSTANCE.
                final String sql = "DELETE FROM device WHERE serial != ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                } finally {
                    statement.close();
                }

                return NoResult.INSTANCE;
            }
            case 8: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Deletes the device rows for serial arg and returns
                // CommonHelpers.changesCount(db).
                final String sql = "DELETE FROM device WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            case 9: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Reads one focus mode by modeId; all seven columns are null-checked, so every
                // FocusModeEntity field may be null.
                final String sql = "SELECT * FROM focusMode WHERE modeId = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                FocusModeEntity entity;
                try {
                    statement.bindLong(1, keyLong);
                    // Holds the index of the modeId column.
                    int modelId = ColumnLookup.getColumnIndex(statement, "modeId");
                    int name = ColumnLookup.getColumnIndex(statement, "name");
                    int startTs = ColumnLookup.getColumnIndex(statement, "startTimeStamp");
                    int endTs = ColumnLookup.getColumnIndex(statement, "endTimeStamp");
                    int usageCt = ColumnLookup.getColumnIndex(statement, "usageCount");
                    int type = ColumnLookup.getColumnIndex(statement, "type");
                    int isEdt = ColumnLookup.getColumnIndex(statement, "isEdited");
                    boolean hasRow = statement.step();
                    if (hasRow) {
                        boolean modelIdNull = statement.isNull(modelId);
                        Long modelIdVal;
                        if (modelIdNull) {
                            modelIdVal = null;
                        } else {
                            modelIdVal = statement.getLong(modelId);
                        }
                        boolean nameNull = statement.isNull(name);
                        String name2;
                        if (nameNull) {
                            name2 = null;
                        } else {
                            name2 = statement.getString(name);
                        }

                        boolean startTsNull = statement.isNull(startTs);
                        Long startTsVal;
                        if (startTsNull) {
                            startTsVal = null;
                        } else {
                            startTsVal = statement.getLong(startTs);
                        }

                        boolean endTsNull = statement.isNull(endTs);
                        Long endTsVal;
                        if (endTsNull) {
                            endTsVal = null;
                        } else {
                            endTsVal = statement.getLong(endTs);
                        }

                        // usageCount, type and isEdited are narrowed from long to int when
                        // present.
                        boolean usageCtNull = statement.isNull(usageCt);
                        Integer usageCtVal;
                        if (usageCtNull) {
                            usageCtVal = null;
                        } else {
                            usageCtVal = (int) statement.getLong(usageCt);
                        }

                        boolean typeNull = statement.isNull(type);
                        Integer typeVal;
                        if (typeNull) {
                            typeVal = null;
                        } else {
                            typeVal = (int) statement.getLong(type);
                        }

                        boolean isEdtNull = statement.isNull(isEdt);
                        Integer isEdtVal;
                        if (isEdtNull) {
                            isEdtVal = null;
                        } else {
                            isEdtVal = (int) statement.getLong(isEdt);
                        }

                        entity = new FocusModeEntity(modelIdVal, name2, startTsVal, endTsVal, usageCtVal, typeVal, isEdtVal);
                    } else {
                        entity = null;
                    }
                } finally {
                    statement.close();
                }

                return entity;
            }
            case 10: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Keeps the installedPkgs rows for serial arg only, removes the rest, and returns
                // NoResult.INSTANCE.
                final String sql = "DELETE FROM installedPkgs WHERE serial != ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                } finally {
                    statement.close();
                }

                return NoResult.INSTANCE;
            }
            case 11: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Returns every installedPkgs row for serial arg as a list of InstalledPkgEntity,
                // in the order the statement steps through them.
                final String sql = "SELECT * FROM installedPkgs WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                List entities;
                try {
                    statement.bindLong(1, keyLong);
                    int idCol = ColumnLookup.getColumnIndex(statement, "id");
                    int pkgNameCol = ColumnLookup.getColumnIndex(statement, "pkgName");
                    int labelCol = ColumnLookup.getColumnIndex(statement, "label");
                    int serialCol = ColumnLookup.getColumnIndex(statement, "serial");
                    int suspendableCol = ColumnLookup.getColumnIndex(statement, "isSuspendable");
                    int installTimestampCol = ColumnLookup.getColumnIndex(statement, "installTimestamp");
                    int iconUrlCol = ColumnLookup.getColumnIndex(statement, "iconUrl");
                    // Built before the loop, so no matching rows give an empty list, never null.
                    ArrayList list = new ArrayList();

                    // Each step moves to the next row until it returns false, and each row becomes
                    // one entity appended to the list.
                    while (statement.step()) {
                        boolean idNull = statement.isNull(idCol);
                        Integer id;
                        if (idNull) {
                            id = null;
                        } else {
                            id = (int) statement.getLong(idCol);
                        }

                        String pkgName;
                        if (statement.isNull(pkgNameCol)) {
                            pkgName = null;
                        } else {
                            pkgName = statement.getString(pkgNameCol);
                        }

                        String label;
                        if (statement.isNull(labelCol)) {
                            label = null;
                        } else {
                            label = statement.getString(labelCol);
                        }

                        // serial, isSuspendable and installTimestamp are read without null checks;
                        // the first two are narrowed to int.
                        int serial = (int) statement.getLong(serialCol);
                        int isSuspendable = (int) statement.getLong(suspendableCol);
                        long installTimestamp = statement.getLong(installTimestampCol);
                        String iconUrl;
                        if (statement.isNull(iconUrlCol)) {
                            iconUrl = null;
                        } else {
                            iconUrl = statement.getString(iconUrlCol);
                        }

                        InstalledPkgEntity entity = new InstalledPkgEntity(id, pkgName, label, serial, isSuspendable, installTimestamp, iconUrl);
                        list.add(entity);
                    }

                    entities = (List) list;
                } finally {
                    statement.close();
                }

                return entities;
            }
            case 12: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                final String sql = "DELETE FROM installedPkgs WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            case 13: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // MAX over no matching rows still yields one row whose value is NULL, and this
                // branch turns that into a null return.
                final String sql = "SELECT Max(timeStamp) FROM usageEvents WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                Long maxTimestamp;
                try {
                    statement.bindLong(1, keyLong);
                    boolean hasRow = statement.step();
                    if (hasRow) {
                        // Column 0 is the only result column; a present value is returned as a
                        // boxed Long, and the finally block still closes the statement on that
                        // early return.
                        boolean valueNull = statement.isNull(0);
                        if (!valueNull) {
                            return statement.getLong(0);
                        }
                    }

                    // Reached when no row came back or the maximum was NULL, for example serial 5
                    // with no usageEvents rows.
                    maxTimestamp = null;
                } finally {
                    statement.close();
                }

                return maxTimestamp;
            }
            case 14: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Deletes the usage events of every serial except arg and returns
                // NoResult.INSTANCE.
                final String sql = "DELETE FROM usageEvents WHERE serial != ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                } finally {
                    statement.close();
                }

                return NoResult.INSTANCE;
            }
            case 15: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                // Deletes the usage events for serial arg and returns
                // CommonHelpers.changesCount(db).
                final String sql = "DELETE FROM usageEvents WHERE serial = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                try {
                    statement.bindLong(1, keyLong);
                    statement.step();
                    return CommonHelpers.changesCount(db);
                } finally {
                    statement.close();
                }
            }
            // Reached by kind 16 and any other unlisted value, negatives included; it reads one
            // widgetsSetting row by uniqueId, or returns null when none matches.
            default: {
                final DatabaseConnection db = (DatabaseConnection) o;
                final int key = this.arg;
                final String sql = "SELECT * FROM widgetsSetting WHERE uniqueId = ?";
                final DatabaseStatement statement = db.prepare(sql);
                final int keyInt = key;
                final long keyLong = (long) keyInt;

                WidgetSettingEntity entity;
                try {
                    statement.bindLong(1, keyLong);
                    int widgetIdCol = ColumnLookup.getColumnIndex(statement, "widgetId");
                    int uniqueIdCol = ColumnLookup.getColumnIndex(statement, "uniqueId");
                    int shapeCol = ColumnLookup.getColumnIndex(statement, "shape");
                    int colorModeCol = ColumnLookup.getColumnIndex(statement, "colorMode");
                    int alphaCol = ColumnLookup.getColumnIndex(statement, "alpha");
                    int compoNameCol = ColumnLookup.getColumnIndex(statement, "compoName");
                    boolean hasRow = statement.step();
                    if (hasRow) {
                        // Only widgetId and compoName are null-checked; uniqueId, shape, colorMode
                        // and alpha are narrowed from long to int.
                        boolean widgetIdNull = statement.isNull(widgetIdCol);
                        Integer widgetId;
                        if (widgetIdNull) {
                            widgetId = null;
                        } else {
                            widgetId = (int) statement.getLong(widgetIdCol);
                        }

                        int uniqueId = (int) statement.getLong(uniqueIdCol);
                        int shape = (int) statement.getLong(shapeCol);
                        int colorMode = (int) statement.getLong(colorModeCol);
                        int alpha = (int) statement.getLong(alphaCol);
                        String compoName;
                        if (statement.isNull(compoNameCol)) {
                            compoName = null;
                        } else {
                            compoName = statement.getString(compoNameCol);
                        }

                        entity = new WidgetSettingEntity(widgetId, uniqueId, shape, colorMode, alpha, compoName);
                    } else {
                        entity = null;
                    }
                } finally {
                    statement.close();
                }

                return entity;
            }
        }
    }

}
