/*
 * Converts RoutineGenerationSuggestionDataDocument objects to and from GenericDocument2 records
 * and describes the "ContextualInsightData:RoutineGenerationSuggestion" schema they use. getSchema
 * builds a fresh schema on each call with twelve properties in a fixed order: the nine used by the
 * deviation-alert converter plus conditionIcon, suggestionMessage and conditionDescription. Any
 * property name added twice makes it throw InvalidSchemaException. toGenericDocument writes only
 * non-null fields, and fromGenericDocumentTyped reads each property back, converting nested
 * records into PotentialActionDataDocument, ImageResourceDataDocument or RoutineActionDataDocument
 * with the caller's map. All three methods rely on the same property-name strings, so a rename
 * must be made in every one of them.
 */
package com.samsung.android.sdk.aisuggestion.schema.routines;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.layout.CommonUtilsKt;

import errors.InvalidSchemaException;

import helpers.StringPropertyChain;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.DocumentClassMap;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import parcel.DocumentParcel;
import parcel.DocumentPropertyConfig;
import parcel.LongPropertyType;
import parcel.PropertyConfig;

public final class $$__AppSearch__RoutineGenerationSuggestionDataDocument implements DocumentConverter {
    /**
     * Used by getSchemaName and toGenericDocument; getSchema repeats the text as a literal, so the
     * two must match.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:RoutineGenerationSuggestion";

    /**
     * This overload always throws AbstractMethodError; conversion must go through the Map
     * overload, which calls fromGenericDocumentTyped.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, DocumentClassMap documentClassMap) {
        // Only the map-based overload is generated for this converter.
        throw new AbstractMethodError();
    }

    @Override // app.widget3.DocumentConverter
    public List<Class<?>> getDependencyDocumentClasses() {
        // A new list is built on each call, so callers may change the returned list without
        // affecting later calls.
        ArrayList arrayList = new ArrayList();
        arrayList.add(AppDomainDataDocument.class);
        arrayList.add(PotentialActionDataDocument.class);
        // ImageResourceDataDocument is listed because conditionIcon is read back as that class.
        arrayList.add(ImageResourceDataDocument.class);
        arrayList.add(RoutineActionDataDocument.class);
        return arrayList;
    }

    @Override // app.widget3.DocumentConverter
    public AppSearchSchema2 getSchema() {
        // Each call starts from a new builder, so no schema state carries over between calls.
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:RoutineGenerationSuggestion");
        // This is the set every duplicate-name check below adds to.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.begin();
        // The checks get constants inside their ranges (2 within 1..3 and 0 within 0..1), so they
        // pass as written.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy-on-write: collections of an already built schema are not changed in place.
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A name already in the set makes add return false; adding schemaVersion a second time
        // would throw "Property defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // From the inside out, these calls take schemaVersionConfig and then reasonDescription,
        // insightMessageTitle and insightMessageDescription in order; the name set returned
        // becomes refreshDocumentAction's nested-name list.
        PropertyNameSet refreshNestedNames = SchemaUtils.finishNested(SchemaUtils.addAndStart(schemaBuilder,
                StringPropertyChain.finish(StringPropertyChain.finishAndStart(StringPropertyChain.appendAndStart((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // The name set is copied into its own ArrayList before being stored in the config.
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(refreshNestedNames), false);
        // Its nested schema "ContextualInsightData:PotentialAction" matches the class the reader
        // converts refreshDocumentAction into.
        PropertyConfig refreshConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshIndexingConfig, null, null,
                null);
        // The guard repeats before each property, so that while built is set, appends go to a
        // fresh copy of the list rather than the one the earlier schema holds.
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshName = refreshConfig.name;
        if (!propertyNames.add(refreshName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", refreshName));
        }
        // refreshConfig is appended, followed by the string property contentId, and the names
        // returned here go to conditionIcon.
        PropertyNameSet conditionIconNestedNames = SchemaUtils.finishNested(StringPropertyChain.appendAndStart((ArrayList) schemaBuilder.properties, refreshConfig, "contentId", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig conditionIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(conditionIconNestedNames), false);
        // conditionIcon holds a single nested record of schema
        // "ContextualInsightData:ImageResource", read back as ImageResourceDataDocument.
        PropertyConfig conditionIconConfig = new PropertyConfig("conditionIcon", 6, 2, "ContextualInsightData:ImageResource", null, conditionIconIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String conditionIconName = conditionIconConfig.name;
        if (!propertyNames.add(conditionIconName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", conditionIconName));
        }
        // conditionIconConfig is appended, followed by the strings name, suggestionMessage and
        // conditionDescription, in that order; unlike the deviation-alert schema, routineActions
        // gets a name set from this chain instead of an empty one.
        PropertyNameSet routineNestedNames = SchemaUtils.finishNested(SchemaUtils.addAndStart(schemaBuilder,
                StringPropertyChain.finish(StringPropertyChain.finishAndStart(StringPropertyChain.appendAndStart((ArrayList) schemaBuilder.properties, conditionIconConfig, "name", 2, 0), 0, 0, schemaBuilder, "suggestionMessage"), 2, 0, 0,
                0), "conditionDescription", 2, 0), 0, 0, schemaBuilder, 0);
        // Value 1 appears only for the list-valued routineActions and suggestedActions;
        // single-valued properties use 2.
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig routineIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(routineNestedNames), false);
        PropertyConfig routineActionsConfig = new PropertyConfig("routineActions", 6, 1, "ContextualInsightData:RoutineAction", null, routineIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String routineActionsName = routineActionsConfig.name;
        if (!propertyNames.add(routineActionsName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", routineActionsName));
        }
        // Appends routineActionsConfig and returns the name set that becomes suggestedActions'
        // nested-name list.
        PropertyNameSet suggestedNestedNames = CommonUtilsKt.addAndCreate((ArrayList) schemaBuilder.properties, routineActionsConfig, 0);
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig suggestedIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(suggestedNestedNames), false);
        PropertyConfig suggestedActionsConfig = new PropertyConfig("suggestedActions", 6, 1, "ContextualInsightData:PotentialAction", null, suggestedIndexingConfig, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String suggestedActionsName = suggestedActionsConfig.name;
        if (!propertyNames.add(suggestedActionsName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", suggestedActionsName));
        }
        ((ArrayList) schemaBuilder.properties).add(suggestedActionsConfig);
        // The list now holds, in append order, schemaVersion, reasonDescription,
        // insightMessageTitle, insightMessageDescription, refreshDocumentAction, contentId,
        // conditionIcon, name, suggestionMessage, conditionDescription, routineActions and
        // suggestedActions.
        return schemaBuilder.build();
    }

    @Override // app.widget3.DocumentConverter
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Every nested conversion gets the same map the caller passed in.
     */
    public RoutineGenerationSuggestionDataDocument fromGenericDocumentTyped(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        // Namespace and id are taken from the parcel rather than from the properties.
        DocumentParcel data = genericDocument.data;
        String namespace = data.namespace;
        String id = data.id;
        long schemaVersion = genericDocument.getLong("schemaVersion");
        String[] propertyStrings = genericDocument.getPropertyStrings("reasonDescription");
        // str starts as null and receives conditionDescription further down only when that
        // property has at least one value.
        String str = null;
        // Only the first value survives: ["a","b"] gives "a", while null or [] gives null.
        String str2 = (propertyStrings == null || propertyStrings.length == 0) ? null : propertyStrings[0];
        String[] propertyStrings2 = genericDocument.getPropertyStrings("insightMessageTitle");
        String str3 = (propertyStrings2 == null || propertyStrings2.length == 0) ? null : propertyStrings2[0];
        String[] propertyStrings3 = genericDocument.getPropertyStrings("insightMessageDescription");
        String str4 = (propertyStrings3 == null || propertyStrings3.length == 0) ? null : propertyStrings3[0];
        GenericDocument2 propertyDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // A missing refreshDocumentAction leaves the field null.
        PotentialActionDataDocument potentialActionDataDocument = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStrings4 = genericDocument.getPropertyStrings("contentId");
        String str5 = (propertyStrings4 == null || propertyStrings4.length == 0) ? null : propertyStrings4[0];
        GenericDocument2 propertyDocument2 = genericDocument.getPropertyDocument("conditionIcon");
        // A missing conditionIcon is passed to the constructor as null.
        ImageResourceDataDocument imageResourceDataDocument = propertyDocument2 != null ? (ImageResourceDataDocument) propertyDocument2.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        String[] propertyStrings5 = genericDocument.getPropertyStrings("name");
        String str6 = (propertyStrings5 == null || propertyStrings5.length == 0) ? null : propertyStrings5[0];
        String[] propertyStrings6 = genericDocument.getPropertyStrings("suggestionMessage");
        String str7 = (propertyStrings6 == null || propertyStrings6.length == 0) ? null : propertyStrings6[0];
        String[] propertyStrings7 = genericDocument.getPropertyStrings("conditionDescription");
        // For example, ["x"] sets str to "x", and an absent property keeps it null.
        if (!(propertyStrings7 == null || propertyStrings7.length == 0)) {
            str = propertyStrings7[0];
        }
        GenericDocument2[] propertyDocuments = genericDocument.getPropertyDocuments("routineActions");
        ArrayList arrayList = null;
        // An absent property keeps the list null; otherwise each record becomes one entry in the
        // same order, so 2 records give 2 entries.
        if (propertyDocuments != null) {
            arrayList = new ArrayList(propertyDocuments.length);
            for (int i10 = 0; i10 < propertyDocuments.length; i10++) {
                arrayList.add((RoutineActionDataDocument) propertyDocuments[i10].toDocumentClass(RoutineActionDataDocument.class, map));
            }
        }
        GenericDocument2[] propertyDocuments2 = genericDocument.getPropertyDocuments("suggestedActions");
        ArrayList arrayList2 = null;
        if (propertyDocuments2 != null) {
            arrayList2 = new ArrayList(propertyDocuments2.length);
            for (int i11 = 0; i11 < propertyDocuments2.length; i11++) {
                arrayList2.add((PotentialActionDataDocument) propertyDocuments2[i11].toDocumentClass(PotentialActionDataDocument.class, map));
            }
        }
        // Constructor order: namespace, reasonDescription (str2), insightMessageTitle (str3),
        // insightMessageDescription (str4), conditionIcon, name (str6), suggestionMessage (str7),
        // conditionDescription (str) and the two lists; contentId (str5) is not a parameter.
        RoutineGenerationSuggestionDataDocument routineGenerationSuggestionDataDocument = new RoutineGenerationSuggestionDataDocument(namespace, str2, str3, str4, imageResourceDataDocument, str6, str7, str, arrayList, arrayList2);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor parameters,
        // so they are set on the new object afterwards.
        routineGenerationSuggestionDataDocument.id = id;
        routineGenerationSuggestionDataDocument.schemaVersion = schemaVersion;
        routineGenerationSuggestionDataDocument.refreshDocumentAction = potentialActionDataDocument;
        routineGenerationSuggestionDataDocument.contentId = str5;
        return routineGenerationSuggestionDataDocument;
    }

