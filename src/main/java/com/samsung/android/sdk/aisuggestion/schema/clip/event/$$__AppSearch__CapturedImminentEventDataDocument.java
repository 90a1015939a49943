/*
 * Converts the CapturedImminentEvent data object to and from a generic document, and builds the
 * schema that document follows. getSchema names thirteen properties in a fixed order. One of them
 * is a nested refreshDocumentAction document typed by the PotentialAction schema, which ties it to
 * the PotentialActionDataDocument dependency. toGenericDocument writes each non-null field as a
 * single value, and toDataDocument reads each property back by taking the first element of its
 * array. The Map overload of fromGenericDocument routes to toDataDocument, while a subclass
 * supplies the DocumentClassMap overload.
 */
package com.samsung.android.sdk.aisuggestion.schema.clip.event;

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

import document.PropertyBuilder;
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
 * fields are declared here, so every method builds its result from its arguments alone.
 */
public abstract class $$__AppSearch__CapturedImminentEventDataDocument implements DocumentConverter {
    /**
     * The same literal is passed to the SchemaBuilder, returned by getSchemaName and stamped on
     * each document in toGenericDocument, so all four must be changed together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:CapturedImminentEvent";

    /**
     * The raw Map is handed unchanged to toDataDocument, which uses it only when converting the
     * nested refreshDocumentAction document.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument,
            Map map) {
        return toDataDocument(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument matches the schema type of the nested refreshDocumentAction
        // property declared in getSchema. AppDomainDataDocument is listed next to it.
        return SchemaUtils.asList(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * A subclass implements this overload; the concrete Map overload above does not call it.
     */
    public abstract Object fromGenericDocument(GenericDocument2 genericDocument,
            DocumentClassMap documentClassMap);

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:CapturedImminentEvent");
        // Holds the property names declared so far, and its add result decides every duplicate
        // check below. For example, declaring schemaVersion a second time makes add return false
        // and throws DuplicatePropertyException.
        PropertyNameSet propertyNameSet = (PropertyNameSet) schemaBuilder.propertyNames;

        schemaBuilder.initialize();
        // Checks the literal arguments for cardinality and indexingType before a long config is
        // built. In both calls the first argument lies between the other two (1 ≤ 2 ≤ 3 and 0 ≤ 0
        // ≤ 1).
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // The config is created first but is handed to the helper that receives propertyConfigs
        // only after its name passes the duplicate check, so a rejected name stops the build
        // there.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);

        // A built schema shares its lists, so copy them before adding more properties.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;

