/*
 * Pairs a Context with a DwbDatabase, both set once in the constructor and exposed as final
 * fields.
 */
package data.repository;

import android.content.Context;

import com.samsung.android.forest.data.datasource.local.database.DwbDatabase;

public final class LocalDataSourceHolder {
    public final Context context;
    public final DwbDatabase database;

    public LocalDataSourceHolder(Context context, DwbDatabase dwbDatabase) {
        this.context = context;
        this.database = dwbDatabase;
    }
}
