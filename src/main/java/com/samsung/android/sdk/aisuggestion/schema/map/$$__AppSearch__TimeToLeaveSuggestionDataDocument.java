/*
 * Converts TimeToLeaveSuggestionDataDocument objects to and from GenericDocument under the schema
 * type held in SCHEMA_NAME, and builds the matching schema. getSchema registers the properties in
 * a fixed order and rejects any name registered twice. The two conversion methods read and write
 * the same property names, so a rename must be made in getSchema, fromGenericDocumentInternal and
 * toGenericDocument together. Single strings travel as one-element string arrays, and the two
 * action properties travel as nested documents converted through PotentialActionDataDocument.
 */
package com.samsung.android.sdk.aisuggestion.schema.map;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import appsearch.GenericDocument;
import app.widget3.GenericDocumentBuilder;

import parcel.DocumentParcel;
import parcel.DocumentPropertyConfig;
import parcel.LongPropertyType;
import parcel.PropertyConfig;

import properties.PropertyAdder;

import exceptions.DuplicatePropertyException;

public final class $$__AppSearch__TimeToLeaveSuggestionDataDocument implements DocumentConverter {
    /**
     * Used both as the schema type passed to SchemaBuilder and as the type stamped on every
     * GenericDocument this class writes, so the two always agree.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:TimeToLeaveSuggestion";

    public Object fromGenericDocument(GenericDocument genericDocument, Map map) {
        return fromGenericDocumentInternal(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument is the class both nested action properties are converted
        // into when read.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Each property below follows the same steps in the same order: range checks, config
        // creation, unsharing the builder's lists, duplicate-name check, then registration.
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        // This one set serves every duplicate check in this method, so a name is caught even if it
        // was registered through the chained helper calls.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // Checks the cardinality code 2 against the bounds 1 and 3, and the indexing code 0
        // against 0 and 1, before the long property config is created.
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // While the builder is marked shared, both its property list and its name set are copied
        // and the flag is cleared. The additions below therefore go into fresh copies rather than
        // into the collections the builder held while shared.
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // add returns false when the name is already in the set. Registering "schemaVersion" a
        // second time would therefore stop schema building with DuplicatePropertyException naming
        // that property.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", schemaVersionName));
        }
        // The chain receives the builder's property list, the pending schemaVersion config and the
        // names reasonDescription, insightMessageTitle and insightMessageDescription. The set it
        // returns becomes the indexable-property list of the refreshDocumentAction config below.
        PropertyNameSet refreshIndexableProperties = SchemaUtils.finish(SchemaUtils.addPropertyTo(schemaBuilder,
                PropertyAdder.addIndexed(PropertyAdder.addNested(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // The set is copied into a new ArrayList, so the config does not hold the set returned by
        // the chain.
        DocumentPropertyConfig refreshDocumentConfig = new DocumentPropertyConfig(new ArrayList(refreshIndexableProperties), false);
        // Type code 6 with the PotentialAction schema type makes this a nested-document property,
        // which matches the getPropertyDocument and putDocument calls in the converters.
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshDocumentConfig, null, null, null);
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String refreshActionName = refreshActionConfig.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", refreshActionName));
        }
        // Same pattern as above, with refreshDocumentAction pending and contentId, ttlInfo and
        // scheduleName as the names. The resulting set feeds directionsAction.
        PropertyNameSet directionsIndexableProperties = SchemaUtils.finish(SchemaUtils.addPropertyTo(schemaBuilder,
                PropertyAdder.addIndexed(PropertyAdder.addNested(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, refreshActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "ttlInfo"), 2, 0, 0, 0),
                "scheduleName", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig directionsDocumentConfig = new DocumentPropertyConfig(new ArrayList(directionsIndexableProperties), false);
        PropertyConfig directionsActionConfig = new PropertyConfig("directionsAction", 6, 2, "ContextualInsightData:PotentialAction", null, directionsDocumentConfig, null, null, null);
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String directionsActionName = directionsActionConfig.name;
        if (!propertyNames.add(directionsActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", directionsActionName));
        }
        ((ArrayList) schemaBuilder.properties).add(directionsActionConfig);
        // directionsAction, appended just above, is the last property, so the schema ends with the
        // same property that the converters handle last.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Any object that is not a TimeToLeaveSuggestionDataDocument fails this cast with
        // ClassCastException.
        return toGenericDocument((TimeToLeaveSuggestionDataDocument) obj);
    }

    public TimeToLeaveSuggestionDataDocument fromGenericDocumentInternal(GenericDocument genericDocument, Map<String, List<String>> map) {
        // Namespace and id come from the document's parcel rather than from named properties.
        DocumentParcel parcel = genericDocument.parcel;
        String namespace = parcel.namespace;
        String id = parcel.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
        // Only the first value is kept. For example, ["Leave now", "x"] gives "Leave now", while a
        // missing property or an empty array gives null. Every string property below uses the same
        // rule.
        String reasonDescription = reasonDescriptions != null && reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
        String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitles != null && insightMessageTitles.length != 0 ? insightMessageTitles[0] : null;
        String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptions != null && insightMessageDescriptions.length != 0 ? insightMessageDescriptions[0] : null;
        GenericDocument refreshDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // An absent nested document leaves the field null; a present one is converted with the
        // same map this method received.
        PotentialActionDataDocument refreshDocumentAction = refreshDocument != null
                ? (PotentialActionDataDocument) refreshDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIds != null && contentIds.length != 0 ? contentIds[0] : null;
        String[] ttlInfos = genericDocument.getPropertyStringArray("ttlInfo");
        String ttlInfo = ttlInfos != null && ttlInfos.length != 0 ? ttlInfos[0] : null;
        String[] scheduleNames = genericDocument.getPropertyStringArray("scheduleName");
        String scheduleName = scheduleNames != null && scheduleNames.length != 0 ? scheduleNames[0] : null;
        GenericDocument directionsDocument = genericDocument.getPropertyDocument("directionsAction");
        PotentialActionDataDocument directionsAction = directionsDocument != null
                ? (PotentialActionDataDocument) directionsDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        // The constructor takes namespace, the three message strings, ttlInfo, scheduleName and
        // directionsAction. id, schemaVersion, refreshDocumentAction and contentId are assigned
        // afterwards, so all nine properties read above end up on the object.
        TimeToLeaveSuggestionDataDocument timeToLeaveSuggestionDataDocument = new TimeToLeaveSuggestionDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, ttlInfo, scheduleName, directionsAction);
        timeToLeaveSuggestionDataDocument.id = id;
        timeToLeaveSuggestionDataDocument.schemaVersion = schemaVersion;
        timeToLeaveSuggestionDataDocument.refreshDocumentAction = refreshDocumentAction;
        timeToLeaveSuggestionDataDocument.contentId = contentId;
        return timeToLeaveSuggestionDataDocument;
    }

    public GenericDocument toGenericDocument(TimeToLeaveSuggestionDataDocument timeToLeaveSuggestionDataDocument) {
        // The document identity comes from the object's namespace and id, and its type from
        // SCHEMA_NAME.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(timeToLeaveSuggestionDataDocument.namespace, timeToLeaveSuggestionDataDocument.id, SCHEMA_NAME);
        // schemaVersion is a primitive, so it is written unconditionally, unlike the
        // reference-typed fields below.
        builder.putLong("schemaVersion", timeToLeaveSuggestionDataDocument.schemaVersion);
        String reasonDescription = timeToLeaveSuggestionDataDocument.reasonDescription;
        // A null field is simply not written. On reading, the missing property yields null again
        // through the empty-array check, so null survives a round trip.
        if (reasonDescription != null) {
            builder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = timeToLeaveSuggestionDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = timeToLeaveSuggestionDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = timeToLeaveSuggestionDataDocument.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested object is turned into its own GenericDocument before being stored under
            // the property name.
            builder.putDocument("refreshDocumentAction", GenericDocument.fromDocument(refreshDocumentAction));
        }
        String contentId = timeToLeaveSuggestionDataDocument.contentId;
        if (contentId != null) {
            builder.putStrings(new String[]{contentId}, "contentId");
        }
        // The remaining fields are read through getters, whereas the earlier ones are read as
        // fields directly.
        String ttlInfo = timeToLeaveSuggestionDataDocument.getTtlInfo();
        if (ttlInfo != null) {
            builder.putStrings(new String[]{ttlInfo}, "ttlInfo");
        }
        String scheduleName = timeToLeaveSuggestionDataDocument.getScheduleName();
        if (scheduleName != null) {
            builder.putStrings(new String[]{scheduleName}, "scheduleName");
        }
        PotentialActionDataDocument directionsAction = timeToLeaveSuggestionDataDocument.getDirectionsAction();
        if (directionsAction != null) {
            builder.putDocument("directionsAction", GenericDocument.fromDocument(directionsAction));
        }
        return builder.build();
    }
}
