/*
 * Converts the CapturedTodayTransportation data object to and from a generic document, and builds
 * the schema that document follows. getSchema names fourteen properties in a fixed order. The
 * first part matches the imminent-event converter: schemaVersion, three insight strings, a nested
 * refreshDocumentAction document of the PotentialAction schema, and contentId. After those come
 * four long departure and arrival values and four strings. toGenericDocument writes each non-null
 * field as a single value, toDataDocument reads back the first array element, and the Map overload
 * of fromGenericDocument routes to toDataDocument.
 */
package com.samsung.android.sdk.aisuggestion.schema.clip.transportation;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import utils.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentClassMap;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import helpers.PropertyAdder;

import errors.DuplicatePropertyException;

/**
 * Abstract only because of the DocumentClassMap overload of fromGenericDocument. No instance
 * fields are declared, so each method works from its arguments alone.
 */
public abstract class $$__AppSearch__CapturedTodayTransportationDataDocument implements DocumentConverter {
    /**
     * The same literal is passed to the SchemaBuilder, returned by getSchemaName and stamped on
     * each document in toGenericDocument, so all four must change together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:CapturedTodayTransportation";

    /**
     * The raw Map goes unchanged to toDataDocument, where it is used only to convert the nested
     * refreshDocumentAction document.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument,
            Map map) {
        return toDataDocument(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument matches the nested refreshDocumentAction property declared
        // in getSchema. AppDomainDataDocument is listed with it.
        return SchemaUtils.asList(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * A subclass implements this overload; the Map overload above does not call it.
     */
    public abstract Object fromGenericDocument(GenericDocument2 genericDocument,
            DocumentClassMap documentClassMap);

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:CapturedTodayTransportation");
        // Records the names declared so far. A second add of the same name returns false and
        // triggers DuplicatePropertyException, e.g. "Property defined more than once:
        // departureDate".
        PropertyNameSet propertyNameSet = (PropertyNameSet) schemaBuilder.propertyNames;

        schemaBuilder.initialize();
        // In both validate calls the first literal lies between the other two (1 ≤ 2 ≤ 3 and 0 ≤ 0
        // ≤ 1). Changing one of them changes what is checked.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // Built before the guard and duplicate check, but handed to the helper that receives
        // propertyConfigs only after its name is accepted.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);

        // A built schema shares its lists, so copy them before adding more properties.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;

