/*
 * Builds the AppSearch schema for health exercise workout results and converts between
 * HealthExerciseWorkoutResultDataDocument objects and GenericDocument2 records of that schema.
 * getSchema registers the properties on a SchemaBuilder in a fixed order and checks each
 * hand-built property name against the builder's own name set, so a repeated name throws
 * DuplicatePropertyException. readDocument reads each named property back, keeping the first value
 * of single-string properties and turning nested records into document classes through the
 * caller's map. toGenericDocument goes the other way and writes only the fields that are non-null,
 * apart from schemaVersion, which is always written.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentClassMap;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import app.layout.CommonUtilsKt;

import errors.DuplicatePropertyException;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import helper.PropertyAdder;

/**
 * Holds no instance fields, only the schema-name constant, so every method works only from its
 * arguments.
 */
public final class $$__AppSearch__HealthExerciseWorkoutResultDataDocument implements DocumentConverter {
    
    /**
     * Returned by getSchemaName and used as the schema type of every record built in
     * toGenericDocument; getSchema writes the same string as a literal.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthExerciseWorkoutResult";
    
    public Object fromGenericDocument(GenericDocument2 genericDocument2, Map map) {
        return readDocument(genericDocument2, map);
    }
    
    @Override // app.widget3.DocumentConverter
    public List<Class<?>> getDependencyDocumentClasses() {
        return CommonUtilsKt.listOfClasses(
            AppDomainDataDocument.class,
            PotentialActionDataDocument.class,
            ImageResourceDataDocument.class
        );
    }
    
    @Override // app.widget3.DocumentConverter
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:HealthExerciseWorkoutResult");
        // conflictSet is the builder's own propertyNames object, not a copy, so each add below
        // also records the name in the builder and a false return means the name is already
        // present.
        PropertyNameSet conflictSet = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // The first argument equals the cardinality passed to the following PropertyConfig: 2 for
        // most properties and 1 before workoutSecondaryDataIcon at the later check.
        PropertyValidator.validateRange(2, 1, 3, "cardinality");
        PropertyValidator.validateRange(0, 0, 1, "indexingType");
        // schemaVersion is the only property built here with a LongPropertyType; readDocument and
        // toGenericDocument read and write it as a long.
        PropertyConfig schemaVersionConfig = new PropertyConfig(
            "schemaVersion",
            2,
            2,
            null,
            null,
            null,
            new LongPropertyType(),
            null,
            null
        );
        // The builder's collections are shared until the first change, so copy them before adding.
        if (schemaBuilder.copyOnWrite) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.schemaDependencies = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.schemaDependencies);
            schemaBuilder.copyOnWrite = false;
        }
        // The duplicate check runs after the copy and before the config reaches the property list,
        // so a clash throws before the append.
        String str = schemaVersionConfig.name;
        if (!conflictSet.add(str)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", str));
        }
        // Java evaluates the innermost call first, so the helpers receive reasonDescription, then
        // insightMessageTitle, then insightMessageDescription in that order, and the resulting
        // name set becomes the property list of refreshDocumentAction below.
        PropertyNameSet collectNames = SchemaUtils.collectNames(
            SchemaUtils.appendProperty(
                schemaBuilder,
                PropertyAdder.addIndexedProperty(
                    PropertyAdder.addStringProperty(
                        PropertyAdder.addProperty(
                            (ArrayList) schemaBuilder.properties,
                            schemaVersionConfig,
                            "reasonDescription",
                            2,
                            0
                        ),
                        0,
                        0,
                        schemaBuilder,
                        "insightMessageTitle"
                    ),
                    2,
                    0,
                    0,
                    0
                ),
                "insightMessageDescription",
                2,
                0
            ),
            0,
            0,
            schemaBuilder,
            0
        );
        PropertyValidator.validateRange(2, 1, 3, "cardinality");
        // The type code 6 marks a nested document property, and these configs carry a schema type
        // such as ContextualInsightData:PotentialAction; the name set is copied into a new
        // ArrayList, so later changes to collectNames do not reach this config.
        PropertyConfig propertyConfig = new PropertyConfig(
            "refreshDocumentAction",
            6,
            2,
            "ContextualInsightData:PotentialAction",
            null,
            new DocumentPropertyConfig(new ArrayList<>(collectNames), false),
            null,
            null,
            null
        );
        // Once copyOnWrite has been cleared by the first guard this check does nothing, so
        // repeating it before each append costs only a field read.
        if (schemaBuilder.copyOnWrite) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.schemaDependencies = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.schemaDependencies);
            schemaBuilder.copyOnWrite = false;
        }
        String str2 = propertyConfig.name;
        if (!conflictSet.add(str2)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", str2));
        }
        // Adds refreshDocumentAction and the string property contentId; the returned name set
        // feeds the workoutImage config.
        PropertyNameSet collectNames2 = SchemaUtils.collectNames(
            PropertyAdder.addProperty(
                (ArrayList) schemaBuilder.properties,
                propertyConfig,
                "contentId",
                2,
                0
            ),
            0,
            0,
            schemaBuilder,
            0
        );
        PropertyValidator.validateRange(2, 1, 3, "cardinality");
        // Same pattern as refreshDocumentAction but typed as ContextualInsightData:ImageResource;
        // readDocument reads it with getPropertyDocument and converts it to
        // ImageResourceDataDocument.
        PropertyConfig workoutImageConfig = new PropertyConfig(
            "workoutImage",
            6,
            2,
            "ContextualInsightData:ImageResource",
            null,
            new DocumentPropertyConfig(new ArrayList<>(collectNames2), false),
            null,
            null,
            null
        );
        if (schemaBuilder.copyOnWrite) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.schemaDependencies = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.schemaDependencies);
            schemaBuilder.copyOnWrite = false;
        }
        String str3 = workoutImageConfig.name;
        if (!conflictSet.add(str3)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", str3));
        }
        // workoutName and workoutPrimaryData go through addPropertyList, which returns no name
        // set, so the next document property starts from an empty set.
        schemaBuilder.addPropertyList(
            PropertyAdder.addIndexedProperty(
                PropertyAdder.addStringProperty(
                    PropertyAdder.addProperty(
                        (ArrayList) schemaBuilder.properties,
                        workoutImageConfig,
                        "workoutName",
                        2,
                        0
                    ),
                    0,
                    0,
                    schemaBuilder,
                    "workoutPrimaryData"
                ),
                2,
                0,
                0,
                0
            )
        );
        // A new set with no names added, used as the property list of workoutSecondaryDataIcon.
        PropertyNameSet emptyNames = new PropertyNameSet(0);
        PropertyValidator.validateRange(1, 1, 3, "cardinality");
        // The only document property created here with cardinality 1; readDocument reads it with
        // getPropertyDocuments and keeps every element as a list.
        PropertyConfig workoutSecondaryDataIconConfig = new PropertyConfig(
            "workoutSecondaryDataIcon",
            6,
            1,
            "ContextualInsightData:ImageResource",
            null,
            new DocumentPropertyConfig(new ArrayList<>(emptyNames), false),
            null,
            null,
            null
        );
        if (schemaBuilder.copyOnWrite) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.schemaDependencies = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.schemaDependencies);
            schemaBuilder.copyOnWrite = false;
        }
        String str4 = workoutSecondaryDataIconConfig.name;
        if (!conflictSet.add(str4)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", str4));
        }
        // workoutSecondaryData is also passed 1, and readDocument keeps all of its values as a
        // list instead of only the first.
        PropertyNameSet collectNames3 = SchemaUtils.collectNames(
            PropertyAdder.addProperty(
                (ArrayList) schemaBuilder.properties,
                workoutSecondaryDataIconConfig,
                "workoutSecondaryData",
                1,
                0
            ),
            0,
            0,
            schemaBuilder,
            0
        );
        PropertyValidator.validateRange(2, 1, 3, "cardinality");
        PropertyConfig viewRecordButtonConfig = new PropertyConfig(
            "viewRecordButton",
            6,
            2,
            "ContextualInsightData:PotentialAction",
            null,
            new DocumentPropertyConfig(new ArrayList<>(collectNames3), false),
            null,
            null,
            null
        );
        if (schemaBuilder.copyOnWrite) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.schemaDependencies = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.schemaDependencies);
            schemaBuilder.copyOnWrite = false;
        }
        String str5 = viewRecordButtonConfig.name;
        if (!conflictSet.add(str5)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", str5));
        }
        ((ArrayList) schemaBuilder.properties).add(viewRecordButtonConfig);
        return schemaBuilder.build();
    }
    
    @Override // app.widget3.DocumentConverter
    public String getSchemaName() {
        return SCHEMA_NAME;
    }
    
    @Override // app.widget3.DocumentConverter
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts without a check, so an argument of any other type throws ClassCastException.
        return toGenericDocument((HealthExerciseWorkoutResultDataDocument) obj);
    }
    
    public HealthExerciseWorkoutResultDataDocument readDocument(final GenericDocument2 genericDocument, final Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long propertyLong = genericDocument.getPropertyLong("schemaVersion");
        String[] propertyStrings = genericDocument.getPropertyStrings("reasonDescription");
        // str starts as null and is only replaced when contentId has at least one value.
        String str = null;
        String str2 = propertyStrings != null && propertyStrings.length != 0 ? propertyStrings[0] : null;
        String[] propertyStrings2 = genericDocument.getPropertyStrings("insightMessageTitle");
        String str3 = propertyStrings2 != null && propertyStrings2.length != 0 ? propertyStrings2[0] : null;
        String[] propertyStrings3 = genericDocument.getPropertyStrings("insightMessageDescription");
        String str4 = propertyStrings3 != null && propertyStrings3.length != 0 ? propertyStrings3[0] : null;
        GenericDocument2 propertyDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument potentialActionDataDocument = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStrings4 = genericDocument.getPropertyStrings("contentId");
        if (propertyStrings4 != null && propertyStrings4.length != 0) {
            str = propertyStrings4[0];
        }
        GenericDocument2 propertyDocument2 = genericDocument.getPropertyDocument("workoutImage");
        ImageResourceDataDocument imageResourceDataDocument = propertyDocument2 != null ? (ImageResourceDataDocument) propertyDocument2.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        String[] propertyStrings5 = genericDocument.getPropertyStrings("workoutName");
        String str5 = propertyStrings5 != null && propertyStrings5.length != 0 ? propertyStrings5[0] : null;
        String[] propertyStrings6 = genericDocument.getPropertyStrings("workoutPrimaryData");
        String str6 = propertyStrings6 != null && propertyStrings6.length != 0 ? propertyStrings6[0] : null;
        GenericDocument2[] propertyDocuments = genericDocument.getPropertyDocuments("workoutSecondaryDataIcon");
        ArrayList arrayList = null;
        if (propertyDocuments != null) {
            // The list is sized to the record array and filled in the same order, so three stored
            // icons give a three-element list; no stored icons leave the field null, not an empty
            // list.
            ArrayList arrayList2 = new ArrayList(propertyDocuments.length);
            for (GenericDocument2 genericDocument2 : propertyDocuments) {
                Object documentClass = genericDocument2.toDocumentClass(ImageResourceDataDocument.class, map);
                arrayList2.add((ImageResourceDataDocument) documentClass);
            }
            arrayList = arrayList2;
        }
        String[] propertyStrings7 = genericDocument.getPropertyStrings("workoutSecondaryData");
        // Arrays.asList returns a fixed-size view backed by the array from the record, so adding
        // to or removing from this list throws UnsupportedOperationException.
        List asList = propertyStrings7 != null ? Arrays.asList(propertyStrings7) : null;
        GenericDocument2 propertyDocument3 = genericDocument.getPropertyDocument("viewRecordButton");
        PotentialActionDataDocument potentialActionDataDocument2 = propertyDocument3 != null ? (PotentialActionDataDocument) propertyDocument3.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        // The constructor takes the namespace and the workout and insight fields; id,
        // schemaVersion, refreshDocumentAction and contentId are not among its arguments and are
        // set directly afterwards.
        HealthExerciseWorkoutResultDataDocument healthExerciseWorkoutResultDataDocument = new HealthExerciseWorkoutResultDataDocument(
            namespace,
            str2,
            str3,
            str4,
            imageResourceDataDocument,
            str5,
            str6,
            arrayList,
            asList,
            potentialActionDataDocument2
        );
        healthExerciseWorkoutResultDataDocument.id = id;
        healthExerciseWorkoutResultDataDocument.schemaVersion = propertyLong;
        healthExerciseWorkoutResultDataDocument.refreshDocumentAction = potentialActionDataDocument;
        healthExerciseWorkoutResultDataDocument.contentId = str;
        return healthExerciseWorkoutResultDataDocument;
    }
    
    /**
     * The record uses the object's namespace and id and the SCHEMA_NAME type; a null field is
     * simply left out, which readDocument then maps back to null.
     */
    public GenericDocument2 toGenericDocument(HealthExerciseWorkoutResultDataDocument healthExerciseWorkoutResultDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
            healthExerciseWorkoutResultDataDocument.namespace,
            healthExerciseWorkoutResultDataDocument.id,
            SCHEMA_NAME
        );
        // A primitive long, so schemaVersion is written on every call, including when it is 0.
        builder.setPropertyLong("schemaVersion", healthExerciseWorkoutResultDataDocument.schemaVersion);
        String reasonDescription = healthExerciseWorkoutResultDataDocument.reasonDescription;
        if (reasonDescription != null) {
            // Each single-valued string is wrapped in a one-element array, matching readDocument,
            // which reads back only element 0.
            builder.setPropertyString(new String[] {reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = healthExerciseWorkoutResultDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setPropertyString(new String[] {insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = healthExerciseWorkoutResultDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setPropertyString(new String[] {insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = healthExerciseWorkoutResultDataDocument.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = healthExerciseWorkoutResultDataDocument.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[] {contentId}, "contentId");
        }
        ImageResourceDataDocument workoutImage = healthExerciseWorkoutResultDataDocument.getWorkoutImage();
        if (workoutImage != null) {
            builder.setPropertyDocument("workoutImage", GenericDocument2.fromDocument(workoutImage));
        }
        String workoutName = healthExerciseWorkoutResultDataDocument.getWorkoutName();
        if (workoutName != null) {
            builder.setPropertyString(new String[] {workoutName}, "workoutName");
        }
        String workoutPrimaryData = healthExerciseWorkoutResultDataDocument.getWorkoutPrimaryData();
        if (workoutPrimaryData != null) {
            builder.setPropertyString(new String[] {workoutPrimaryData}, "workoutPrimaryData");
        }
        List<ImageResourceDataDocument> workoutSecondaryDataIcon = healthExerciseWorkoutResultDataDocument.getWorkoutSecondaryDataIcon();
        if (workoutSecondaryDataIcon != null) {
            int i = 0;
            // The array length equals the list size, and i moves forward once per element, so the
            // records keep the list order; for an empty list an empty array is still set.
            GenericDocument2[] genericDocumentArr = new GenericDocument2[workoutSecondaryDataIcon.size()];
            for (ImageResourceDataDocument imageResourceDataDocument : workoutSecondaryDataIcon) {
                int i2 = i + 1;
                genericDocumentArr[i] = GenericDocument2.fromDocument(imageResourceDataDocument);
                i = i2;
            }
            builder.setPropertyDocument("workoutSecondaryDataIcon", genericDocumentArr);
        }
        List workoutSecondaryData = healthExerciseWorkoutResultDataDocument.getWorkoutSecondaryData();
        if (workoutSecondaryData != null) {
            // toArray with a String[] argument returns a String[]; the list is untyped, so an
            // element that is not a String makes toArray throw ArrayStoreException.
            Object[] array = workoutSecondaryData.toArray(new String[0]);
            builder.setPropertyString((String[]) array, "workoutSecondaryData");
        }
        PotentialActionDataDocument viewRecordButton = healthExerciseWorkoutResultDataDocument.getViewRecordButton();
        if (viewRecordButton != null) {
            builder.setPropertyDocument("viewRecordButton", GenericDocument2.fromDocument(viewRecordButton));
        }
        return builder.build();
    }
    
    /**
     * Every call with a DocumentClassMap ends in AbstractMethodError, so conversion from a record
     * goes through the Map overload at the top of the class.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, DocumentClassMap documentClassMap) {
        // This converter provides no implementation for the mapping-context variant.
        throw new AbstractMethodError();
    }
    
}
