/*
 * Builds the schema named by SCHEMA_NAME and converts between its generic documents and
 * SleepingEnvironmentReportDataDocument objects. getSchema registers schemaVersion, single string
 * properties and two nested document properties, refreshDocumentAction and the array-valued
 * envFactors, and rejects any name registered twice. toDataDocument keeps the first value of each
 * string property and turns each envFactors document, in array order, into an
 * IoTEnvFactorDataDocument, while toGenericDocument writes non-null fields back and packs the
 * envFactors list into an array. Fields the constructor does not take are assigned after
 * construction on the way in and read as fields on the way out.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import errors.SchemaDefinitionException;

import app.layout.CommonUtilsKt;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import property.PropertyAdder;

/**
 * Keeps no instance state; each call works only from its arguments and the static schema name.
 */
public final class $$__AppSearch__SleepingEnvironmentReportDataDocument implements
        DocumentConverter {
    /**
     * Serves as the builder's schema name and as the type of every document toGenericDocument
     * creates.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:SleepingEnvironmentReport";

    @Override
    public SleepingEnvironmentReportDataDocument fromGenericDocument(GenericDocument2 genericDoc,
            Map param) {
        // The untyped map is passed through unchanged and later reaches every nested conversion,
        // each envFactors element included.
        return toDataDocument(genericDoc, param);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // IoTEnvFactorDataDocument backs the envFactors property and PotentialActionDataDocument
        // backs refreshDocumentAction.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class,
                PotentialActionDataDocument.class,
                IoTEnvFactorDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.start();
        // Each checkInRange call comes before the config it checks, and the checked value equals
        // that config's third argument.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // An already built schema gets fresh copies of its collections before it is changed
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // As in the IoT report schema, the schemaVersion config and the names reasonDescription,
        // insightMessageTitle and insightMessageDescription feed the name set for
        // refreshDocumentAction's document config.
        PropertyNameSet refreshDocumentActionProperties = SchemaUtils.newNameSet(SchemaUtils.addStringProperty(
                schemaBuilder,
                PropertyAdder.withIndexing(PropertyAdder.continueWith(PropertyAdder.addAndStart(
                        (ArrayList) schemaBuilder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0),
                        0, 0, schemaBuilder, "insightMessageTitle"), 2, 0, 0, 0),
                "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshDocumentActionDocumentConfig = new DocumentPropertyConfig(
                new ArrayList<>(refreshDocumentActionProperties), false);
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionDocumentConfig, null, null,
                null);
        // The copy-and-reset step repeats before this registration and before the envFactors
        // registration.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // This chain takes the refreshDocumentAction config and the names contentId, scenario and
        // locationName, and its name set becomes envFactors' document config.
        PropertyNameSet envFactorsProperties = SchemaUtils.newNameSet(SchemaUtils.addStringProperty(
                schemaBuilder,
                PropertyAdder.withIndexing(PropertyAdder.continueWith(PropertyAdder.addAndStart(
                        (ArrayList) schemaBuilder.propertyConfigs, refreshDocumentActionConfig, "contentId", 2, 0),
                        0, 0, schemaBuilder, "scenario"), 2, 0, 0, 0),
                "locationName", 2, 0), 0, 0, schemaBuilder, 0);
        // Here the checked value is 1, matching the third argument of the envFactors config, while
        // the other nested properties in these schemas use 2.
        PropertyValidator.checkInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig envFactorsDocumentConfig = new DocumentPropertyConfig(
                new ArrayList<>(envFactorsProperties), false);
        // Names the nested type ContextualInsightData:IoTEnvFactor, whose objects are converted
        // through IoTEnvFactorDataDocument in both directions.
        PropertyConfig envFactorsConfig = new PropertyConfig("envFactors", 6, 1,
                "ContextualInsightData:IoTEnvFactor", null, envFactorsDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String envFactorsName = envFactorsConfig.name;
        // Registering envFactors a second time would throw "Property defined more than once:
        // envFactors".
        if (!propertyNames.add(envFactorsName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", envFactorsName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(envFactorsConfig);
        // envFactors is the last config appended, after every name has passed the duplicate check.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // The cast is unchecked; an object of any other type throws ClassCastException.
        return toGenericDocument((SleepingEnvironmentReportDataDocument) obj);
    }

    public SleepingEnvironmentReportDataDocument toDataDocument(
            GenericDocument2 document, Map<String, List<String>> param) {
        DocumentMetadata metadata = document.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = document.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = document.getPropertyStrings("reasonDescription");
        // Starts as null, so a document without envFactors gives a null list, not an empty one.
        ArrayList<IoTEnvFactorDataDocument> envFactors = null;
        String reasonDescription = reasonDescriptionValues != null && reasonDescriptionValues.length != 0
                ? reasonDescriptionValues[0] : null;
        String[] insightMessageTitleValues = document.getPropertyStrings("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0
                ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = document.getPropertyStrings("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null
                && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshDocumentActionDocument = document.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = refreshDocumentActionDocument != null
                ? (PotentialActionDataDocument) refreshDocumentActionDocument.toDocumentClass(
                        PotentialActionDataDocument.class, param) : null;
        String[] contentIdValues = document.getPropertyStrings("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        // scenario and locationName follow the first-value rule: ["home", "x"] gives "home", and a
        // null or empty array gives null.
        String[] scenarioValues = document.getPropertyStrings("scenario");
        String scenario = scenarioValues != null && scenarioValues.length != 0 ? scenarioValues[0] : null;
        String[] locationNameValues = document.getPropertyStrings("locationName");
        String locationName = locationNameValues != null && locationNameValues.length != 0
                ? locationNameValues[0] : null;
        // Each nested document becomes one typed element in array order, so three stored documents
        // give a list of three with index 0 first.
        GenericDocument2[] envFactorsDocuments = document.getPropertyDocuments("envFactors");
        if (envFactorsDocuments != null) {
            envFactors = new ArrayList<>(envFactorsDocuments.length);
            for (int i = 0; i < envFactorsDocuments.length; i++) {
                envFactors.add((IoTEnvFactorDataDocument) envFactorsDocuments[i].toDocumentClass(
                        IoTEnvFactorDataDocument.class, param));
            }
        }
        // Of the fields, the constructor takes only six beyond namespace; id, schemaVersion,
        // refreshDocumentAction and contentId are assigned next.
        SleepingEnvironmentReportDataDocument _document = new SleepingEnvironmentReportDataDocument(namespace,
                reasonDescription, insightMessageTitle, insightMessageDescription, scenario, locationName,
                envFactors);
        _document.id = id;
        _document.schemaVersion = schemaVersion;
        _document.refreshDocumentAction = refreshDocumentAction;
        _document.contentId = contentId;
        return _document;
    }

    public GenericDocument2 toGenericDocument(SleepingEnvironmentReportDataDocument _document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
            _document.namespace,
            _document.id, SCHEMA_NAME);
        // Wrapped as a one-element long array and written even when all other fields are null.
        builder.putLongProperty("schemaVersion", new long[]{_document.schemaVersion});
        // Null strings add no property and come back as null; non-null ones are stored as
        // one-element arrays.
        if (_document.reasonDescription != null) {
            builder.putStringProperty(new String[]{_document.reasonDescription},  "reasonDescription");
        }
        if (_document.insightMessageTitle != null) {
            builder.putStringProperty(new String[]{_document.insightMessageTitle},  "insightMessageTitle");
        }
        if (_document.insightMessageDescription != null) {
            builder.putStringProperty(new String[]{_document.insightMessageDescription},  "insightMessageDescription");
        }
        if (_document.refreshDocumentAction != null) {
            builder.putDocumentProperty("refreshDocumentAction", GenericDocument2.wrapDocument(_document.refreshDocumentAction) );
        }
        if (_document.contentId != null) {
            builder.putStringProperty(new String[]{_document.contentId},  "contentId");
        }
        String scenario = _document.getScenario();
        if (scenario != null) {
            builder.putStringProperty(new String[]{scenario}, "scenario");
        }
        String locationName = _document.getLocationName();
        if (locationName != null) {
            builder.putStringProperty(new String[]{locationName}, "locationName");
        }
        // The list is copied into an array of the same size in iteration order, so two items give
        // a two-element array; a null list writes no envFactors property, and toDataDocument then
        // returns a null list.
        List<IoTEnvFactorDataDocument> envFactors = _document.getEnvFactors();
        if (envFactors != null) {
            GenericDocument2[] envFactorsArray = new GenericDocument2[envFactors.size()];
            int i = 0;
            for (IoTEnvFactorDataDocument item : envFactors) {
                envFactorsArray[i] = GenericDocument2.wrapDocument(item);
                i++;
            }
            builder.putDocumentProperty("envFactors", envFactorsArray);
        }
        return builder.build();
    }
}
