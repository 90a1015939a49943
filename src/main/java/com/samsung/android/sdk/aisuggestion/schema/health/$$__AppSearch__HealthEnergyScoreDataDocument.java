/*
 * Converts HealthEnergyScoreDataDocument objects to and from GenericDocument2 records and builds
 * the matching AppSearchSchema2 named ContextualInsightData:HealthEnergyScore. getSchema appends
 * one property config at a time to a SchemaBuilder and rejects any name registered twice. The
 * refreshDocumentAction property nests the PotentialAction schema, and the characterIcon property
 * nests the ImageResource schema. fromGenericDocumentImpl and toGenericDocument read and write the
 * same property names the schema declares, so a renamed property has to change in all three
 * places. Nested documents are converted through their own document classes, and the same map is
 * passed down to them.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import helper.PropertyAdder;

import errors.DuplicatePropertyException;

import app.layout.CommonUtilsKt;

public final class $$__AppSearch__HealthEnergyScoreDataDocument implements DocumentConverter {
    /**
     * Schema type name; getSchema, getSchemaName and toGenericDocument each repeat this literal
     * instead of reading the constant, so all four must stay equal.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthEnergyScore";

    /**
     * Untyped entry point that delegates to fromGenericDocumentImpl, passing the map through
     * unchanged so nested conversions receive it too.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return fromGenericDocumentImpl(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the document classes this schema depends on; PotentialActionDataDocument and
        // ImageResourceDataDocument back the refreshDocumentAction and characterIcon properties
        // built in getSchema.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class,
                ImageResourceDataDocument.class);
    }

    /**
     * Every property follows the same steps. First it range-checks the literal arguments, then it
     * reopens the builder if it was already built. Next it registers the name in propertyNames,
     * throwing DuplicatePropertyException on a repeat, and finally it appends the config to
     * builder.properties, an ArrayList, in source order.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:HealthEnergyScore");
        // Every property name below is added to this set, and a false return from add is the only
        // duplicate signal.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.initialize();
        // Validates that the literal 2 lies in 1..3 for cardinality and 0 in 0..1 for indexing
        // type before the matching PropertyConfig is created.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // An already built builder shares its lists, so copy them before adding more properties.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        // For example, if schemaVersion were already registered, add returns false and the build
        // aborts with "Property defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain receives the property list, the schemaVersion config and the string
        // names reasonDescription, insightMessageTitle and insightMessageDescription. The name set
        // it returns becomes the nested property list for refreshDocumentAction.
        PropertyNameSet refreshActionNames = SchemaUtils.finishAndNewNameSet(SchemaUtils.addConfigThenStartString(builder,
                PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // Copies the name set into a new ArrayList so the document config holds its own list.
        DocumentPropertyConfig refreshActionConfig = new DocumentPropertyConfig(new ArrayList<>(refreshActionNames), false);
        // A nested document property whose schema type is ContextualInsightData:PotentialAction,
        // converted on read through PotentialActionDataDocument.
        PropertyConfig refreshActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshActionConfig, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String refreshActionName = refreshActionProperty.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction, then passes the string names contentId and trackerName
        // through the same helper chain; addProperty receives what the chain returns.
        builder.addProperty(PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, refreshActionProperty, "contentId", 2, 0), 0, 0, builder, "trackerName"),
                2, 0, 0, 0));
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // score is a long property appended directly to builder.properties, with no helper chain
        // after it.
        PropertyConfig scoreProperty = new PropertyConfig("score", 2, 2, null, null, null, new LongPropertyType(), null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String scoreName = scoreProperty.name;
        if (!propertyNames.add(scoreName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", scoreName));
        }
        ((ArrayList) builder.properties).add(scoreProperty);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig scoreDiffProperty = new PropertyConfig("scoreDiff", 2, 2, null, null, null, new LongPropertyType(),
                null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String scoreDiffName = scoreDiffProperty.name;
        if (!propertyNames.add(scoreDiffName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", scoreDiffName));
        }
        // Appends scoreDiff, followed by the string names grade and characterUri through the
        // helper chain.
        builder.addProperty(PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, scoreDiffProperty, "grade", 2, 0), 0, 0, builder, "characterUri"),
                2, 0, 0, 0));
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig measurementDateProperty = new PropertyConfig("measurementDate", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String measurementDateName = measurementDateProperty.name;
        if (!propertyNames.add(measurementDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", measurementDateName));
        }
        // Appends measurementDate and returns a fresh name set, which becomes characterIcon's
        // nested property list.
        PropertyNameSet characterIconNames = CommonUtilsKt.addAndNewNameSet((ArrayList) builder.properties,
                measurementDateProperty, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig characterIconConfig = new DocumentPropertyConfig(new ArrayList<>(characterIconNames), false);
        // Nested document property typed by the ContextualInsightData:ImageResource schema, read
        // back through ImageResourceDataDocument.
        PropertyConfig characterIconProperty = new PropertyConfig("characterIcon", 6, 2,
                "ContextualInsightData:ImageResource", null, characterIconConfig, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String characterIconName = characterIconProperty.name;
        if (!propertyNames.add(characterIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", characterIconName));
        }
        // Appends characterIcon, then the string names healthInsightMessageTitle and
        // healthInsightMessageDescription.
        builder.addProperty(PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, characterIconProperty, "healthInsightMessageTitle", 2, 0), 0, 0, builder,
                "healthInsightMessageDescription"), 2, 0, 0, 0));
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // isByLLM gets only the cardinality check and is built without a LongPropertyType, unlike
        // the long properties; it is the last property appended.
        PropertyConfig isByLlmProperty = new PropertyConfig("isByLLM", 4, 2, null, null, null, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String isByLlmName = isByLlmProperty.name;
        if (!propertyNames.add(isByLlmName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", isByLlmName));
        }
        ((ArrayList) builder.properties).add(isByLlmProperty);
        // Each getSchema call starts from a new SchemaBuilder, so every call produces an
        // independent schema.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        // Must equal the literal passed to SchemaBuilder and GenericDocumentBuilder so written
        // records match the schema.
        return "ContextualInsightData:HealthEnergyScore";
    }

    @Override
    public GenericDocument2 toGenericDocument(Object o) {
        // Casts unconditionally, so an object of any other type throws ClassCastException here.
        return toGenericDocument((HealthEnergyScoreDataDocument) o);
    }

    public HealthEnergyScoreDataDocument fromGenericDocumentImpl(GenericDocument2 genericDocument,
            Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
        // Worked case: a stored reasonDescription of ["a", "b"] yields "a", while a missing or
        // empty array yields null. The same first-or-null rule repeats for every single string
        // property below.
        String reasonDescription = reasonDescriptions != null && reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
        String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitles != null && insightMessageTitles.length != 0
                ? insightMessageTitles[0] : null;
        String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptions != null && insightMessageDescriptions.length != 0
                ? insightMessageDescriptions[0] : null;
        GenericDocument2 refreshActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // A missing refreshDocumentAction stays null instead of being converted; when present, it
        // becomes a PotentialActionDataDocument built from the nested record.
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null
                ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map)
                : null;
        String[] contentIds = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIds != null && contentIds.length != 0 ? contentIds[0] : null;
        String[] trackerNames = genericDocument.getPropertyStringArray("trackerName");
        String trackerName = trackerNames != null && trackerNames.length != 0 ? trackerNames[0] : null;
        long score = genericDocument.getPropertyLong("score");
        long scoreDiff = genericDocument.getPropertyLong("scoreDiff");
        String[] grades = genericDocument.getPropertyStringArray("grade");
        String grade = grades != null && grades.length != 0 ? grades[0] : null;
        String[] characterUris = genericDocument.getPropertyStringArray("characterUri");
        String characterUri = characterUris != null && characterUris.length != 0 ? characterUris[0] : null;
        long measurementDate = genericDocument.getPropertyLong("measurementDate");
        GenericDocument2 characterIconDocument = genericDocument.getPropertyDocument("characterIcon");
        // Same pattern as refreshDocumentAction: the nested record is converted to
        // ImageResourceDataDocument only when present, otherwise characterIcon is null.
        ImageResourceDataDocument characterIcon = characterIconDocument != null
                ? (ImageResourceDataDocument) characterIconDocument.toDocumentClass(ImageResourceDataDocument.class, map)
                : null;
        String[] healthInsightMessageTitles = genericDocument.getPropertyStringArray("healthInsightMessageTitle");
        String healthInsightMessageTitle = healthInsightMessageTitles != null && healthInsightMessageTitles.length != 0
                ? healthInsightMessageTitles[0] : null;
        String[] healthInsightMessageDescriptions = genericDocument.getPropertyStringArray(
                "healthInsightMessageDescription");
        String healthInsightMessageDescription = healthInsightMessageDescriptions != null
                && healthInsightMessageDescriptions.length != 0 ? healthInsightMessageDescriptions[0] : null;
        // The raw isByLLM value is cast to boolean[] before use, so a stored value of another type
        // is handled by castPropertyValue rather than here.
        boolean[] isByLlmValues = (boolean[]) GenericDocument2.castPropertyValue("isByLLM",
                genericDocument.getProperty("isByLLM"), boolean[].class);
        boolean isByLlm;
        // validateLength checks the array length before the first value is taken, and a missing or
        // empty array falls back to false.
        if (isByLlmValues != null && isByLlmValues.length != 0) {
            GenericDocument2.validateLength(isByLlmValues.length, "Boolean", "isByLLM");
            isByLlm = isByLlmValues[0];
        } else {
            isByLlm = false;
        }
        HealthEnergyScoreDataDocument document = new HealthEnergyScoreDataDocument(namespace, reasonDescription,
                insightMessageTitle, insightMessageDescription, trackerName, score, scoreDiff, grade, characterUri,
                measurementDate, characterIcon, healthInsightMessageTitle, healthInsightMessageDescription, isByLlm);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments, so
        // they are set on the new object right after construction.
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    /**
     * Writes each field under the schema's property names. Null strings and a null nested document
     * are left out, so reading the record back with fromGenericDocumentImpl gives null for them
     * again. schemaVersion, score, scoreDiff, measurementDate and isByLLM are written
     * unconditionally.
     */
    public GenericDocument2 toGenericDocument(HealthEnergyScoreDataDocument document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                "ContextualInsightData:HealthEnergyScore");
        builder.setPropertyLong("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // Each string is wrapped in a one-element array, which is the element
            // fromGenericDocumentImpl picks out on the way back.
            builder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested action is turned into its own GenericDocument2 before being attached
            // under refreshDocumentAction.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        String trackerName = document.getTrackerName();
        if (trackerName != null) {
            builder.setPropertyString(new String[]{trackerName}, "trackerName");
        }
        // score and scoreDiff come from primitive getters and are written with no null check.
        builder.setPropertyLong("score", document.getScore());
        builder.setPropertyLong("scoreDiff", document.getScoreDiff());
        String grade = document.getGrade();
        if (grade != null) {
            builder.setPropertyString(new String[]{grade}, "grade");
        }
        String characterUri = document.getCharacterUri();
        if (characterUri != null) {
            builder.setPropertyString(new String[]{characterUri}, "characterUri");
        }
        // measurementDate is always written, so a record written here always carries a value for
        // the getPropertyLong read.
        builder.setPropertyLong("measurementDate", document.getMeasurementDate());
        ImageResourceDataDocument characterIcon = document.getCharacterIcon();
        if (characterIcon != null) {
            builder.setPropertyDocument("characterIcon", GenericDocument2.fromDocument(characterIcon));
        }
        String healthInsightMessageTitle = document.getHealthInsightMessageTitle();
        if (healthInsightMessageTitle != null) {
            builder.setPropertyString(new String[]{healthInsightMessageTitle}, "healthInsightMessageTitle");
        }
        String healthInsightMessageDescription = document.getHealthInsightMessageDescription();
        if (healthInsightMessageDescription != null) {
            builder.setPropertyString(new String[]{healthInsightMessageDescription}, "healthInsightMessageDescription");
        }
        // Always written, so a stored false round-trips as an explicit false rather than through
        // the empty-array default on read.
        builder.setPropertyBoolean("isByLLM", document.isByLLM());
        return builder.build();
    }
}
