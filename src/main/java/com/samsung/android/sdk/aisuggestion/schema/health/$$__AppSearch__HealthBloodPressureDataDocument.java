/*
 * Converts between HealthBloodPressureDataDocument objects and generic documents of schema type
 * "ContextualInsightData:HealthBloodPressure", and builds that schema. getSchema hands property
 * names to the builder and its helpers in the same order that toGenericDocument writes them. It
 * creates only the schemaVersion and nested refreshDocumentAction configs itself, and checks each
 * of those two against names already taken. toGenericDocument writes schemaVersion and every
 * non-null field as a single value, and fromGenericDocument reads them back, keeping the first
 * value or null. The nested action is converted through PotentialActionDataDocument in both
 * directions.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import appsearch.StringPropertyBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import check.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helper.SchemaUtils;

import exception.DuplicatePropertyException;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import chain.PropertyAdder;

public final class $$__AppSearch__HealthBloodPressureDataDocument implements DocumentConverter<HealthBloodPressureDataDocument> {
    /**
     * getSchema, getSchemaName and toGenericDocument repeat this literal instead of reading the
     * constant, so renaming the type means editing all four places.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthBloodPressure";

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return SchemaUtils.classesOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Property order here is schemaVersion, reasonDescription, insightMessageTitle,
        // insightMessageDescription, refreshDocumentAction, contentId, latestBloodPressureValue,
        // minMaxSystolic, minMaxDiastolic, bloodPressureUnit, matching the write order in
        // toGenericDocument.
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:HealthBloodPressure");
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.initialize();
        // These checks test literal settings, 2 within 1 to 3 and 0 within 0 to 1, so they only
        // come into play if those literals are edited.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that has already been built
        if (schemaBuilder.built) {
            // After the copy, new properties go into fresh collections and the ones the earlier
            // build received stay as they were; resetting built means the identical block before
            // the next config skips the copy unless built is set again in between.
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // add returning false means the name is already in propertyNames; the exception message is
        // the fixed prefix plus the name, for example "Property defined more than once:
        // schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Read from the innermost call outward: the helpers receive the property list with
        // schemaVersionConfig, then reasonDescription, insightMessageTitle and
        // insightMessageDescription in turn with the same numeric settings; the outermost call
        // returns the name set that becomes refreshDocumentAction's indexing list.
        PropertyNameSet refreshNameSet = SchemaUtils.finishAndStartNameSet(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.configure(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(refreshNameSet), false);
        // refreshDocumentAction is declared with the nested type name
        // "ContextualInsightData:PotentialAction", and fromGenericDocument converts it into a
        // PotentialActionDataDocument.
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshIndexingConfig, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Same chaining, starting from refreshDocumentActionConfig with contentId,
        // latestBloodPressureValue, minMaxSystolic and minMaxDiastolic, and ending with a builder
        // for bloodPressureUnit that is left open for the settings below.
        StringPropertyBuilder stringPropertyBuilder = SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.configure(PropertyAdder.finishAndStartString(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.configure(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "latestBloodPressureValue"),
                2, 0, 0, 0), "minMaxSystolic", 2, 0), 0, 0, schemaBuilder, "minMaxDiastolic"), 2, 0, 0, 0), "bloodPressureUnit", 2,
                0);
        // bloodPressureUnit gets indexing and joinable type 0 and is added just before build(),
        // which produces the returned schema.
        stringPropertyBuilder.setIndexingType(0);
        stringPropertyBuilder.setJoinableType(0);
        schemaBuilder.addProperty(stringPropertyBuilder.build());
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:HealthBloodPressure";
    }

    @Override
    public HealthBloodPressureDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String nameSpace = metadata.namespace;
        String id = metadata.id;
        long propertyLong = genericDocument.getPropertyLong("schemaVersion");
        String[] propertyStringArray = genericDocument.getPropertyStringArray("reasonDescription");
        String str = null;
        // A missing property (null array) or one with no values gives null; with several values
        // only the first is kept, so ["a", "b"] becomes "a". Every string property below uses the
        // same rule.
        String str2 = (propertyStringArray == null || propertyStringArray.length == 0) ? null : propertyStringArray[0];
        String[] propertyStringArray2 = genericDocument.getPropertyStringArray("insightMessageTitle");
        String str3 = (propertyStringArray2 == null || propertyStringArray2.length == 0) ? null : propertyStringArray2[0];
        String[] propertyStringArray3 = genericDocument.getPropertyStringArray("insightMessageDescription");
        String str4 = (propertyStringArray3 == null || propertyStringArray3.length == 0) ? null : propertyStringArray3[0];
        GenericDocument2 propertyDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // The nested document is turned back into a PotentialActionDataDocument with the same map;
        // when absent the reference stays null.
        PotentialActionDataDocument potentialActionDataDocument = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStringArray4 = genericDocument.getPropertyStringArray("contentId");
        String str5 = (propertyStringArray4 == null || propertyStringArray4.length == 0) ? null : propertyStringArray4[0];
        String[] propertyStringArray5 = genericDocument.getPropertyStringArray("latestBloodPressureValue");
        String str6 = (propertyStringArray5 == null || propertyStringArray5.length == 0) ? null : propertyStringArray5[0];
        String[] propertyStringArray6 = genericDocument.getPropertyStringArray("minMaxSystolic");
        String str7 = (propertyStringArray6 == null || propertyStringArray6.length == 0) ? null : propertyStringArray6[0];
        String[] propertyStringArray7 = genericDocument.getPropertyStringArray("minMaxDiastolic");
        String str8 = (propertyStringArray7 == null || propertyStringArray7.length == 0) ? null : propertyStringArray7[0];
        String[] propertyStringArray8 = genericDocument.getPropertyStringArray("bloodPressureUnit");
        // str starts as null, so bloodPressureUnit stays null unless the array holds at least one
        // value.
        if (propertyStringArray8 != null && propertyStringArray8.length != 0) {
            str = propertyStringArray8[0];
        }
        // Only the namespace and the display strings go through the constructor; id,
        // schemaVersion, refreshDocumentAction and contentId are set on fields afterwards.
        HealthBloodPressureDataDocument healthBloodPressureDataDocument = new HealthBloodPressureDataDocument(nameSpace, str2, str3, str4, str6, str7, str8, str);
        healthBloodPressureDataDocument.id = id;
        healthBloodPressureDataDocument.schemaVersion = propertyLong;
        healthBloodPressureDataDocument.refreshDocumentAction = potentialActionDataDocument;
        healthBloodPressureDataDocument.contentId = str5;
        return healthBloodPressureDataDocument;
    }

    @Override
    public GenericDocument2 toGenericDocument(HealthBloodPressureDataDocument healthBloodPressureDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(healthBloodPressureDataDocument.namespace, healthBloodPressureDataDocument.id, "ContextualInsightData:HealthBloodPressure");
        // schemaVersion is a primitive long and is always written, even when 0, while each
        // property below is skipped when null.
        builder.setPropertyLong("schemaVersion", healthBloodPressureDataDocument.schemaVersion);
        String str = healthBloodPressureDataDocument.reasonDescription;
        if (str != null) {
            // Values are wrapped in one-element arrays, matching fromGenericDocument, which keeps
            // only the first element; a null field is left out and reads back as null.
            builder.setPropertyString(new String[]{str}, "reasonDescription");
        }
        String str2 = healthBloodPressureDataDocument.insightMessageTitle;
        if (str2 != null) {
            builder.setPropertyString(new String[]{str2}, "insightMessageTitle");
        }
        String str3 = healthBloodPressureDataDocument.insightMessageDescription;
        if (str3 != null) {
            builder.setPropertyString(new String[]{str3}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = healthBloodPressureDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(potentialActionDataDocument));
        }
        String str4 = healthBloodPressureDataDocument.contentId;
        if (str4 != null) {
            builder.setPropertyString(new String[]{str4}, "contentId");
        }
        String latestBloodPressureValue = healthBloodPressureDataDocument.getLatestBloodPressureValue();
        if (latestBloodPressureValue != null) {
            builder.setPropertyString(new String[]{latestBloodPressureValue}, "latestBloodPressureValue");
        }
        String minMaxSystolic = healthBloodPressureDataDocument.getMinMaxSystolic();
        if (minMaxSystolic != null) {
            builder.setPropertyString(new String[]{minMaxSystolic}, "minMaxSystolic");
        }
        String minMaxDiastolic = healthBloodPressureDataDocument.getMinMaxDiastolic();
        if (minMaxDiastolic != null) {
            builder.setPropertyString(new String[]{minMaxDiastolic}, "minMaxDiastolic");
        }
        String bloodPressureUnit = healthBloodPressureDataDocument.getBloodPressureUnit();
        if (bloodPressureUnit != null) {
            builder.setPropertyString(new String[]{bloodPressureUnit}, "bloodPressureUnit");
        }
        return builder.build();
    }
}
