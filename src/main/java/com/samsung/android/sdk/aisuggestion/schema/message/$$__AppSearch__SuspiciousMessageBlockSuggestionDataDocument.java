/*
 * Converts suspicious-message block suggestion objects to and from GenericDocument2 records, and
 * builds the AppSearchSchema2 named ContextualInsightData:SuspiciousMessageBlockSuggestion.
 * getSchema follows the same pattern as the report converter with a shorter property list:
 * schemaVersion, three insight strings, refreshDocumentAction, contentId, cardTitle, cardContent
 * and detailAction. The two nested document properties, refreshDocumentAction and detailAction,
 * each carry the ContextualInsightData:PotentialAction schema name and are converted through
 * PotentialActionDataDocument. Strings are stored as one-element arrays and read back as their
 * first value, and fromGenericDocument and the Object overload of toGenericDocument forward to the
 * typed methods.
 */
package com.samsung.android.sdk.aisuggestion.schema.message;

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
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;
import config.DocumentMetadata;

import errors.SchemaDefinitionException;

import helpers.PropertyAdder;

public final class $$__AppSearch__SuspiciousMessageBlockSuggestionDataDocument implements DocumentConverter {
    /**
     * Returned by getSchemaName and used for each record that toGenericDocument builds; getSchema
     * spells the same text as a separate literal, so both must change together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:SuspiciousMessageBlockSuggestion";

    /**
     * Passes the record and the raw map to __convertGenericDocument, which reuses the map for both
     * nested actions.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return __convertGenericDocument(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Declares the two document classes this one depends on; both nested actions are converted
        // to and from PotentialActionDataDocument.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Each explicitly built config goes through the built check and the duplicate-name check
        // in turn. The helper chains then receive the pending config plus the string names that
        // follow it, and their returned name sets become the nested property lists of the two
        // document properties.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:SuspiciousMessageBlockSuggestion");
        // One set collects every name checked in this call; add returning false for an existing
        // name is what triggers the exception.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.ensureMutable();
        // Validation of fixed constants under the labels cardinality and indexingType; each
        // document config below is preceded only by the cardinality check.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A repeated name stops the schema build: a second schemaVersion would throw
        // SchemaDefinitionException with Property defined more than once: schemaVersion.
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Receives the property list, the checked schemaVersion config and the names
        // reasonDescription, insightMessageTitle and insightMessageDescription; the returned set
        // becomes the nested property list for refreshDocumentAction.
        PropertyNameSet refreshNestedProperties = SchemaUtils.addStringAndCreateNameSet(
                SchemaUtils.addPropertyAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(PropertyAdder.addAndStartString(
                (ArrayList) builder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // Copied into a new ArrayList so later changes to the helper's set do not alter the
        // config.
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(
                new ArrayList<>(refreshNestedProperties), false);
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshIndexingConfig, null, null, null);
        // Repeated before each explicitly built config; after a copy has cleared built, the check
        // copies again only if built was set in between.
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // The second chain takes the checked refreshDocumentAction config and the names contentId,
        // cardTitle and cardContent; its returned set feeds the indexing config of detailAction.
        PropertyNameSet detailNestedProperties = SchemaUtils.addStringAndCreateNameSet(
                SchemaUtils.addPropertyAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(PropertyAdder.addAndStartString(
                (ArrayList) builder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, builder,
                "cardTitle"), 2, 0, 0, 0),
                "cardContent", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig detailIndexingConfig = new DocumentPropertyConfig(
                new ArrayList<>(detailNestedProperties), false);
        // detailAction is built like refreshDocumentAction, with the same schema name and argument
        // values apart from its name and nested list.
        PropertyConfig detailActionConfig = new PropertyConfig("detailAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, detailIndexingConfig, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String detailActionName = detailActionConfig.name;
        // Once the name passes, detailAction is appended directly to the property list as the last
        // property.
        if (!propertyNames.add(detailActionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", detailActionName));
        }
        ((ArrayList) builder.propertyConfigs).add(detailActionConfig);
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts and forwards to the typed overload; any other class fails with ClassCastException.
        return toGenericDocument((SuspiciousMessageBlockSuggestionDataDocument) obj);
    }

    public SuspiciousMessageBlockSuggestionDataDocument __convertGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = genericDocument.getPropertyStringArray("reasonDescription");
        // An absent or empty array gives null; an array of x then y gives x and drops y. The other
        // string fields follow the same rule.
        String reasonDescription = reasonDescriptionValues != null && reasonDescriptionValues.length != 0
                ? reasonDescriptionValues[0] : null;
        String[] insightMessageTitleValues = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0
                ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null
                && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // A missing nested document yields null instead of a conversion.
        PotentialActionDataDocument refreshDocumentAction = refreshDocument != null
                ? (PotentialActionDataDocument) refreshDocument.toDocumentClass(PotentialActionDataDocument.class, map)
                : null;
        String[] contentIdValues = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        String[] cardTitleValues = genericDocument.getPropertyStringArray("cardTitle");
        String cardTitle = cardTitleValues != null && cardTitleValues.length != 0 ? cardTitleValues[0] : null;
        String[] cardContentValues = genericDocument.getPropertyStringArray("cardContent");
        String cardContent = cardContentValues != null && cardContentValues.length != 0 ? cardContentValues[0] : null;
        // detailAction uses the same null-or-convert rule as refreshDocumentAction.
        GenericDocument2 detailDocument = genericDocument.getPropertyDocument("detailAction");
        PotentialActionDataDocument detailAction = detailDocument != null
                ? (PotentialActionDataDocument) detailDocument.toDocumentClass(PotentialActionDataDocument.class, map)
                : null;
        // The constructor takes namespace, the strings and detailAction; id, schemaVersion,
        // refreshDocumentAction and contentId are assigned after construction and would be lost
        // without these assignments.
        SuspiciousMessageBlockSuggestionDataDocument suspiciousMessageBlockSuggestionDataDocument = new SuspiciousMessageBlockSuggestionDataDocument(
                namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, cardContent,
                detailAction);
        suspiciousMessageBlockSuggestionDataDocument.id = id;
        suspiciousMessageBlockSuggestionDataDocument.schemaVersion = schemaVersion;
        suspiciousMessageBlockSuggestionDataDocument.refreshDocumentAction = refreshDocumentAction;
        suspiciousMessageBlockSuggestionDataDocument.contentId = contentId;
        return suspiciousMessageBlockSuggestionDataDocument;
    }

    public GenericDocument2 toGenericDocument(SuspiciousMessageBlockSuggestionDataDocument suspiciousMessageBlockSuggestionDataDocument) {
        // Builds the record under the object's namespace, id and SCHEMA_NAME, writing properties
        // in the order getSchema names them.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(suspiciousMessageBlockSuggestionDataDocument.namespace,
                suspiciousMessageBlockSuggestionDataDocument.id, SCHEMA_NAME);
        // schemaVersion is a primitive long and is written unconditionally.
        builder.setPropertyLong("schemaVersion", suspiciousMessageBlockSuggestionDataDocument.schemaVersion);
        String reasonDescription = suspiciousMessageBlockSuggestionDataDocument.reasonDescription;
        // Nulls are skipped, so they read back as null; non-null strings become one-element arrays
        // that __convertGenericDocument reads as element zero.
        if (reasonDescription != null) {
            builder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = suspiciousMessageBlockSuggestionDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = suspiciousMessageBlockSuggestionDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = suspiciousMessageBlockSuggestionDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // Nested actions are written only when present, after conversion with
            // GenericDocument2.fromDocumentClass; detailAction below follows the same rule.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument));
        }
        String contentId = suspiciousMessageBlockSuggestionDataDocument.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        String cardTitle = suspiciousMessageBlockSuggestionDataDocument.getCardTitle();
        if (cardTitle != null) {
            builder.setPropertyString(new String[]{cardTitle}, "cardTitle");
        }
        String cardContent = suspiciousMessageBlockSuggestionDataDocument.getCardContent();
        if (cardContent != null) {
            builder.setPropertyString(new String[]{cardContent}, "cardContent");
        }
        PotentialActionDataDocument potentialActionDataDocument2 = suspiciousMessageBlockSuggestionDataDocument.getDetailAction();
        if (potentialActionDataDocument2 != null) {
            builder.setPropertyDocument("detailAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument2));
        }
        return builder.build();
    }
}
