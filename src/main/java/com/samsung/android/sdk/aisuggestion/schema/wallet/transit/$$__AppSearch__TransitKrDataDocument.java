/*
 * Converts TransitKrDataDocument objects to and from generic documents of the schema type
 * "ContextualInsightData:TransitKr", and declares that schema. getSchema appends a long
 * schemaVersion, six string properties and two nested PotentialAction documents in a fixed order,
 * with a shared name set that throws on any repeat. fromGenericDocument and toGenericDocument use
 * the same names. Absent or null values map to each other in both directions, and the nested
 * actions are converted through PotentialActionDataDocument.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.transit;

import app.collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import app.validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.schema.SchemaUtils;

import app.exception.DuplicatePropertyException;

import app.model.DocumentMetadata;
import app.model.DocumentPropertyConfig;
import app.model.LongPropertyType;
import app.model.PropertyConfig;

import app.property.PropertyAdder;

/**
 * The only field is the schema-name constant, so calls do not depend on earlier calls to the same
 * instance.
 */
public final class $$__AppSearch__TransitKrDataDocument implements DocumentConverter<TransitKrDataDocument> {
    /**
     * The same literal is repeated in getSchema, getSchemaName and toGenericDocument, and all four
     * must stay equal.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:TransitKr";

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Names AppDomainDataDocument and PotentialActionDataDocument, the latter being the class
        // for refreshDocumentAction and cardReloadButtonClickAction.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:TransitKr");
        // This set collects every property name appended in this method, and a failed add aborts
        // the schema with a DuplicatePropertyException.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Checks the constant settings for schemaVersion before its config exists.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // schemaVersion gets a LongPropertyType and no nested schema type.
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        // For example, adding "schemaVersion" a second time would throw with the message "Property
        // defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Working from the innermost call outward, this appends schemaVersion, then
        // reasonDescription, insightMessageTitle and insightMessageDescription as strings, and
        // returns the name set used for refreshDocumentAction.
        PropertyNameSet infoPropertyNames = SchemaUtils.finishProperty(SchemaUtils.addStringProperty(builder,
                PropertyAdder.configureString(PropertyAdder.nextProperty(PropertyAdder.addProperty((ArrayList) builder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The names are copied into a new list, so the config does not share the set returned
        // above.
        DocumentPropertyConfig infoDocConfig = new DocumentPropertyConfig(new ArrayList<>(infoPropertyNames), false);
        // refreshDocumentAction nests a document of the type named
        // "ContextualInsightData:PotentialAction".
        PropertyConfig refreshActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, infoDocConfig, null, null,
                null);
        // Any previous helper call may have built the builder, so its collections are copied again
        // before the next direct change.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshActionName = refreshActionProperty.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction, then contentId, cardTitle and cardMessage. Unlike the
        // balance-reminder schema, no cardImage follows, so these names go straight into the
        // config for cardReloadButtonClickAction.
        PropertyNameSet cardMessagePropertyNames = SchemaUtils.finishProperty(SchemaUtils.addStringProperty(builder,
                PropertyAdder.configureString(PropertyAdder.nextProperty(PropertyAdder.addProperty((ArrayList) builder.properties, refreshActionProperty, "contentId", 2, 0), 0, 0, builder, "cardTitle"), 2, 0, 0, 0),
                "cardMessage", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig cardReloadDocConfig = new DocumentPropertyConfig(new ArrayList<>(cardMessagePropertyNames), false);
        PropertyConfig cardReloadProperty = new PropertyConfig("cardReloadButtonClickAction", 6, 2, "ContextualInsightData:PotentialAction", null, cardReloadDocConfig, null,
                null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String cardReloadName = cardReloadProperty.name;
        if (!propertyNames.add(cardReloadName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", cardReloadName));
        }
        ((ArrayList) builder.properties).add(cardReloadProperty);
        // cardReloadButtonClickAction is the last property appended, directly before the build.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:TransitKr";
    }

    /**
     * Reads a stored document back into a TransitKrDataDocument. A string array keeps only its
     * first element, so {"x","y"} becomes "x", while null or empty becomes null. Nested documents
     * are converted through PotentialActionDataDocument with the same map.
     */
    @Override
    public TransitKrDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDoc.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        // The value goes straight into a primitive long, so no null case exists for schemaVersion.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String[] propertyStringArray = genericDoc.getPropertyStringArray("reasonDescription");
        String reasonDescription = (propertyStringArray == null || propertyStringArray.length == 0) ? null : propertyStringArray[0];
        String[] propertyStringArray2 = genericDoc.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = (propertyStringArray2 == null || propertyStringArray2.length == 0) ? null : propertyStringArray2[0];
        String[] propertyStringArray3 = genericDoc.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = (propertyStringArray3 == null || propertyStringArray3.length == 0) ? null : propertyStringArray3[0];
        GenericDocument2 propertyDocument = genericDoc.getPropertyDocument("refreshDocumentAction");
        // This value is converted before construction but assigned afterwards, because the
        // constructor takes no refresh action.
        PotentialActionDataDocument refreshDocumentAction = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStringArray4 = genericDoc.getPropertyStringArray("contentId");
        String contentId = (propertyStringArray4 == null || propertyStringArray4.length == 0) ? null : propertyStringArray4[0];
        String[] propertyStringArray5 = genericDoc.getPropertyStringArray("cardTitle");
        String cardTitle = (propertyStringArray5 == null || propertyStringArray5.length == 0) ? null : propertyStringArray5[0];
        String[] propertyStringArray6 = genericDoc.getPropertyStringArray("cardMessage");
        String cardMessage = (propertyStringArray6 == null || propertyStringArray6.length == 0) ? null : propertyStringArray6[0];
        GenericDocument2 propertyDocument2 = genericDoc.getPropertyDocument("cardReloadButtonClickAction");
        PotentialActionDataDocument cardReloadButtonClickAction = propertyDocument2 != null ? (PotentialActionDataDocument) propertyDocument2.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        // The constructor receives namespace, the three insight strings, cardTitle, cardMessage
        // and cardReloadButtonClickAction. id, schemaVersion, refreshDocumentAction and contentId
        // are assigned as fields right after.
        TransitKrDataDocument transitKrDataDocument = new TransitKrDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, cardMessage, cardReloadButtonClickAction);
        transitKrDataDocument.id = id;
        transitKrDataDocument.schemaVersion = schemaVersion;
        transitKrDataDocument.refreshDocumentAction = refreshDocumentAction;
        transitKrDataDocument.contentId = contentId;
        return transitKrDataDocument;
    }

    /**
     * Builds a generic document under namespace, id and the schema type. schemaVersion is written
     * unconditionally, while the strings and nested actions are written only when non-null, each
     * string as a single-element array.
     */
    @Override
    public GenericDocument2 toGenericDocument(TransitKrDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, "ContextualInsightData:TransitKr");
        builder.setPropertyLong("schemaVersion", dataClass.schemaVersion);
        String reasonDescription = dataClass.reasonDescription;
        if (reasonDescription != null) {
            builder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = dataClass.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = dataClass.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = dataClass.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // The nested action is converted to a generic document by its own class first.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument));
        }
        String contentId = dataClass.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        // These card fields come from getters, while the fields above are read directly.
        String cardTitle = dataClass.getCardTitle();
        if (cardTitle != null) {
            builder.setPropertyString(new String[]{cardTitle}, "cardTitle");
        }
        String cardMessage = dataClass.getCardMessage();
        if (cardMessage != null) {
            builder.setPropertyString(new String[]{cardMessage}, "cardMessage");
        }
        PotentialActionDataDocument cardReloadButtonClickAction = dataClass.getCardReloadButtonClickAction();
        if (cardReloadButtonClickAction != null) {
            builder.setPropertyDocument("cardReloadButtonClickAction", GenericDocument2.fromDocumentClass(cardReloadButtonClickAction));
        }
        // Properties left out because they were null are absent here and read back as null in
        // fromGenericDocument.
        return builder.build();
    }
}
