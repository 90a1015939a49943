/*
 * Converts HealthExerciseWeeklyReportDataDocument objects to and from GenericDocument2 records and
 * builds the AppSearchSchema2 named ContextualInsightData:HealthExerciseWeeklyReport. getSchema
 * appends properties in a fixed order through a SchemaBuilder, rejects repeated names and nests
 * the PotentialAction schema under refreshDocumentAction. The converters share the schema's
 * property names. Single strings and totalDuration travel as one-element arrays. workoutName,
 * workoutSessions, workoutCalories and workoutDuration travel as whole arrays that map to lists.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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

public final class $$__AppSearch__HealthExerciseWeeklyReportDataDocument implements DocumentConverter {
    /**
     * Schema type name; getSchema, getSchemaName and toGenericDocument repeat the literal, so all
     * of them must stay equal.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthExerciseWeeklyReport";

    /**
     * Untyped entry point delegating to fromGenericDocumentImpl with the map passed through for
     * the nested action.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return fromGenericDocumentImpl(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Only two dependency classes are listed; this schema has no image resource property,
        // unlike the energy score converter.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * For each property this checks the literal arguments and reopens an already built builder. It
     * then registers the name or throws DuplicatePropertyException, and appends the config.
     * Renaming or reordering properties here must be matched in both converter methods.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:HealthExerciseWeeklyReport");
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.initialize();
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
        // A false return means the name was registered before, and the build stops with "Property
        // defined more than once: " plus that name.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain receives schemaVersion and the string names reasonDescription,
        // insightMessageTitle and insightMessageDescription. Its returned name set becomes
        // refreshDocumentAction's nested property list.
        PropertyNameSet refreshActionNames = SchemaUtils.finishAndNewNameSet(SchemaUtils.addConfigThenStartString(builder,
                PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshActionConfig = new DocumentPropertyConfig(new ArrayList<>(refreshActionNames), false);
        // Nested document property typed by ContextualInsightData:PotentialAction, read back as a
        // PotentialActionDataDocument.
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
        // Appends refreshDocumentAction and passes contentId, cardTitle and weekDate through the
        // helper chain, which finishAndAdd closes on the builder.
        PropertyAdder.finishAndAdd(SchemaUtils.addConfigThenStartString(builder,
                PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, refreshActionProperty, "contentId", 2, 0), 0, 0, builder, "cardTitle"),
                2, 0, 0, 0), "weekDate", 2, 0), 0, 0, builder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // totalDuration is declared with the same literals as the other long properties, yet the
        // converter reads it as a Long that is null when absent.
        PropertyConfig totalDurationProperty = new PropertyConfig("totalDuration", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String totalDurationName = totalDurationProperty.name;
        if (!propertyNames.add(totalDurationName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", totalDurationName));
        }
        // Appends totalDuration, then the string names totalSessions, totalCalories and
        // topWorkoutsText.
        PropertyAdder.finishAndAdd(SchemaUtils.addConfigThenStartString(builder,
                PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, totalDurationProperty, "totalSessions", 2, 0), 0, 0, builder,
                "totalCalories"), 2, 0, 0, 0), "topWorkoutsText", 2, 0), 0, 0, builder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig workoutItemCountProperty = new PropertyConfig("workoutItemCount", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String workoutItemCountName = workoutItemCountProperty.name;
        if (!propertyNames.add(workoutItemCountName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", workoutItemCountName));
        }
        // These three names are passed with the literal 1 where earlier string names get 2, and
        // the converter reads each of them as a full list, not a first element.
        PropertyAdder.finishAndAdd(SchemaUtils.addConfigThenStartString(builder,
                PropertyAdder.withOptions(PropertyAdder.finishThenStartString(PropertyAdder.addThenStartString(
                (ArrayList) builder.properties, workoutItemCountProperty, "workoutName", 1, 0), 0, 0, builder,
                "workoutSessions"), 1, 0, 0, 0), "workoutCalories", 1, 0), 0, 0, builder);
        // workoutDuration's cardinality check and PropertyConfig use 1 rather than 2, and it is
        // the last property appended before build.
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig workoutDurationProperty = new PropertyConfig("workoutDuration", 2, 1, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.orderedSet = new LinkedHashSet<>((LinkedHashSet) builder.orderedSet);
            builder.built = false;
        }
        String workoutDurationName = workoutDurationProperty.name;
        if (!propertyNames.add(workoutDurationName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", workoutDurationName));
        }
        ((ArrayList) builder.properties).add(workoutDurationProperty);
        // A new SchemaBuilder is created on every call, so repeated getSchema calls do not share
        // state.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:HealthExerciseWeeklyReport";
    }

    @Override
    public GenericDocument2 toGenericDocument(Object o) {
        // Unchecked cast; any other object type throws ClassCastException.
        return toGenericDocument((HealthExerciseWeeklyReportDataDocument) o);
    }

    /**
     * Reads a stored record back into a HealthExerciseWeeklyReportDataDocument. Single strings
     * take the first element or null, and totalDuration is boxed from its first long or left null.
     * The four list properties keep every element and are null only when the array itself is null.
     * id, schemaVersion, refreshDocumentAction and contentId are set after construction.
     */
    public HealthExerciseWeeklyReportDataDocument fromGenericDocumentImpl(GenericDocument2 genericDocument,
            Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
        String reasonDescription = reasonDescriptions != null && reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
        String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitles != null && insightMessageTitles.length != 0
                ? insightMessageTitles[0] : null;
        String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptions != null && insightMessageDescriptions.length != 0
                ? insightMessageDescriptions[0] : null;
        GenericDocument2 refreshActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null
                ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map)
                : null;
        String[] contentIds = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIds != null && contentIds.length != 0 ? contentIds[0] : null;
        String[] cardTitles = genericDocument.getPropertyStringArray("cardTitle");
        String cardTitle = cardTitles != null && cardTitles.length != 0 ? cardTitles[0] : null;
        String[] weekDates = genericDocument.getPropertyStringArray("weekDate");
        String weekDate = weekDates != null && weekDates.length != 0 ? weekDates[0] : null;
        long[] totalDurations = genericDocument.getPropertyLongArray("totalDuration");
        // Worked case: a stored totalDuration of [3600] gives Long 3600, and a missing or empty
        // array gives null, so callers of getTotalDuration must handle null.
        Long totalDuration = totalDurations != null && totalDurations.length != 0 ? Long.valueOf(totalDurations[0]) : null;
        String[] totalSessionsValues = genericDocument.getPropertyStringArray("totalSessions");
        String totalSessions = totalSessionsValues != null && totalSessionsValues.length != 0 ? totalSessionsValues[0] : null;
        String[] totalCaloriesValues = genericDocument.getPropertyStringArray("totalCalories");
        String totalCalories = totalCaloriesValues != null && totalCaloriesValues.length != 0 ? totalCaloriesValues[0] : null;
        String[] topWorkoutsTexts = genericDocument.getPropertyStringArray("topWorkoutsText");
        String topWorkoutsText = topWorkoutsTexts != null && topWorkoutsTexts.length != 0 ? topWorkoutsTexts[0] : null;
        long workoutItemCount = genericDocument.getPropertyLong("workoutItemCount");
        String[] workoutNames = genericDocument.getPropertyStringArray("workoutName");
        // Arrays.asList wraps the returned array in a fixed-size list, so later add or remove
        // calls on it throw UnsupportedOperationException. An empty array gives an empty list, not
        // null.
        List workoutName = workoutNames != null ? Arrays.asList(workoutNames) : null;
        String[] workoutSessionsValues = genericDocument.getPropertyStringArray("workoutSessions");
        List workoutSessions = workoutSessionsValues != null ? Arrays.asList(workoutSessionsValues) : null;
        String[] workoutCaloriesValues = genericDocument.getPropertyStringArray("workoutCalories");
        List workoutCalories = workoutCaloriesValues != null ? Arrays.asList(workoutCaloriesValues) : null;
        // Arrays.asList on a long[] would give a list holding one array, so each value is boxed
        // into an ArrayList instead. For example, [1200, 900] becomes a two-element list of Longs.
        long[] workoutDurations = genericDocument.getPropertyLongArray("workoutDuration");
        ArrayList<Long> workoutDuration;
        if (workoutDurations != null) {
            workoutDuration = new ArrayList<>(workoutDurations.length);
            for (int i = 0; i < workoutDurations.length; i++) {
                workoutDuration.add(Long.valueOf(workoutDurations[i]));
            }
        } else {
            workoutDuration = null;
        }
        HealthExerciseWeeklyReportDataDocument document = new HealthExerciseWeeklyReportDataDocument(namespace,
                reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, weekDate, totalDuration,
                totalSessions, totalCalories, topWorkoutsText, workoutItemCount, workoutName, workoutSessions,
                workoutCalories, workoutDuration);
        // These four fields are not constructor arguments and are assigned directly on the new
        // document.
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    /**
     * Writes each field under the schema's property names. Null strings, null lists, a null
     * totalDuration and a null nested action are left out, so fromGenericDocumentImpl reads them
     * back as null. schemaVersion and workoutItemCount are always written.
     */
    public GenericDocument2 toGenericDocument(HealthExerciseWeeklyReportDataDocument document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                "ContextualInsightData:HealthExerciseWeeklyReport");
        // schemaVersion is written as a one-element long array, which getPropertyLong reads back
        // on the other side.
        long schemaVersion = document.schemaVersion;
        long[] schemaVersions = new long[1];
        // i is the write index for the workoutDuration copy near the end; nothing else changes it,
        // so it is still 0 when that loop starts.
        int i = 0;
        schemaVersions[0] = schemaVersion;
        builder.setPropertyLong("schemaVersion", schemaVersions);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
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
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        String cardTitle = document.getCardTitle();
        if (cardTitle != null) {
            builder.setPropertyString(new String[]{cardTitle}, "cardTitle");
        }
        String weekDate = document.getWeekDate();
        if (weekDate != null) {
            builder.setPropertyString(new String[]{weekDate}, "weekDate");
        }
        Long totalDuration = document.getTotalDuration();
        if (totalDuration != null) {
            // Written only when non-null, matching the null that fromGenericDocumentImpl returns
            // for an absent totalDuration.
            builder.setPropertyLong("totalDuration", totalDuration);
        }
        String totalSessions = document.getTotalSessions();
        if (totalSessions != null) {
            builder.setPropertyString(new String[]{totalSessions}, "totalSessions");
        }
        String totalCalories = document.getTotalCalories();
        if (totalCalories != null) {
            builder.setPropertyString(new String[]{totalCalories}, "totalCalories");
        }
        String topWorkoutsText = document.getTopWorkoutsText();
        if (topWorkoutsText != null) {
            builder.setPropertyString(new String[]{topWorkoutsText}, "topWorkoutsText");
        }
        builder.setPropertyLong("workoutItemCount", document.getWorkoutItemCount());
        List workoutName = document.getWorkoutName();
        if (workoutName != null) {
            // toArray(new String[0]) returns a String[] holding every element in list order; an
            // empty list is still written, as an empty array.
            builder.setPropertyString((String[]) workoutName.toArray(new String[0]), "workoutName");
        }
        List workoutSessions = document.getWorkoutSessions();
        if (workoutSessions != null) {
            builder.setPropertyString((String[]) workoutSessions.toArray(new String[0]), "workoutSessions");
        }
        List workoutCalories = document.getWorkoutCalories();
        if (workoutCalories != null) {
            builder.setPropertyString((String[]) workoutCalories.toArray(new String[0]), "workoutCalories");
        }
        List<Long> workoutDuration = document.getWorkoutDuration();
        if (workoutDuration != null) {
            // Unboxes each Long into a primitive array at index i; a null element would throw
            // NullPointerException at longValue. For example, [1200, 900] fills slots 0 and 1 and
            // ends with i at 2.
            long[] workoutDurations = new long[workoutDuration.size()];
            Iterator<Long> iterator = workoutDuration.iterator();
            while (iterator.hasNext()) {
                workoutDurations[i] = iterator.next().longValue();
                i++;
            }
            builder.setPropertyLong("workoutDuration", workoutDurations);
        }
        return builder.build();
    }
}