        // A false result from add is treated as a repeated name. The message is the fixed prefix
        // plus the name, e.g. "Property defined more than once: schemaVersion".
        if (!propertyNameSet.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Passes the pending schemaVersion config and the propertyConfigs list into the helper
        // chain, which then receives reasonDescription, insightMessageTitle and
        // insightMessageDescription. Java evaluates the innermost call first, so the innermost
        // name comes earliest. The chain yields the name set that becomes the nested property list
        // of refreshDocumentAction.
        PropertyNameSet nestedPropertyNames = SchemaUtils.addBuilderAndCreateSet(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.buildProperty(PropertyAdder.addBuilderAndStartString(PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        // Only cardinality is checked here, unlike the long properties, since this config carries
        // no LongPropertyType.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        // new ArrayList copies the names, so later changes to nestedPropertyNames do not reach
        // this config.
        DocumentPropertyConfig documentPropertyConfig = new DocumentPropertyConfig(new ArrayList(nestedPropertyNames), false);
        // A document-typed property whose nested schema is ContextualInsightData:PotentialAction,
        // which is the class toDataDocument converts it to.
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, documentPropertyConfig, null, null, null);

        // The same copy guard is repeated before each config, so the lists are unshared whenever
        // built had been set before the next name is added.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;

        // The refreshDocumentAction name is checked against the same set as schemaVersion.
        if (!propertyNameSet.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // The refreshDocumentAction config enters the chain with contentId, followed by eventTitle
        // and eventLocation. Unlike the chain above, its result is not kept.
        PropertyAdder.addBuilder(SchemaUtils.addPropertyAndStartString(schemaBuilder,
                PropertyAdder.buildProperty(PropertyAdder.addBuilderAndStartString(PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "eventTitle"), 2, 0, 0, 0),
                "eventLocation", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // This is the first of four long properties declared in turn. Each repeats the validate
        // calls, the guard, the duplicate check and a direct append to propertyConfigs.
        PropertyConfig eventStartingTimeConfig = new PropertyConfig("eventStartingTime", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String eventStartingTimeName = eventStartingTimeConfig.name;

        if (!propertyNameSet.add(eventStartingTimeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", eventStartingTimeName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(eventStartingTimeConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // The schema declares the time before the date here, but the constructor in toDataDocument
        // takes both in the same time-then-date order, so the two orders line up.
        PropertyConfig eventStartingDateConfig = new PropertyConfig("eventStartingDate", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String eventStartingDateName = eventStartingDateConfig.name;

        if (!propertyNameSet.add(eventStartingDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", eventStartingDateName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(eventStartingDateConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        PropertyConfig eventEndingTimeConfig = new PropertyConfig("eventEndingTime", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String eventEndingTimeName = eventEndingTimeConfig.name;

        if (!propertyNameSet.add(eventEndingTimeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", eventEndingTimeName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(eventEndingTimeConfig);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        // eventEndingDate is not appended directly. Like schemaVersion and refreshDocumentAction,
        // it is passed to the helper that starts the next string property.
        PropertyConfig eventEndingDateConfig = new PropertyConfig("eventEndingDate", 2, 2, null, null, null, new LongPropertyType(), null, null);

        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.orderedSet = new LinkedHashSet((LinkedHashSet) schemaBuilder.orderedSet);
            schemaBuilder.built = false;
        }
        String eventEndingDateName = eventEndingDateConfig.name;

        if (!propertyNameSet.add(eventEndingDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", eventEndingDateName));
        }
        // imageUri is the last property, and its builder is finished by hand here, with indexing
        // and tokenizer types set to 0, instead of through the helper chain.
        PropertyBuilder imageUriBuilder = PropertyAdder.addConfigAndStartString((ArrayList) schemaBuilder.propertyConfigs, eventEndingDateConfig, "imageUri", 2, 0);
        imageUriBuilder.setIndexingType(0);
        imageUriBuilder.setTokenizerType(0);
        schemaBuilder.addProperty(imageUriBuilder.build());

        // A repeated name anywhere above would already have thrown before this point.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        // Must stay equal to SCHEMA_NAME and to the type passed in toGenericDocument.
        return "ContextualInsightData:CapturedImminentEvent";
    }

    @Override
    public GenericDocument2 toGenericDocument(Object pojo) {
        // Casts and delegates, so passing an object of any other type throws ClassCastException.
        return toGenericDocument((CapturedImminentEventDataDocument) pojo);
    }

    /**
     * Each optional property is read as an array and reduced to its first element, or null when
     * the array is null or empty. For example, eventTitle ["Team sync", "Standup"] gives "Team
     * sync" and [] gives null. Long values are boxed so that an absent value can be null.
     */
    public CapturedImminentEventDataDocument toDataDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
            String namespace = metadata.namespace;
            String id = metadata.id;
            // Read as a primitive long, so unlike the other properties it has no null case.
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
            String[] eventTitles = genericDocument.getPropertyStringArray("eventTitle");
            String eventTitle = eventTitles == null ? null : eventTitles.length != 0 ? eventTitles[0] : null;
            String[] eventLocations = genericDocument.getPropertyStringArray("eventLocation");
            String eventLocation = eventLocations == null ? null : eventLocations.length != 0 ? eventLocations[0] : null;
            long[] eventStartingTimes = genericDocument.getPropertyLongArray("eventStartingTime");
            Long eventStartingTime = eventStartingTimes == null ? null : eventStartingTimes.length != 0 ? Long.valueOf(eventStartingTimes[0]) : null;
            long[] eventStartingDates = genericDocument.getPropertyLongArray("eventStartingDate");
            Long eventStartingDate = eventStartingDates == null ? null : eventStartingDates.length != 0 ? Long.valueOf(eventStartingDates[0]) : null;
            long[] eventEndingTimes = genericDocument.getPropertyLongArray("eventEndingTime");
            Long eventEndingTime = eventEndingTimes == null ? null : eventEndingTimes.length != 0 ? Long.valueOf(eventEndingTimes[0]) : null;
            long[] eventEndingDates = genericDocument.getPropertyLongArray("eventEndingDate");
            Long eventEndingDate = eventEndingDates == null ? null : eventEndingDates.length != 0 ? Long.valueOf(eventEndingDates[0]) : null;
            String[] imageUris = genericDocument.getPropertyStringArray("imageUri");
            // The constructor takes namespace plus ten fields in this exact order, with imageUri
            // reduced inline. Swapping two Long or two String arguments would still compile, so
            // keep the order in step with the constructor.
            CapturedImminentEventDataDocument capturedImminentEventDataDocument = new CapturedImminentEventDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, eventTitle, eventLocation, eventStartingTime, eventStartingDate, eventEndingTime, eventEndingDate, imageUris == null ? null : imageUris.length != 0 ? imageUris[0] : null);
            // id, schemaVersion, refreshDocumentAction and contentId are not constructor
            // arguments, so they are assigned after construction.
            capturedImminentEventDataDocument.id = id;
            capturedImminentEventDataDocument.schemaVersion = schemaVersion;
            capturedImminentEventDataDocument.refreshDocumentAction = potentialActionDataDocument;
            capturedImminentEventDataDocument.contentId = contentId;
            return capturedImminentEventDataDocument;

    }

    /**
     * Builds the document under the object's namespace, id and the schema name. schemaVersion is
     * always written. Every other field is written only when non-null, as a one-element array or a
     * single long, so toDataDocument's first-element read gets the same value back.
     */
    public GenericDocument2 toGenericDocument(CapturedImminentEventDataDocument capturedImminentEventDataDocument) {
        GenericDocumentBuilder gdBuilder = new GenericDocumentBuilder(capturedImminentEventDataDocument.namespace, capturedImminentEventDataDocument.id, "ContextualInsightData:CapturedImminentEvent");
        gdBuilder.putLong("schemaVersion", capturedImminentEventDataDocument.schemaVersion);
        String reasonDescription = capturedImminentEventDataDocument.reasonDescription;
        if (reasonDescription != null) {
            // putStringArray takes the values first and the name second, the reverse of putLong
            // and putDocument.
            gdBuilder.putStringArray(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = capturedImminentEventDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            gdBuilder.putStringArray(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = capturedImminentEventDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            gdBuilder.putStringArray(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = capturedImminentEventDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // The nested data object is converted with GenericDocument2.fromDocument before it is
            // stored.
            gdBuilder.putDocument("refreshDocumentAction", GenericDocument2.fromDocument(potentialActionDataDocument));
        }
        String contentId = capturedImminentEventDataDocument.contentId;
        if (contentId != null) {
            gdBuilder.putStringArray(new String[]{contentId}, "contentId");
        }
        // The event fields are read through getters, while the shared fields above are read
        // directly.
        String eventTitle = capturedImminentEventDataDocument.getEventTitle();
        if (eventTitle != null) {
            gdBuilder.putStringArray(new String[]{eventTitle}, "eventTitle");
        }
        String eventLocation = capturedImminentEventDataDocument.getEventLocation();
        if (eventLocation != null) {
            gdBuilder.putStringArray(new String[]{eventLocation}, "eventLocation");
        }
        Long eventStartingTime = capturedImminentEventDataDocument.getEventStartingTime();
        if (eventStartingTime != null) {
            // The boxed Long is non-null here and is passed straight to putLong.
            gdBuilder.putLong("eventStartingTime", eventStartingTime);
        }
        Long eventStartingDate = capturedImminentEventDataDocument.getEventStartingDate();
        if (eventStartingDate != null) {
            gdBuilder.putLong("eventStartingDate", eventStartingDate);
        }
        Long eventEndingTime = capturedImminentEventDataDocument.getEventEndingTime();
        if (eventEndingTime != null) {
            gdBuilder.putLong("eventEndingTime", eventEndingTime);
        }
        Long eventEndingDate = capturedImminentEventDataDocument.getEventEndingDate();
        if (eventEndingDate != null) {
            gdBuilder.putLong("eventEndingDate", eventEndingDate);
        }
        String imageUri = capturedImminentEventDataDocument.getImageUri();
        if (imageUri != null) {
            gdBuilder.putStringArray(new String[]{imageUri}, "imageUri");
        }
        // Omitted properties are absent from the built document, and toDataDocument turns a null
        // or empty array back into null.
        return gdBuilder.build();
    }
}
