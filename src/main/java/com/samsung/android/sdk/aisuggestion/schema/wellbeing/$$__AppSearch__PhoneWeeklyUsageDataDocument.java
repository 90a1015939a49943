/*
 * Converts PhoneWeeklyUsageDataDocument objects to and from the generic document type u_2, and
 * describes the schema stored under ContextualInsightData:PhoneWeeklyUsage. getSchema appends each
 * property in a fixed order: schemaVersion, the three text properties, refreshDocumentAction,
 * contentId, totalScreenTime, then the two list properties dailyScreenTime and dailyGoalStatus.
 * Each name is checked against a set, so a duplicate throws s.b_2. toGenericDocument writes the
 * fields under those names, and fromGenericDocumentTyped reads them back. Text fields keep only
 * one value, while the two list properties carry every element in both directions. The class keeps
 * no mutable state between calls.
 */
package com.samsung.android.sdk.aisuggestion.schema.wellbeing;

import C.g_2;

import X5.l_2;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import ia.b_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.widget3.o_2;
import app.widget3.p_2;
import app.widget3.r_2;
import app.widget3.t_2;
import app.widget3.u_2;

import schemabuilder.PropertyAdder;

import schemautil.SchemaUtils;

import w.f_2;
import w.h_2;
import w.k_2;

/**
 * Schema class for PhoneWeeklyUsageDataDocument.
 * Schema type name: ContextualInsightData:PhoneWeeklyUsage
 */
