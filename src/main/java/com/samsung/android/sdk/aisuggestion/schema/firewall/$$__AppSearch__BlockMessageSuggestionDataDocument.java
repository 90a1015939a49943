/*
 * Converts a block-message suggestion object to and from a generic document and declares the
 * matching schema. toGenericDocument writes schemaVersion, the insight strings, contentId,
 * cardTitle, cardContent and two nested actions, leaving out null values. fromGenericDocument
 * reads the same names back, takes the first element of each string array and converts nested
 * documents with the caller's documentClassMap. The object is built from its constructor
 * arguments, then id, schemaVersion, refreshDocumentAction and contentId are set afterwards.
 * getSchema adds the same names through one builder and throws when a name repeats.
 */
package com.samsung.android.sdk.aisuggestion.schema.firewall;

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

import exceptions.DuplicatePropertyException;

import helpers.PropertyAdder;

import properties.DocumentPropertyConfig;
import properties.LongPropertyType;
import properties.PropertyConfig;
import properties.DocumentMetadata;

/**
 * Holds no instance fields, only the schema-name constant, so one instance can serve any number of
 * conversions.
 */
public final class $$__AppSearch__BlockMessageSuggestionDataDocument implements DocumentConverter<BlockMessageSuggestionDataDocument> {
    public static final String SCHEMA_NAME = "ContextualInsightData:BlockMessageSuggestion";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public GenericDocument2 toGenericDocument(BlockMessageSuggestionDataDocument document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                getSchemaName());
        // schemaVersion is a primitive long, so it is always written, even when it is 0.
        builder.setLong("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        // A null string is skipped, leaving the property absent so it reads back as null. A
        // present string is wrapped in a one-element array.
        if (reasonDescription != null) {
            builder.setStrings(new String[] { reasonDescription }, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setStrings(new String[] { insightMessageTitle }, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setStrings(new String[] { insightMessageDescription }, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested action is turned into its own generic document before being stored as a
            // document-typed property.
            builder.setDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.setStrings(new String[] { contentId }, "contentId");
        }
        // cardTitle, cardContent and detailAction come from getters rather than public fields, and
        // they match the constructor arguments used in fromGenericDocument.
        String cardTitle = document.getCardTitle();
        if (cardTitle != null) {
            builder.setStrings(new String[] { cardTitle }, "cardTitle");
        }
        String cardContent = document.getCardContent();
        if (cardContent != null) {
            builder.setStrings(new String[] { cardContent }, "cardContent");
        }
        PotentialActionDataDocument detailAction = document.getDetailAction();
        if (detailAction != null) {
            // detailAction is stored as a second nested document of the same PotentialAction type
            // as refreshDocumentAction.
            builder.setDocument("detailAction", GenericDocument2.fromDocumentClass(detailAction));
        }
        return builder.build();
    }

    @Override
    public BlockMessageSuggestionDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> documentClassMap) {
        DocumentMetadata documentMetadata = genericDoc.metadata;
        String _namespace = documentMetadata.namespace;
        String _id = documentMetadata.id;
        long _schemaVersion = genericDoc.getLong("schemaVersion");
        String[] reasonDescription = genericDoc.getStrings("reasonDescription");
        // Still null when the else branch below runs, so a missing refreshDocumentAction property
        // leaves that field null. This variable only gets a value once the detailAction property
        // is read further down.
        PotentialActionDataDocument detailAction = null;
        // Takes the first array element, giving null for a null or empty array. For example,
        // {"x","y"} gives "x".
        String _reasonDescription = reasonDescription != null && reasonDescription.length != 0 ? reasonDescription[0] : null;
        String[] insightMessageTitle = genericDoc.getStrings("insightMessageTitle");
        String _insightMessageTitle = insightMessageTitle != null && insightMessageTitle.length != 0 ? insightMessageTitle[0] : null;
        String[] insightDescription = genericDoc.getStrings("insightMessageDescription");
        String _insightMessageDescription = insightDescription != null && insightDescription.length != 0 ? insightDescription[0] : null;
        GenericDocument2 refreshDocumentAction = genericDoc.getDocument("refreshDocumentAction");
        PotentialActionDataDocument _refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // documentClassMap is passed through unchanged to the nested conversion.
            _refreshDocumentAction = (PotentialActionDataDocument) refreshDocumentAction.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        } else {
            _refreshDocumentAction = detailAction;
        }
        String[] contentId = genericDoc.getStrings("contentId");
        String _contentId = contentId != null && contentId.length != 0 ? contentId[0] : null;
        String[] cardTitle = genericDoc.getStrings("cardTitle");
        String _cardTitle = cardTitle != null && cardTitle.length != 0 ? cardTitle[0] : null;
        String[] cardContent = genericDoc.getStrings("cardContent");
        String _cardContent = cardContent != null && cardContent.length != 0 ? cardContent[0] : null;
        // When the detailAction property is absent, the variable stays null, and the constructor
        // receives null.
        GenericDocument2 genericDocument2 = genericDoc.getDocument("detailAction");
        if (genericDocument2 != null) {
            detailAction = (PotentialActionDataDocument) genericDocument2.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        // The constructor takes namespace, the three insight strings, cardTitle, cardContent and
        // detailAction in that order. Swapping any of the string arguments would still compile but
        // would exchange their values.
        BlockMessageSuggestionDataDocument document = new BlockMessageSuggestionDataDocument(_namespace, _reasonDescription, _insightMessageTitle, _insightMessageDescription, _cardTitle, _cardContent, detailAction);
        // These four fields are not constructor parameters, so they are assigned after
        // construction.
        document.id = _id;
        document.schemaVersion = _schemaVersion;
        document.refreshDocumentAction = _refreshDocumentAction;
        document.contentId = _contentId;
        return document;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Properties are added in the order the conversions use them, and every step shares this
        // builder and its name set.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // Taken before prepare(). Each explicitly built property name is added here, and a
        // repeated name makes add return false and throws DuplicatePropertyException.
        PropertyNameSet lastPropertyNameSet = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        // schemaVersion is declared as a long property, matching setLong and getLong in the
        // conversions.
        PropertyConfig schemaVersion = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // If build() has already run, both collections are swapped for fresh copies and the flag
        // is cleared before more properties are added.
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName = schemaVersion.name;
        if (!lastPropertyNameSet.add(propertyName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName));
        }

        // Appends schemaVersion, then declares reasonDescription, insightMessageTitle and
        // insightMessageDescription. The returned names seed refreshDocumentAction's nested
        // config.
        PropertyNameSet unprocessedPropertyNames = SchemaUtils.finishAndGetNames(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.propertyConfigs, schemaVersion, "reasonDescription", 2, 0), 0, 0, builder, "insightMessageTitle"), 2, 0, 0, 0),
                "insightMessageDescription", 2, 0), 0, 0, builder, 0);

        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // refresh document action
        DocumentPropertyConfig refreshDocumentActionPropertyConfigs = new DocumentPropertyConfig(new ArrayList<>(unprocessedPropertyNames), false);
        // A document-typed property using the PotentialAction schema, matching the
        // PotentialActionDataDocument written by toGenericDocument.
        PropertyConfig refreshDocumentAction = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionPropertyConfigs, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName2 = refreshDocumentAction.name;
        if (!lastPropertyNameSet.add(propertyName2)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName2));
        }
        // Appends refreshDocumentAction, then declares contentId, cardTitle and cardContent in
        // that order. The returned names seed detailAction's nested config.
        PropertyNameSet unprocessedPropertyNames4 = SchemaUtils.finishAndGetNames(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.propertyConfigs, refreshDocumentAction, "contentId", 2, 0), 0, 0, builder, "cardTitle"), 2, 0, 0, 0),
                "cardContent", 2, 0), 0, 0, builder, 0);

        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // detail action
        DocumentPropertyConfig detailActionPropertyConfigs = new DocumentPropertyConfig(new ArrayList<>(unprocessedPropertyNames4), false);
        // Uses the same PotentialAction schema type as refreshDocumentAction, since both fields
        // hold PotentialActionDataDocument values.
        PropertyConfig detailAction = new PropertyConfig("detailAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, detailActionPropertyConfigs, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName5 = detailAction.name;
        // Catches a repeated detailAction name before its config is added directly to the list on
        // the next line.
        if (!lastPropertyNameSet.add(propertyName5)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName5));
        }
        ((ArrayList) builder.propertyConfigs).add(detailAction);
        // Returns the schema assembled from every property added above.
        return builder.build();
    }
}
