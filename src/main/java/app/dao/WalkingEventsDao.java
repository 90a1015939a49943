package app.dao;

import androidx.room.coroutines.FlowUtil;
import app.forest.queries.DatabaseQueries;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO for walkingEvents. Bulk insert goes through QueryBlock kind 6, which hands the whole list to
 * walkingEventsAdapter.
 */
public final class WalkingEventsDao extends BaseDao {
    public final DwbDatabase_Impl database;
    public final TableInsertAdapter walkingEventsAdapter;

    public WalkingEventsDao(DwbDatabase_Impl database) {
        super("walkingEvents");
        this.database = database;
        this.walkingEventsAdapter = new TableInsertAdapter(17);
    }

    @Override
    public final Flow observeTable() {
        // The flow is keyed to the walkingEvents table name and re-emits when that table is
        // reported changed.
        return FlowUtil.createFlow(this.database, false, new String[]{"walkingEvents"}, new DatabaseQueries(20));
    }

    @Override
    public final Object query(G3.a_2 query, ContinuationImpl continuation) {
        u4.g_2 rawQuery = v3.x_2.q(query).s();
        return G9.a_2.f0(continuation, new DwbQueryBlock(this, (String) rawQuery.a, rawQuery, 26), this.database, true, false);
    }

    @Override
    public final Object queryRaw(G3.a_2 query, ContinuationImpl continuation) {
        u4.g_2 rawQuery = v3.x_2.q(query).s();
        return G9.a_2.f0(continuation, new DwbQueryBlock((String) rawQuery.a, rawQuery, 27), this.database, true, false);
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        return G9.a_2.f0(continuation, new QueryBlock(6, this, list), this.database, false, true);
    }
}