public abstract class $$__AppSearch__PhoneWeeklyUsageDataDocument implements p_2 {
    /**
     * The same string also appears as a literal in getSchema and toGenericDocument, so all three
     * places must change together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:PhoneWeeklyUsage";

    /**
     * Untyped entry point: the raw Map goes straight to fromGenericDocumentTyped, where only the
     * nested refreshDocumentAction conversion uses it.
     */
    public Object fromGenericDocument(final u_2 genericDoc, final Map mapping) {
        return fromGenericDocumentTyped(genericDoc, mapping);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument is the type of the nested refreshDocumentAction property
        // declared in getSchema.
        return SchemaUtils.listOf(
                AppDomainDataDocument.class,
                PotentialActionDataDocument.class
        );
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public o_2 getSchema() {
        l_2 localSchemaBuilder = new l_2("ContextualInsightData:PhoneWeeklyUsage");
        // The set in field e serves as the duplicate-name check for every property below: add
        // returning false means the name is already present, and an s.b_2 naming it is thrown.
        g_2 nameCheckSet = (g_2) localSchemaBuilder.e;
        localSchemaBuilder.a();
        b_2.l(2, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 schemaVersionConfig = new k_2(
                "schemaVersion",
                2,
                2,
                null,
                null,
                null,
                new h_2(),
                null,
                null
        );
        // When flag a is set, lists c and d are swapped for copies and the flag is cleared, so the
        // following append changes only the new objects. The same block comes before each
        // property.
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        String schemaVersionName = schemaVersionConfig.p;
        if (!nameCheckSet.add(schemaVersionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Adds the schemaVersion property and the three string properties, then collects the nested property names
        g_2 nestedPropertyNames = SchemaUtils.finishWithNameSet(SchemaUtils.nextProperty(localSchemaBuilder,
                PropertyAdder.addRepeatedProperty(PropertyAdder.addIndexedProperty(PropertyAdder.addAndStartProperty(
                (ArrayList) localSchemaBuilder.c, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0,
                localSchemaBuilder, "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0,
                localSchemaBuilder, 0);
        b_2.l(2, 1, 3, "cardinality");
        // The refreshDocumentAction config gets its own ArrayList copy of the names collected
        // above, and refers to the nested schema by its full type string.
        f_2 refreshActionIndexingConfig = new f_2(new ArrayList<>(nestedPropertyNames), false);
        k_2 refreshActionConfig = new k_2(
                "refreshDocumentAction",
                6,
                2,
                "ContextualInsightData:PotentialAction",
                null,
                refreshActionIndexingConfig,
                null,
                null,
                null
        );
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        String refreshActionName = refreshActionConfig.p;
        if (!nameCheckSet.add(refreshActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction, then starts contentId with the same 2, 0 arguments used
        // for the other text properties.
        PropertyAdder.addToBuilder(PropertyAdder.addAndStartProperty((ArrayList) localSchemaBuilder.c,
                refreshActionConfig, "contentId", 2, 0), 0, 0, localSchemaBuilder);
        b_2.l(2, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 totalScreenTimeConfig = new k_2(
                "totalScreenTime",
                2,
                2,
                null,
                null,
                null,
                new h_2(),
                null,
                null
        );
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        String totalScreenTimeName = totalScreenTimeConfig.p;
        if (!nameCheckSet.add(totalScreenTimeName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", totalScreenTimeName));
        }
        ArrayList totalScreenTimeProperties = (ArrayList) localSchemaBuilder.c;
        totalScreenTimeProperties.add(totalScreenTimeConfig);
        // The two list properties pass 1 where the scalar properties pass 2, both in this
        // cardinality check and as the config's third argument. The conversion methods below treat
        // these two as lists of longs.
        b_2.l(1, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 dailyScreenTimeConfig = new k_2(
                "dailyScreenTime",
                2,
                1,
                null,
                null,
                null,
                new h_2(),
                null,
                null
        );
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        // Same duplicate check as before; the name set is shared across all properties of this
        // build.
        String dailyScreenTimeName = dailyScreenTimeConfig.p;
        if (!nameCheckSet.add(dailyScreenTimeName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", dailyScreenTimeName));
        }
        ArrayList dailyScreenTimeProperties = (ArrayList) localSchemaBuilder.c;
        dailyScreenTimeProperties.add(dailyScreenTimeConfig);
        b_2.l(1, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 dailyGoalStatusConfig = new k_2(
                "dailyGoalStatus",
                2,
                1,
                null,
                null,
                null,
                new h_2(),
                null,
                null
        );
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        String dailyGoalStatusName = dailyGoalStatusConfig.p;
        if (!nameCheckSet.add(dailyGoalStatusName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", dailyGoalStatusName));
        }
        ArrayList dailyGoalStatusProperties = (ArrayList) localSchemaBuilder.c;
        dailyGoalStatusProperties.add(dailyGoalStatusConfig);
        // The finished schema is built from d() only after every property, ending with
        // dailyGoalStatus, has been appended.
        o_2 result = localSchemaBuilder.d();
        return result;
    }

    @Override
    public u_2 toGenericDocument(Object document) {
        // The cast is unchecked, so any other object type throws ClassCastException.
        return toGenericDocument((PhoneWeeklyUsageDataDocument) document);
    }

    public u_2 toGenericDocument(final PhoneWeeklyUsageDataDocument document) {
        // The namespace, id and a schema name equal to SCHEMA_NAME identify the stored document.
        t_2 gDocBuilder = new t_2(document.namespace, document.id, "ContextualInsightData:PhoneWeeklyUsage");
        long schemaVersion = document.schemaVersion;
        // schemaVersion is written as a one-element long array and is always present, even when it
        // is 0.
        long[] schemaVersionValues = new long[]{schemaVersion};
        gDocBuilder.f("schemaVersion", schemaVersionValues);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // Null strings are left out, so they read back as null; a non-null "x" is stored as
            // ["x"].
            String[] reasonDescriptionValues = new String[]{reasonDescription};
            gDocBuilder.g(reasonDescriptionValues, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            String[] insightMessageTitleValues = new String[]{insightMessageTitle};
            gDocBuilder.g(insightMessageTitleValues, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            String[] insightMessageDescriptionValues = new String[]{insightMessageDescription};
            gDocBuilder.g(insightMessageDescriptionValues, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // u_2.b turns the nested action into its own generic document; a null action leaves
            // the property absent.
            gDocBuilder.d("refreshDocumentAction", u_2.b(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            String[] contentIdValues = new String[]{contentId};
            gDocBuilder.g(contentIdValues, "contentId");
        }
        long totalScreenTime = document.getTotalScreenTime();
        // totalScreenTime is always written as one value, so 0 is stored as 0.
        long[] totalScreenTimeValues = new long[]{totalScreenTime};
        gDocBuilder.f("totalScreenTime", totalScreenTimeValues);
        List<Long> dailyScreenTime = document.getDailyScreenTime();
        // A null list leaves the property out, while an empty list is written as a zero-length
        // array. Each Long is unboxed in the loop, so a null element throws NullPointerException.
        // For example, [120, 95] is written as {120, 95} in the same order.
        if (dailyScreenTime != null) {
            long[] dailyScreenTimeValues = new long[dailyScreenTime.size()];

            int count = 0;
            for (long item : dailyScreenTime) {
                dailyScreenTimeValues[count++] = item;
            }
            gDocBuilder.f("dailyScreenTime", dailyScreenTimeValues);
        }
        List<Long> dailyGoalStatus = document.getDailyGoalStatus();
        if (dailyGoalStatus != null) {
            long[] dailyGoalStatusValues = new long[dailyGoalStatus.size()];

            int count = 0;
            for (long item : dailyGoalStatus) {
                dailyGoalStatusValues[count++] = item;
            }
            gDocBuilder.f("dailyGoalStatus", dailyGoalStatusValues);
        }

        return gDocBuilder.a();
    }

    /**
     * Reads each property by the name toGenericDocument used; mapping is used only to convert the
     * nested refreshDocumentAction.
     */
    public PhoneWeeklyUsageDataDocument fromGenericDocumentTyped(final u_2 genericDoc, final Map<String, List<String>> mapping) {
        // The namespace comes from field p and the id from field q of metadata object a; the id is
        // set on the result after construction.
        w.b_2 metadata = genericDoc.a;
        String namespace = metadata.p;
        w.b_2 metadata1 = genericDoc.a;
        String id = metadata1.q;
        long schemaVersion = genericDoc.g("schemaVersion");
        String reasonDescription = null;
        String[] reasonDescriptionValues = genericDoc.i("reasonDescription");
        // A missing property and an empty array both give null, and only the first of several
        // values is kept: ["a","b"] gives "a".
        if (reasonDescriptionValues == null || reasonDescriptionValues.length == 0) {
            reasonDescriptionValues = null;
        }
        if (reasonDescriptionValues != null) {
            reasonDescription = reasonDescriptionValues[0];
        }
        String insightMessageTitle = null;
        String[] insightMessageTitleValues = genericDoc.i("insightMessageTitle");
        if (insightMessageTitleValues == null || insightMessageTitleValues.length == 0) {
            insightMessageTitleValues = null;
        }
        if (insightMessageTitleValues != null) {
            insightMessageTitle = insightMessageTitleValues[0];
        }
        String insightMessageDescription = null;
        String[] insightMessageDescriptionValues = genericDoc.i("insightMessageDescription");
        if (insightMessageDescriptionValues == null || insightMessageDescriptionValues.length == 0) {
            insightMessageDescriptionValues = null;
        }
        if (insightMessageDescriptionValues != null) {
            insightMessageDescription = insightMessageDescriptionValues[0];
        }
        PotentialActionDataDocument refreshDocumentAction = null;
        u_2 refreshActionDoc = genericDoc.d("refreshDocumentAction");
        if (refreshActionDoc != null) {
            // Converted only when present; otherwise the action stays null, matching
            // toGenericDocument's skip of a null action.
            refreshDocumentAction = refreshActionDoc.toDocumentClass(PotentialActionDataDocument.class, mapping);
        }
        String contentId = null;
        String[] contentIdValues = genericDoc.i("contentId");
        if (contentIdValues == null || contentIdValues.length == 0) {
            contentIdValues = null;
        }
        if (contentIdValues != null) {
            contentId = contentIdValues[0];
        }
        long totalScreenTime = genericDoc.g("totalScreenTime");
        // If h returns null the list stays null. Otherwise each value is boxed into a list
        // presized to the array length, so {120, 95} becomes [120, 95]. A zero-length array gives
        // an empty list, not null, unlike the text properties.
        long[] dailyScreenTimeValues = genericDoc.h("dailyScreenTime");
        ArrayList<Long> dailyScreenTime = null;
        if (dailyScreenTimeValues != null) {
            ArrayList dailyScreenTimeList = new ArrayList(dailyScreenTimeValues.length);
            for (int i = 0; i < dailyScreenTimeValues.length; i++) {
                long item = dailyScreenTimeValues[i];
                dailyScreenTimeList.add(item);
            }
            dailyScreenTime = dailyScreenTimeList;
        }
        // Same conversion as dailyScreenTime: null stays null, and {1, 0, 1} becomes a
        // three-element list in stored order.
        long[] dailyGoalStatusValues = genericDoc.h("dailyGoalStatus");
        ArrayList<Long> dailyGoalStatus = null;
        if (dailyGoalStatusValues != null) {
            ArrayList dailyGoalStatusList = new ArrayList(dailyGoalStatusValues.length);
            for (int i = 0; i < dailyGoalStatusValues.length; i++) {
                long item = dailyGoalStatusValues[i];
                dailyGoalStatusList.add(item);
            }
            dailyGoalStatus = dailyGoalStatusList;
        }
        // The constructor takes the namespace, the text fields, totalScreenTime and both lists.
        // The id, schemaVersion, refreshDocumentAction and contentId are set as fields right after
        // it.
        PhoneWeeklyUsageDataDocument result = new PhoneWeeklyUsageDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, totalScreenTime, dailyScreenTime, dailyGoalStatus);
        result.id = id;
        result.schemaVersion = schemaVersion;
        result.refreshDocumentAction = refreshDocumentAction;
        result.contentId = contentId;

        return result;
    }

    public abstract Object fromGenericDocument(final u_2 genericDoc, final r_2 mappingContext);
}