        // A false result from add means the name is a repeat, so the build stops with an
        // exception.
        if (!propertyNameSet.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Innermost calls run first, so schemaVersion is handed over with reasonDescription, then
        // insightMessageTitle, then insightMessageDescription. The returned name set becomes the
        // nested property list of refreshDocumentAction.
        PropertyNameSet nestedPropertyNames = SchemaUtils.addBuilderAndCreateSet(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.buildProperty(PropertyAdder.addBuilderAndStartString(PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        // Only cardinality is checked for the document-typed config, since it has no
        // LongPropertyType.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        // new ArrayList copies the names, so later changes to nestedPropertyNames do not affect
        // this config.
        DocumentPropertyConfig documentPropertyConfig = new DocumentPropertyConfig(new ArrayList(nestedPropertyNames), false);
        // The nested schema name ContextualInsightData:PotentialAction matches the class
        // toDataDocument converts this property to.
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, documentPropertyConfig, null, null, null);

        // The copy guard is repeated before every config, so lists that were shared after a build
        // are copied before the next name goes in.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;

        // refreshDocumentAction is checked against the same set as schemaVersion.
        if (!propertyNameSet.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Unlike the imminent-event converter, only contentId follows refreshDocumentAction before
        // the long values start, so this chain is a single step.
        PropertyAdder.addBuilder(PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // This is the first of four long properties. Each repeats the validate calls, the guard
        // and the duplicate check, then appends directly to propertyConfigs.
        PropertyConfig departureDateConfig = new PropertyConfig("departureDate", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String departureDateName = departureDateConfig.name;

        if (!propertyNameSet.add(departureDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", departureDateName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(departureDateConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // Here the date is declared before the time, the same order the constructor in
        // toDataDocument takes them.
        PropertyConfig departureTimeConfig = new PropertyConfig("departureTime", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String departureTimeName = departureTimeConfig.name;

        if (!propertyNameSet.add(departureTimeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", departureTimeName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(departureTimeConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        PropertyConfig arrivalDateConfig = new PropertyConfig("arrivalDate", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String arrivalDateName = arrivalDateConfig.name;

        if (!propertyNameSet.add(arrivalDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", arrivalDateName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(arrivalDateConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // arrivalTime is the last long property. Instead of a direct append, it is passed to the
        // helper chain that follows.
        PropertyConfig arrivalTimeConfig = new PropertyConfig("arrivalTime", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String arrivalTimeName = arrivalTimeConfig.name;

        if (!propertyNameSet.add(arrivalTimeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", arrivalTimeName));
        }
        // Chains arrivalTime into departureLocation, then arrivalLocation, transportationTitle and
        // finally imageUri. The outermost buildProperty result is added through
        // schemaBuilder.addProperty, which makes imageUri the last property.
        schemaBuilder.addProperty(PropertyAdder.buildProperty(PropertyAdder.addBuilderAndStartString(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.buildProperty(PropertyAdder.addBuilderAndStartString(PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, arrivalTimeConfig, "departureLocation", 2, 0), 0, 0, schemaBuilder, "arrivalLocation"),
                2, 0, 0, 0), "transportationTitle", 2, 0), 0, 0, schemaBuilder, "imageUri"), 2, 0, 0, 0));
        // A repeated name anywhere above would already have thrown before this point.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        // Must stay equal to SCHEMA_NAME and to the type passed in toGenericDocument.
        return "ContextualInsightData:CapturedTodayTransportation";
    }

    @Override
    public GenericDocument2 toGenericDocument(Object pojo) {
        // Casts and delegates, so any other type throws ClassCastException.
        return toGenericDocument(
                (CapturedTodayTransportationDataDocument) pojo);
    }

    /**
     * Each optional property is read as an array and reduced to its first element, or null when
     * the array is null or empty. For example, departureLocation ["Gate 4", "Gate 7"] gives "Gate
     * 4". Long values are boxed so that absence can be null.
     */
    public CapturedTodayTransportationDataDocument toDataDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
            String namespace = metadata.namespace;
            String id = metadata.id;
            // Read as a primitive long, so schemaVersion has no null case.
            long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
            String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
            String reasonDescription = reasonDescriptions == null ? null : reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
            String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
            String insightMessageTitle = insightMessageTitles == null ? null : insightMessageTitles.length != 0 ? insightMessageTitles[0] : null;
            String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
            String insightMessageDescription = insightMessageDescriptions == null ? null : insightMessageDescriptions.length != 0 ? insightMessageDescriptions[0] : null;
            GenericDocument2 refreshActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
            PotentialActionDataDocument potentialActionDataDocument = refreshActionDocument == null ? null : (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map);
            String[] contentIds = genericDocument.getPropertyStringArray("contentId");
            String contentId = contentIds == null ? null : contentIds.length != 0 ? contentIds[0] : null;
            long[] departureDates = genericDocument.getPropertyLongArray("departureDate");
            Long departureDate = departureDates == null ? null : departureDates.length != 0 ? Long.valueOf(departureDates[0]) : null;
            long[] departureTimes = genericDocument.getPropertyLongArray("departureTime");
            Long departureTime = departureTimes == null ? null : departureTimes.length != 0 ? Long.valueOf(departureTimes[0]) : null;
            long[] arrivalDates = genericDocument.getPropertyLongArray("arrivalDate");
            Long arrivalDate = arrivalDates == null ? null : arrivalDates.length != 0 ? Long.valueOf(arrivalDates[0]) : null;
            long[] arrivalTimes = genericDocument.getPropertyLongArray("arrivalTime");
            Long arrivalTime = arrivalTimes == null ? null : arrivalTimes.length != 0 ? Long.valueOf(arrivalTimes[0]) : null;
            String[] departureLocations = genericDocument.getPropertyStringArray("departureLocation");
            String departureLocation = departureLocations == null ? null : departureLocations.length != 0 ? departureLocations[0] : null;
            String[] arrivalLocations = genericDocument.getPropertyStringArray("arrivalLocation");
            String arrivalLocation = arrivalLocations == null ? null : arrivalLocations.length != 0 ? arrivalLocations[0] : null;
            String[] transportationTitles = genericDocument.getPropertyStringArray("transportationTitle");
            String transportationTitle = transportationTitles == null ? null : transportationTitles.length != 0 ? transportationTitles[0] : null;
            String[] imageUris = genericDocument.getPropertyStringArray("imageUri");
            // The constructor takes namespace plus eleven fields in this order, with imageUri
            // reduced inline. Four adjacent Long and four String arguments would compile even if
            // swapped, so keep the order matched to the constructor.
            CapturedTodayTransportationDataDocument capturedTodayTransportationDataDocument = new CapturedTodayTransportationDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, departureDate, departureTime, arrivalDate, arrivalTime, departureLocation, arrivalLocation, transportationTitle, imageUris == null ? null : imageUris.length != 0 ? imageUris[0] : null);
            // id, schemaVersion, refreshDocumentAction and contentId are not constructor
            // arguments, so they are set afterwards.
            capturedTodayTransportationDataDocument.id = id;
            capturedTodayTransportationDataDocument.schemaVersion = schemaVersion;
            capturedTodayTransportationDataDocument.refreshDocumentAction = potentialActionDataDocument;
            capturedTodayTransportationDataDocument.contentId = contentId;
            return capturedTodayTransportationDataDocument;

    }

    /**
     * schemaVersion is always written. Every other field is written only when non-null, as a
     * one-element array or a single long, which toDataDocument's first-element read turns back
     * into the same value.
     */
    public GenericDocument2 toGenericDocument(CapturedTodayTransportationDataDocument capturedTodayTransportationDataDocument) {
        GenericDocumentBuilder gdBuilder = new GenericDocumentBuilder(capturedTodayTransportationDataDocument.namespace, capturedTodayTransportationDataDocument.id, "ContextualInsightData:CapturedTodayTransportation");
        gdBuilder.putLong("schemaVersion", capturedTodayTransportationDataDocument.schemaVersion);
        String reasonDescription = capturedTodayTransportationDataDocument.reasonDescription;
        if (reasonDescription != null) {
            // putStringArray takes the values before the name, the reverse of putLong and
            // putDocument.
            gdBuilder.putStringArray(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = capturedTodayTransportationDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            gdBuilder.putStringArray(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = capturedTodayTransportationDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            gdBuilder.putStringArray(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = capturedTodayTransportationDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // The nested object is converted with GenericDocument2.fromDocument before it is
            // stored under refreshDocumentAction.
            gdBuilder.putDocument("refreshDocumentAction", GenericDocument2.fromDocument(potentialActionDataDocument));
        }
        String contentId = capturedTodayTransportationDataDocument.contentId;
        if (contentId != null) {
            gdBuilder.putStringArray(new String[]{contentId}, "contentId");
        }
        // The transportation fields are read through getters, while the shared fields above are
        // read directly.
        Long departureDate = capturedTodayTransportationDataDocument.getDepartureDate();
        if (departureDate != null) {
            // The boxed Long is non-null here and is passed straight to putLong.
            gdBuilder.putLong("departureDate", departureDate);
        }
        Long departureTime = capturedTodayTransportationDataDocument.getDepartureTime();
        if (departureTime != null) {
            gdBuilder.putLong("departureTime", departureTime);
        }
        Long arrivalDate = capturedTodayTransportationDataDocument.getArrivalDate();
        if (arrivalDate != null) {
            gdBuilder.putLong("arrivalDate", arrivalDate);
        }
        Long arrivalTime = capturedTodayTransportationDataDocument.getArrivalTime();
        if (arrivalTime != null) {
            gdBuilder.putLong("arrivalTime", arrivalTime);
        }
        String departureLocation = capturedTodayTransportationDataDocument.getDepartureLocation();
        if (departureLocation != null) {
            gdBuilder.putStringArray(new String[]{departureLocation}, "departureLocation");
        }
        String arrivalLocation = capturedTodayTransportationDataDocument.getArrivalLocation();
        if (arrivalLocation != null) {
            gdBuilder.putStringArray(new String[]{arrivalLocation}, "arrivalLocation");
        }
        String transportationTitle = capturedTodayTransportationDataDocument.getTransportationTitle();
        if (transportationTitle != null) {
            gdBuilder.putStringArray(new String[]{transportationTitle}, "transportationTitle");
        }
        String imageUri = capturedTodayTransportationDataDocument.getImageUri();
        if (imageUri != null) {
            gdBuilder.putStringArray(new String[]{imageUri}, "imageUri");
        }
        // Null fields leave their property absent, and toDataDocument reads a null or empty array
        // back as null.
        return gdBuilder.build();
    }
}
