/*
 * Converts PhoneWeeklyTorneTixDataDocument objects to and from the generic document type u_2, and
 * describes the schema stored under ContextualInsightData:PhoneWeeklyTorneTix. getSchema appends
 * the properties in a fixed order and checks each name against a set, so a repeated name throws
 * s.b_2. toGenericDocument writes each field under the name getSchema declares, skipping null
 * strings and a null nested action. fromGenericDocumentTyped reads the fields back by those same
 * names. The nested refreshDocumentAction goes through PotentialActionDataDocument's own
 * conversion, and that class is one of the dependency classes. The class keeps no mutable state,
 * so each method works only on its arguments and its local builders.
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
 * Schema class for PhoneWeeklyTorneTixDataDocument.
 * Schema type name: ContextualInsightData:PhoneWeeklyTorneTix
 */
public abstract class $$__AppSearch__PhoneWeeklyTorneTixDataDocument implements p_2 {
    /**
     * The same string also appears as a literal in getSchema and toGenericDocument, so renaming
     * the schema means changing all three places.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:PhoneWeeklyTorneTix";

    /**
     * Untyped entry point: the raw Map goes straight to fromGenericDocumentTyped, where it is used
     * only for the nested refreshDocumentAction conversion.
     */
    public Object fromGenericDocument(final u_2 genericDoc, final Map mapping) {
        return fromGenericDocumentTyped(genericDoc, mapping);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument is the type of the nested refreshDocumentAction property
        // that getSchema declares and the conversion methods handle.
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
        // Every call starts a new builder and appends properties in a fixed order: schemaVersion,
        // reasonDescription, insightMessageTitle, insightMessageDescription,
        // refreshDocumentAction, contentId, torneTixType, totalScreenTime, totalActivityTime.
        l_2 localSchemaBuilder = new l_2("ContextualInsightData:PhoneWeeklyTorneTix");
        // The set in field e is read once and reused for every name check below: add returning
        // false means the name is already there, and the method throws before appending that
        // property.
        g_2 nameCheckSet = (g_2) localSchemaBuilder.e;
        localSchemaBuilder.a();
        // The value 2 checked here as cardinality is the same value passed as the third argument
        // of the schemaVersion config, and the same pair of checks comes before each scalar
        // property below.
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
        // When flag a is set, lists c and d are replaced by copies and the flag is cleared. The
        // append that follows then goes into new objects, and anyone holding the old list or set
        // sees no change. The same block runs before every property.
        if (localSchemaBuilder.a) {
            localSchemaBuilder.c = new ArrayList<>((ArrayList) localSchemaBuilder.c);
            localSchemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) localSchemaBuilder.d);
            localSchemaBuilder.a = false;
        }
        String schemaVersionName = schemaVersionConfig.p;
        // A duplicate name stops the build with s.b_2 carrying that name, and nothing further is
        // appended.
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
        // above, with false as the second argument. The config names the nested schema type by its
        // full string, ContextualInsightData:PotentialAction, which has to match that type's
        // schema name.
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
        k_2 torneTixTypeConfig = new k_2(
                "torneTixType",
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
        String torneTixTypeName = torneTixTypeConfig.p;
        if (!nameCheckSet.add(torneTixTypeName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", torneTixTypeName));
        }
        // torneTixType is appended straight after its name check, and the two time properties
        // that follow use the same pattern.
        ArrayList torneTixTypeProperties = (ArrayList) localSchemaBuilder.c;
        torneTixTypeProperties.add(torneTixTypeConfig);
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
        b_2.l(2, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 totalActivityTimeConfig = new k_2(
                "totalActivityTime",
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
        String totalActivityTimeName = totalActivityTimeConfig.p;
        if (!nameCheckSet.add(totalActivityTimeName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", totalActivityTimeName));
        }
        ArrayList totalActivityTimeProperties = (ArrayList) localSchemaBuilder.c;
        totalActivityTimeProperties.add(totalActivityTimeConfig);
        // The finished schema comes from d() after all nine properties are appended, in the order
        // listed at the top of the method.
        o_2 result = localSchemaBuilder.d();
        return result;
    }

    @Override
    public u_2 toGenericDocument(Object document) {
        // The cast is unchecked, so any other object type throws ClassCastException before any
        // field is read.
        return toGenericDocument((PhoneWeeklyTorneTixDataDocument) document);
    }

    public u_2 toGenericDocument(final PhoneWeeklyTorneTixDataDocument document) {
        // Namespace and id come straight from the object, and the schema name literal equals
        // SCHEMA_NAME.
        t_2 gDocBuilder = new t_2(document.namespace, document.id, "ContextualInsightData:PhoneWeeklyTorneTix");
        long schemaVersion = document.schemaVersion;
        // schemaVersion and the three long values are always written, so a default of 0 is stored
        // as 0 rather than left out.
        gDocBuilder.f("schemaVersion", schemaVersion);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // A non-null string is stored as a one-element array; for example "x" becomes ["x"]
            // and reads back as "x". A null string is not written, so it reads back as null.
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
            // u_2.b turns the nested PotentialActionDataDocument into its own generic document,
            // which is stored under refreshDocumentAction; a null action leaves the property
            // absent.
            gDocBuilder.d("refreshDocumentAction", u_2.b(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            String[] contentIdValues = new String[]{contentId};
            gDocBuilder.g(contentIdValues, "contentId");
        }
        long torneTixType = document.getTorneTixType();
        gDocBuilder.f("torneTixType", torneTixType);
        long totalScreenTime = document.getTotalScreenTime();
        gDocBuilder.f("totalScreenTime", totalScreenTime);
        long totalActivityTime = document.getTotalActivityTime();
        gDocBuilder.f("totalActivityTime", totalActivityTime);

        return gDocBuilder.a();
    }

    /**
     * Reads each property by the name toGenericDocument used; mapping is passed only to the nested
     * refreshDocumentAction conversion.
     */
    public PhoneWeeklyTorneTixDataDocument fromGenericDocumentTyped(final u_2 genericDoc, final Map<String, List<String>> mapping) {
        // The namespace comes from field p and the id from field q of metadata object a. The id is
        // not a constructor argument, so it is set on the result afterwards.
        w.b_2 metadata = genericDoc.a;
        String namespace = metadata.p;
        w.b_2 metadata1 = genericDoc.a;
        String id = metadata1.q;
        long schemaVersion = genericDoc.g("schemaVersion");
        String reasonDescription = null;
        String[] reasonDescriptionValues = genericDoc.i("reasonDescription");
        // A missing property and an empty array both give null, and when there are several values
        // only the first is kept: ["a","b"] gives "a", and [] gives null.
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
            // Converted only when the nested document is present; otherwise the field stays null,
            // matching toGenericDocument, which skips a null action.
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
        long torneTixType = genericDoc.g("torneTixType");
        long totalScreenTime = genericDoc.g("totalScreenTime");
        long totalActivityTime = genericDoc.g("totalActivityTime");
        // The constructor takes the namespace, the three text fields and the three longs. The id,
        // schemaVersion, refreshDocumentAction and contentId are set as fields right after it.
        PhoneWeeklyTorneTixDataDocument result = new PhoneWeeklyTorneTixDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, torneTixType, totalScreenTime, totalActivityTime);
        result.id = id;
        result.schemaVersion = schemaVersion;
        result.refreshDocumentAction = refreshDocumentAction;
        result.contentId = contentId;

        return result;
    }

    public abstract Object fromGenericDocument(final u_2 genericDoc, final r_2 mappingContext);
}
