/*
 * Converts HealthSleepBedtimeDataDocument objects to and from generic documents stored under
 * SCHEMA_NAME, and builds that type's schema. The schema holds schemaVersion, the strings
 * reasonDescription, insightMessageTitle and insightMessageDescription, a PotentialAction document
 * refreshDocumentAction, contentId, an ImageResource document imageContent and the string
 * healthMessageDescription. toGenericDocument writes schemaVersion every time and writes every
 * other value only when it is non-null. fromGenericDocument reads each value back, using null when
 * it is missing or empty. The schema steps up to refreshDocumentAction match the mindfulness
 * converter's.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import C.g_2;

import X5.l_2;

import app.layout.CommonUtilsKt;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.m_2;
import app.widget3.o_2;
import app.widget3.p_2;
import app.widget3.r_2;
import app.widget3.t_2;
import app.widget3.u_2;

import w.f_2;
import w.h_2;
import w.k_2;

import schemabuild.PropertyAdder;

/**
 * Has no instance fields, so each method depends only on its arguments and the constant schema
 * name.
 */
public final class $$__AppSearch__HealthSleepBedtimeDataDocument implements p_2 {

    /**
     * Returned by getSchemaName and written into every generic document that toGenericDocument
     * builds.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthSleepBedtime";

    // Each property name is registered in the name set first; a duplicate name is rejected.
    @Override public o_2 getSchema() {
        // n is the name set shared by every duplicate check in this method.
        l_2 builder = new l_2(SCHEMA_NAME);
        g_2 n = (g_2) builder.e;
        builder.a();
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        k_2 schemaVersionConfig = new k_2("schemaVersion", 2, 2, null, null, null, new h_2(), null, null);
        // When builder.a is set, builder.c and builder.d are replaced with fresh copies before
        // each config is added, so the earlier collections are left unchanged. This block repeats
        // before every property.
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String schemaVersionName = schemaVersionConfig.p;
        if (!n.add(schemaVersionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Receives builder.c with schemaVersionConfig and the three insight strings, and returns
        // the collection used as refreshDocumentAction's nested list.
        g_2 refreshDocumentActionNested = SchemaUtils.finishStringAndNewSet(SchemaUtils.addAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builder.c, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 refreshDocumentActionIndexing = new f_2(new ArrayList<>(refreshDocumentActionNested), false);
        k_2 refreshDocumentActionConfig = new k_2("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null,
                null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.p;
        if (!n.add(refreshDocumentActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Passes refreshDocumentActionConfig to the helper with contentId and returns the
        // collection that becomes imageContent's nested list.
        g_2 imageContentNested = SchemaUtils.finishStringAndNewSet(PropertyAdder.addAndStartString((ArrayList) builder.c, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 imageContentIndexing = new f_2(new ArrayList<>(imageContentNested), false);
        k_2 imageContentConfig = new k_2("imageContent", 6, 2, "ContextualInsightData:ImageResource", null, imageContentIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String imageContentName = imageContentConfig.p;
        if (!n.add(imageContentName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", imageContentName));
        }
        // healthMessageDescription is the last property, so its string builder is finished here
        // instead of being chained into a following one.
        m_2 healthMessageDescriptionBuilder = PropertyAdder.addAndStartString((ArrayList) builder.c, imageContentConfig, "healthMessageDescription", 2, 0);
        healthMessageDescriptionBuilder.c(0);
        healthMessageDescriptionBuilder.d(0);
        builder.b(healthMessageDescriptionBuilder.a());
        // Runs only after every name has passed its duplicate check; a repeated name throws before
        // this point.
        return builder.d();
    }

    @Override public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * The PotentialAction and ImageResource classes match the schema types in the configs above,
     * and AppDomainDataDocument is listed with them.
     */
    @Override public List<Class<?>> getDependencyDocumentClasses() {
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    /**
     * This overload always throws, so callers must use the overload that takes a Map.
     */
    public Object fromGenericDocument(u_2 genericDoc, r_2 documentClassMap) {
        throw new AbstractMethodError();
    }

    /**
     * Namespace and id come from the metadata. Strings take the first stored value, or null when
     * the array is null or empty. For example, {"Wind down", "Sleep"} gives "Wind down". Nested
     * documents are converted with documentClassMap or left null.
     */
    public HealthSleepBedtimeDataDocument fromGenericDocument(u_2 genericDoc, Map<String, List<String>> documentClassMap) {
        w.b_2 metadata = genericDoc.a;
        String appNamespace = metadata.p;
        String id = metadata.q;
        long schemaVersion = genericDoc.g("schemaVersion");
        String reasonDescription;
        String[] reasonDescriptionHolder = genericDoc.i("reasonDescription");
        if (reasonDescriptionHolder == null || reasonDescriptionHolder.length == 0) {
            reasonDescription = null;
        }
        else {
            reasonDescription = reasonDescriptionHolder[0];
        }
        String insightMessageTitle;
        String[] insightMessageTitleHolder = genericDoc.i("insightMessageTitle");
        if (insightMessageTitleHolder == null || insightMessageTitleHolder.length == 0) {
            insightMessageTitle = null;
        }
        else {
            insightMessageTitle = insightMessageTitleHolder[0];
        }
        String insightMessageDescription;
        String[] insightMessageDescriptionHolder = genericDoc.i("insightMessageDescription");
        if (insightMessageDescriptionHolder == null || insightMessageDescriptionHolder.length == 0) {
            insightMessageDescription = null;
        }
        else {
            insightMessageDescription = insightMessageDescriptionHolder[0];
        }
        PotentialActionDataDocument refreshDocumentAction;  // Optional Document
        u_2 refreshDocumentActionGeneric = genericDoc.d("refreshDocumentAction");
        if (refreshDocumentActionGeneric != null) {
            refreshDocumentAction = (PotentialActionDataDocument)refreshDocumentActionGeneric.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        else {
            refreshDocumentAction = null;
        }
        String contentId;
        String[] contentIdHolder = genericDoc.i("contentId");
        if (contentIdHolder == null || contentIdHolder.length == 0) {
            contentId = null;
        }
        else {
            contentId = contentIdHolder[0];
        }
        ImageResourceDataDocument imageContent;  // Optional Document
        u_2 imageContentGeneric = genericDoc.d("imageContent");
        if (imageContentGeneric != null) {
            imageContent = (ImageResourceDataDocument)imageContentGeneric.toDocumentClass(ImageResourceDataDocument.class, documentClassMap);
        }
        else {
            imageContent = null;
        }
        String healthMessageDescription;
        String[] healthMessageDescriptionHolder = genericDoc.i("healthMessageDescription");
        if (healthMessageDescriptionHolder == null || healthMessageDescriptionHolder.length == 0) {
            healthMessageDescription = null;
        }
        else {
            healthMessageDescription = healthMessageDescriptionHolder[0];
        }
        // The constructor takes the namespace and the remaining values, while id, schemaVersion,
        // refreshDocumentAction and contentId are set as fields afterwards. Dropping one of those
        // assignments would lose that stored value.
        HealthSleepBedtimeDataDocument _healthSleepBedtimeDataDocument =
            new HealthSleepBedtimeDataDocument(
                appNamespace,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription,
                imageContent,
                healthMessageDescription);
        HealthSleepBedtimeDataDocument healthSleepBedtimeDataDocument = _healthSleepBedtimeDataDocument;
        healthSleepBedtimeDataDocument.id = id;
        healthSleepBedtimeDataDocument.schemaVersion = schemaVersion;
        healthSleepBedtimeDataDocument.refreshDocumentAction = refreshDocumentAction;
        healthSleepBedtimeDataDocument.contentId = contentId;
        return healthSleepBedtimeDataDocument;
    }

    /**
     * Casts and delegates to the typed overload; any other argument type fails with
     * ClassCastException.
     */
    @Override public u_2 toGenericDocument(Object _document) {
        return toGenericDocument((HealthSleepBedtimeDataDocument)_document);
    }

    /**
     * Strings are written as one-element arrays and nested documents through u_2.b. Null values
     * are skipped and read back as null, so an unset imageContent round-trips as null.
     */
    public u_2 toGenericDocument(HealthSleepBedtimeDataDocument document) {
        t_2 builder = new t_2(document.namespace, document.id, SCHEMA_NAME);
        builder.f("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            builder.g(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.g(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.g(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.d("refreshDocumentAction", u_2.b(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.g(new String[]{contentId}, "contentId");
        }
        // imageContent and healthMessageDescription are read through getters, while the shared
        // fields above are read directly.
        ImageResourceDataDocument imageContent = document.getImageContent();
        if (imageContent != null) {
            builder.d("imageContent", u_2.b(imageContent));
        }
        String healthMessageDescription = document.getHealthMessageDescription();
        if (healthMessageDescription != null) {
            builder.g(new String[]{healthMessageDescription}, "healthMessageDescription");
        }
        return builder.a();
    }
}
