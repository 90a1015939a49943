/*
 * Converts between HealthDailyActivityDataDocument objects and generic documents of schema type
 * "ContextualInsightData:HealthDailyActivity", and builds that schema. getSchema walks nineteen
 * property names in the order toGenericDocument writes them: the insight strings, a nested refresh
 * action, a heart graph image, and motion, time and calorie groups. Each of those three groups
 * pairs an image icon with long value and target numbers and a unit string. Every config built
 * directly passes literal range checks, a copy step if the builder was already built and a
 * duplicate-name check, and each nested config takes its indexing list from the name set returned
 * by the preceding helper call. Strings come back as their first value or null, and nested
 * documents come back through their own classes.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.layout.CommonUtilsKt;

import app.util2.SchemaBuilder;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import appsearch.StringPropertyBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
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

public final class $$__AppSearch__HealthDailyActivityDataDocument implements DocumentConverter<HealthDailyActivityDataDocument> {
    /**
     * getSchema, getSchemaName and toGenericDocument repeat this literal instead of reading the
     * constant, so a rename has to touch all four places.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthDailyActivity";

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument and ImageResourceDataDocument are the classes that the
        // nested properties are converted into in fromGenericDocument and toGenericDocument.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Property order is schemaVersion, reasonDescription, insightMessageTitle,
        // insightMessageDescription, refreshDocumentAction, contentId, heartGraph, then for
        // motion, time and calorie in turn an icon, a value, a target and a unit, matching
        // toGenericDocument's write order.
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:HealthDailyActivity");
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.initialize();
        // Every config built directly in this method is preceded by literal checks like these:
        // nested configs repeat only the cardinality check and long configs repeat both; since the
        // tested values are constants, the checks only matter if those literals are edited.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that has already been built
        if (schemaBuilder.built) {
            // Copying means properties appended from here on go into new collections, leaving
            // those the earlier build received unchanged; built is cleared so the identical block
            // before each later config skips the copy unless built is set again.
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // propertyNames collects every name checked in this method, so renaming timeTypeIcon to
        // "motionTypeIcon" would make add return false and getSchema throw "Property defined more
        // than once: motionTypeIcon". Names handed to the helpers are not checked by these
        // explicit blocks.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Read inside out: the helpers get the property list with schemaVersionConfig, then
        // reasonDescription, insightMessageTitle and insightMessageDescription with the same
        // numeric settings; the outermost call returns the name set used as
        // refreshDocumentAction's indexing list.
        PropertyNameSet refreshNameSet = SchemaUtils.finishAndStartNameSet(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.configure(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The name set is copied into a new ArrayList, so the config holds a list of its own
        // rather than the helper's set.
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(refreshNameSet), false);
        // refreshDocumentAction refers to its nested schema by the type name
        // "ContextualInsightData:PotentialAction"; fromGenericDocument reads it back as a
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
        // refreshDocumentActionConfig and the contentId string go to the helpers here, and the
        // returned name set becomes heartGraph's indexing list.
        PropertyNameSet heartGraphNameSet = SchemaUtils.finishAndStartNameSet(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig heartGraphIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(heartGraphNameSet), false);
        // heartGraph, motionTypeIcon, timeTypeIcon and calorieTypeIcon all use the nested type
        // "ContextualInsightData:ImageResource" and come back as ImageResourceDataDocument, each
        // with its own indexing list.
        PropertyConfig heartGraphConfig = new PropertyConfig("heartGraph", 6, 2, "ContextualInsightData:ImageResource", null, heartGraphIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String heartGraphName = heartGraphConfig.name;
        if (!propertyNames.add(heartGraphName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", heartGraphName));
        }
        // heartGraph is followed directly by another nested property, so no string name is passed;
        // CommonUtilsKt.addAndStartNameSet takes heartGraphConfig and the list and returns the
        // name set for motionTypeIcon.
        PropertyNameSet motionTypeIconNameSet = CommonUtilsKt.addAndStartNameSet((ArrayList) schemaBuilder.properties, heartGraphConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig motionTypeIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(motionTypeIconNameSet), false);
        PropertyConfig motionTypeIconConfig = new PropertyConfig("motionTypeIcon", 6, 2, "ContextualInsightData:ImageResource", null, motionTypeIconIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String motionTypeIconName = motionTypeIconConfig.name;
        if (!propertyNames.add(motionTypeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", motionTypeIconName));
        }
        ((ArrayList) schemaBuilder.properties).add(motionTypeIconConfig);
        // motionTypeIcon was appended straight to the property list just above, with no helper, as
        // the next property, motionValue, is again a config built directly here.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // motionValue is a long property carrying a LongPropertyType and no nested type name; like
        // motionTypeIcon, it is appended directly after its duplicate check.
        PropertyConfig motionValueConfig = new PropertyConfig("motionValue", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String motionValueName = motionValueConfig.name;
        if (!propertyNames.add(motionValueName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", motionValueName));
        }
        ((ArrayList) schemaBuilder.properties).add(motionValueConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig motionTargetConfig = new PropertyConfig("motionTarget", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String motionTargetName = motionTargetConfig.name;
        if (!propertyNames.add(motionTargetName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", motionTargetName));
        }
        // motionTarget and the motionUnit string are handed to the helpers, whose name set becomes
        // timeTypeIcon's indexing list; the time and calorie groups below repeat the same icon,
        // value, target and unit pattern.
        PropertyNameSet timeTypeIconNameSet = SchemaUtils.finishAndStartNameSet(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, motionTargetConfig, "motionUnit", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig timeTypeIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(timeTypeIconNameSet), false);
        PropertyConfig timeTypeIconConfig = new PropertyConfig("timeTypeIcon", 6, 2, "ContextualInsightData:ImageResource", null, timeTypeIconIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String timeTypeIconName = timeTypeIconConfig.name;
        if (!propertyNames.add(timeTypeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", timeTypeIconName));
        }
        ((ArrayList) schemaBuilder.properties).add(timeTypeIconConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // timeValue is appended directly after its checks, the same way as motionValue.
        PropertyConfig timeValueConfig = new PropertyConfig("timeValue", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String timeValueName = timeValueConfig.name;
        if (!propertyNames.add(timeValueName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", timeValueName));
        }
        ((ArrayList) schemaBuilder.properties).add(timeValueConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig timeTargetConfig = new PropertyConfig("timeTarget", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String timeTargetName = timeTargetConfig.name;
        if (!propertyNames.add(timeTargetName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", timeTargetName));
        }
        // timeTarget and timeUnit go through the helpers in the same way, yielding
        // calorieTypeIcon's indexing list.
        PropertyNameSet calorieTypeIconNameSet = SchemaUtils.finishAndStartNameSet(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, timeTargetConfig, "timeUnit", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig calorieTypeIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(calorieTypeIconNameSet), false);
        PropertyConfig calorieTypeIconConfig = new PropertyConfig("calorieTypeIcon", 6, 2, "ContextualInsightData:ImageResource", null, calorieTypeIconIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String calorieTypeIconName = calorieTypeIconConfig.name;
        if (!propertyNames.add(calorieTypeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", calorieTypeIconName));
        }
        ((ArrayList) schemaBuilder.properties).add(calorieTypeIconConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig calorieValueConfig = new PropertyConfig("calorieValue", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String calorieValueName = calorieValueConfig.name;
        if (!propertyNames.add(calorieValueName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", calorieValueName));
        }
        ((ArrayList) schemaBuilder.properties).add(calorieValueConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig calorieTargetConfig = new PropertyConfig("calorieTarget", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String calorieTargetName = calorieTargetConfig.name;
        if (!propertyNames.add(calorieTargetName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", calorieTargetName));
        }
        // calorieTarget and the last name, calorieUnit, take a shorter path: the helper returns an
        // open builder for calorieUnit, which is given indexing and joinable type 0 and added just
        // before build().
        StringPropertyBuilder stringPropertyBuilder = PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, calorieTargetConfig, "calorieUnit", 2, 0);
        stringPropertyBuilder.setIndexingType(0);
        stringPropertyBuilder.setJoinableType(0);
        schemaBuilder.addProperty(stringPropertyBuilder.build());
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:HealthDailyActivity";
    }

    @Override
    public HealthDailyActivityDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        PotentialActionDataDocument potentialActionDataDocument;
        DocumentMetadata metadata = genericDocument.metadata;
        String nameSpace = metadata.namespace;
        String id = metadata.id;
        long propertyLong = genericDocument.getPropertyLong("schemaVersion");
        String[] propertyStringArray = genericDocument.getPropertyStringArray("reasonDescription");
        String str = null;
        // A null or empty array gives null and extra values are dropped, so ["a", "b"] becomes
        // "a"; motionUnit, timeUnit and calorieUnit follow the same rule.
        String str2 = (propertyStringArray == null || propertyStringArray.length == 0) ? null : propertyStringArray[0];
        String[] propertyStringArray2 = genericDocument.getPropertyStringArray("insightMessageTitle");
        String str3 = (propertyStringArray2 == null || propertyStringArray2.length == 0) ? null : propertyStringArray2[0];
        String[] propertyStringArray3 = genericDocument.getPropertyStringArray("insightMessageDescription");
        String str4 = (propertyStringArray3 == null || propertyStringArray3.length == 0) ? null : propertyStringArray3[0];
        GenericDocument2 propertyDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // The nested action goes back through PotentialActionDataDocument with the caller's map;
        // when absent, it stays null.
        PotentialActionDataDocument potentialActionDataDocument2 = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStringArray4 = genericDocument.getPropertyStringArray("contentId");
        String str5 = (propertyStringArray4 == null || propertyStringArray4.length == 0) ? null : propertyStringArray4[0];
        GenericDocument2 propertyDocument2 = genericDocument.getPropertyDocument("heartGraph");
        // Each of the four image properties is converted separately with the same map, so one
        // missing icon becomes null without affecting the others.
        ImageResourceDataDocument imageResourceDataDocument = propertyDocument2 != null ? (ImageResourceDataDocument) propertyDocument2.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2 propertyDocument3 = genericDocument.getPropertyDocument("motionTypeIcon");
        ImageResourceDataDocument imageResourceDataDocument2 = propertyDocument3 != null ? (ImageResourceDataDocument) propertyDocument3.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        // Long properties are read straight from getPropertyLong with no null check, unlike the
        // string arrays and nested documents.
        long propertyLong2 = genericDocument.getPropertyLong("motionValue");
        long propertyLong3 = genericDocument.getPropertyLong("motionTarget");
        String[] propertyStringArray5 = genericDocument.getPropertyStringArray("motionUnit");
        // Either branch copies the refresh action into potentialActionDataDocument; only when
        // motionUnit has at least one value does str change from null to its first element.
        if (propertyStringArray5 == null || propertyStringArray5.length == 0) {
            potentialActionDataDocument = potentialActionDataDocument2;
        } else {
            potentialActionDataDocument = potentialActionDataDocument2;
            str = propertyStringArray5[0];
        }
        GenericDocument2 propertyDocument4 = genericDocument.getPropertyDocument("timeTypeIcon");
        ImageResourceDataDocument imageResourceDataDocument3 = propertyDocument4 != null ? (ImageResourceDataDocument) propertyDocument4.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        long propertyLong4 = genericDocument.getPropertyLong("timeValue");
        long propertyLong5 = genericDocument.getPropertyLong("timeTarget");
        String[] propertyStringArray6 = genericDocument.getPropertyStringArray("timeUnit");
        String str6 = (propertyStringArray6 == null || propertyStringArray6.length == 0) ? null : propertyStringArray6[0];
        GenericDocument2 propertyDocument5 = genericDocument.getPropertyDocument("calorieTypeIcon");
        ImageResourceDataDocument imageResourceDataDocument4 = propertyDocument5 != null ? (ImageResourceDataDocument) propertyDocument5.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        long propertyLong6 = genericDocument.getPropertyLong("calorieValue");
        long propertyLong7 = genericDocument.getPropertyLong("calorieTarget");
        String[] propertyStringArray7 = genericDocument.getPropertyStringArray("calorieUnit");
        String str7 = (propertyStringArray7 == null || propertyStringArray7.length == 0) ? null : propertyStringArray7[0];
        // Arguments run in schema order from reasonDescription onward, skipping schemaVersion and
        // contentId: str, str6 and str7 are motionUnit, timeUnit and calorieUnit. Unlike the
        // blood-pressure converter, the refresh action goes through the constructor here, and only
        // id, schemaVersion and contentId are assigned on fields afterwards.
        HealthDailyActivityDataDocument healthDailyActivityDataDocument = new HealthDailyActivityDataDocument(nameSpace, str2, str3, str4, potentialActionDataDocument, imageResourceDataDocument, imageResourceDataDocument2, propertyLong2, propertyLong3, str, imageResourceDataDocument3, propertyLong4, propertyLong5, str6, imageResourceDataDocument4, propertyLong6, propertyLong7, str7);
        healthDailyActivityDataDocument.id = id;
        healthDailyActivityDataDocument.schemaVersion = propertyLong;
        healthDailyActivityDataDocument.contentId = str5;
        return healthDailyActivityDataDocument;
    }

    @Override
    public GenericDocument2 toGenericDocument(HealthDailyActivityDataDocument healthDailyActivityDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(healthDailyActivityDataDocument.namespace, healthDailyActivityDataDocument.id, "ContextualInsightData:HealthDailyActivity");
        // schemaVersion is a primitive long and is always written, even when 0.
        builder.setPropertyLong("schemaVersion", healthDailyActivityDataDocument.schemaVersion);
        String str = healthDailyActivityDataDocument.reasonDescription;
        if (str != null) {
            // Strings are written as one-element arrays only when non-null, matching
            // fromGenericDocument, which keeps only the first element.
            builder.setPropertyString(new String[]{str}, "reasonDescription");
        }
        String str2 = healthDailyActivityDataDocument.insightMessageTitle;
        if (str2 != null) {
            builder.setPropertyString(new String[]{str2}, "insightMessageTitle");
        }
        String str3 = healthDailyActivityDataDocument.insightMessageDescription;
        if (str3 != null) {
            builder.setPropertyString(new String[]{str3}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = healthDailyActivityDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // The nested action becomes a generic document of its own before it is attached.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(potentialActionDataDocument));
        }
        String str4 = healthDailyActivityDataDocument.contentId;
        if (str4 != null) {
            builder.setPropertyString(new String[]{str4}, "contentId");
        }
        ImageResourceDataDocument heartGraph = healthDailyActivityDataDocument.getHeartGraph();
        if (heartGraph != null) {
            // Each image resource is converted to its own generic document; a null icon is left
            // out and reads back as null.
            builder.setPropertyDocument("heartGraph", GenericDocument2.fromDocument(heartGraph));
        }
        ImageResourceDataDocument motionTypeIcon = healthDailyActivityDataDocument.getMotionTypeIcon();
        if (motionTypeIcon != null) {
            builder.setPropertyDocument("motionTypeIcon", GenericDocument2.fromDocument(motionTypeIcon));
        }
        // The six long values are written unconditionally, so 0 is stored as 0 rather than left
        // out, while the unit strings and icons around them are skipped when null.
        builder.setPropertyLong("motionValue", healthDailyActivityDataDocument.getMotionValue());
        builder.setPropertyLong("motionTarget", healthDailyActivityDataDocument.getMotionTarget());
        String motionUnit = healthDailyActivityDataDocument.getMotionUnit();
        if (motionUnit != null) {
            builder.setPropertyString(new String[]{motionUnit}, "motionUnit");
        }
        ImageResourceDataDocument timeTypeIcon = healthDailyActivityDataDocument.getTimeTypeIcon();
        if (timeTypeIcon != null) {
            builder.setPropertyDocument("timeTypeIcon", GenericDocument2.fromDocument(timeTypeIcon));
        }
        builder.setPropertyLong("timeValue", healthDailyActivityDataDocument.getTimeValue());
        builder.setPropertyLong("timeTarget", healthDailyActivityDataDocument.getTimeTarget());
        String timeUnit = healthDailyActivityDataDocument.getTimeUnit();
        if (timeUnit != null) {
            builder.setPropertyString(new String[]{timeUnit}, "timeUnit");
        }
        ImageResourceDataDocument calorieTypeIcon = healthDailyActivityDataDocument.getCalorieTypeIcon();
        if (calorieTypeIcon != null) {
            builder.setPropertyDocument("calorieTypeIcon", GenericDocument2.fromDocument(calorieTypeIcon));
        }
        builder.setPropertyLong("calorieValue", healthDailyActivityDataDocument.getCalorieValue());
        builder.setPropertyLong("calorieTarget", healthDailyActivityDataDocument.getCalorieTarget());
        String calorieUnit = healthDailyActivityDataDocument.getCalorieUnit();
        if (calorieUnit != null) {
            builder.setPropertyString(new String[]{calorieUnit}, "calorieUnit");
        }
        // Only properties set above are in the result; because null fields were skipped,
        // fromGenericDocument reads them back as null.
        return builder.build();
    }
}