    @Override // app.widget3.DocumentConverter
    public GenericDocument2 toGenericDocument(Object obj) {
        // Anything other than a RoutineGenerationSuggestionDataDocument fails the cast with
        // ClassCastException.
        return toGenericDocument((RoutineGenerationSuggestionDataDocument) obj);
    }

    public GenericDocument2 toGenericDocument(RoutineGenerationSuggestionDataDocument document) {
        // Namespace and id are carried by the builder, where fromGenericDocumentTyped reads them
        // from the parcel.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
        // Written unconditionally as a one-element array, even when it is 0.
        builder.putLongProperty("schemaVersion", new long[]{document.schemaVersion});
        // Each null field is left out entirely, and fromGenericDocumentTyped reads a missing
        // property back as null.
        if (document.reasonDescription != null) {
            builder.putStringProperty(new String[]{document.reasonDescription}, "reasonDescription");
        }
        if (document.insightMessageTitle != null) {
            builder.putStringProperty(new String[]{document.insightMessageTitle}, "insightMessageTitle");
        }
        if (document.insightMessageDescription != null) {
            builder.putStringProperty(new String[]{document.insightMessageDescription}, "insightMessageDescription");
        }
        if (document.refreshDocumentAction != null) {
            builder.putDocumentProperty("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
        }
        if (document.contentId != null) {
            builder.putStringProperty(new String[]{document.contentId}, "contentId");
        }
        // The nested document is converted with fromDocument before being stored.
        ImageResourceDataDocument conditionIcon = document.getConditionIcon();
        if (conditionIcon != null) {
            builder.putDocumentProperty("conditionIcon", GenericDocument2.fromDocument(conditionIcon));
        }
        String name = document.getName();
        if (name != null) {
            builder.putStringProperty(new String[]{name}, "name");
        }
        String suggestionMessage = document.getSuggestionMessage();
        if (suggestionMessage != null) {
            builder.putStringProperty(new String[]{suggestionMessage}, "suggestionMessage");
        }
        String conditionDescription = document.getConditionDescription();
        if (conditionDescription != null) {
            builder.putStringProperty(new String[]{conditionDescription}, "conditionDescription");
        }
        List<RoutineActionDataDocument> routineActions = document.getRoutineActions();
        if (routineActions != null) {
            // Sized from the list and filled in iteration order, with i10 as the index; a
            // three-element list gives a three-slot array in the same order.
            GenericDocument2[] genericDocumentArr = new GenericDocument2[routineActions.size()];
            Iterator<RoutineActionDataDocument> it = routineActions.iterator();
            int i10 = 0;
            while (it.hasNext()) {
                genericDocumentArr[i10] = GenericDocument2.fromDocument(it.next());
                i10++;
            }
            builder.putDocumentProperty("routineActions", genericDocumentArr);
        }
        List<PotentialActionDataDocument> suggestedActions = document.getSuggestedActions();
        if (suggestedActions != null) {
            GenericDocument2[] genericDocumentArr2 = new GenericDocument2[suggestedActions.size()];
            Iterator<PotentialActionDataDocument> it2 = suggestedActions.iterator();
            int i11 = 0;
            while (it2.hasNext()) {
                genericDocumentArr2[i11] = GenericDocument2.fromDocument(it2.next());
                i11++;
            }
            builder.putDocumentProperty("suggestedActions", genericDocumentArr2);
        }
        // The record carries schemaVersion plus only the non-null fields.
        return builder.build();
    }

    /**
     * The raw Map is handed on as Map<String, List<String>> without any check on its contents.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return fromGenericDocumentTyped(genericDocument, map);
    }
}
