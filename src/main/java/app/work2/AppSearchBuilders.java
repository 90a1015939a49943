/*
 * Static pass-through helpers, each forwarding one call to an Android AppSearch or JobInfo
 * builder. They return nothing and change the given builder in place, so the caller keeps using
 * its own reference. Arguments reach the platform method unchanged.
 */
package app.work2;

import android.app.appsearch.AppSearchSchema;
import android.app.appsearch.GenericDocument;
import android.app.appsearch.PackageIdentifier;
import android.app.appsearch.PutDocumentsRequest;
import android.app.appsearch.SearchSpec;
import android.app.appsearch.SetSchemaRequest;
import android.app.appsearch.exceptions.AppSearchException;
import android.app.job.JobInfo;

import java.util.Collection;

public abstract class AppSearchBuilders {
    public static void addParentType(AppSearchSchema.Builder builder, String parentType) {
        builder.addParentType(parentType);
    }

    public static void addIndexableNestedProperties(AppSearchSchema.DocumentPropertyConfig.Builder builder, Collection collection) {
        builder.addIndexableNestedProperties(collection);
    }

    /**
     * AppSearchException from the builder is passed on to the caller unchanged.
     */
    public static void addTakenActionDocuments(PutDocumentsRequest.Builder builder, GenericDocument[] documents) throws AppSearchException {
        builder.addTakenActionGenericDocuments(documents);
    }

    public static void enableListFilterHasProperty(SearchSpec.Builder builder) {
        // It always passes true; this class offers no way to switch the feature off.
        builder.setListFilterHasPropertyFunctionEnabled(true);
    }

    public static void setSearchSourceLogTag(SearchSpec.Builder builder, String logTag) {
        builder.setSearchSourceLogTag(logTag);
    }

    public static void addFilterProperties(SearchSpec.Builder builder, String schemaType, Collection collection) {
        builder.addFilterProperties(schemaType, collection);
    }

    public static void setPubliclyVisibleSchema(SetSchemaRequest.Builder builder, String schema, PackageIdentifier packageIdentifier) {
        builder.setPubliclyVisibleSchema(schema, packageIdentifier);
    }

    /**
     * This is the one helper that works on a JobInfo builder rather than an AppSearch one.
     */
    public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
