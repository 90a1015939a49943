/*
 * Converts suspicious-message block report objects to and from GenericDocument2 records, and
 * builds the AppSearchSchema2 named ContextualInsightData:SuspiciousMessageBlockReport that
 * toGenericDocument stamps on each record. getSchema registers the properties on one SchemaBuilder
 * in a fixed order. Before any later step handles an explicitly built PropertyConfig, it is
 * checked against a shared name set. __convertGenericDocument and toGenericDocument use the same
 * property names: each string is written as a one-element array and read back as element zero,
 * schemaVersion and the three counts are longs, and refreshDocumentAction is a nested document
 * converted through PotentialActionDataDocument. fromGenericDocument and the Object overload of
 * toGenericDocument are untyped entry points that forward to the typed methods.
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

public final class $$__AppSearch__SuspiciousMessageBlockReportDataDocument implements DocumentConverter {
    /**
     * Returned by getSchemaName and stamped on every record that toGenericDocument builds;
     * getSchema passes the same text as its own literal, so renaming the schema means changing
     * both places.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:SuspiciousMessageBlockReport";

    /**
     * Untyped entry point that forwards the record and the raw map to __convertGenericDocument,
     * which hands the same map on when it converts the nested refreshDocumentAction.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return __convertGenericDocument(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the two document classes this one depends on; PotentialActionDataDocument is the
        // class the nested refreshDocumentAction is converted to and from.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // The property names appear in this order: schemaVersion, three insight strings,
        // refreshDocumentAction, contentId, cardTitle, three counts, then six text strings. Each
        // explicitly built config passes the built check and the duplicate-name check before the
        // next one is created, and the long nested helper chains receive the pending config
        // together with the names that follow it.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:SuspiciousMessageBlockReport");
        // Shared by every duplicate-name check in this method; each check relies on add returning
        // false when the name is already present.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.ensureMutable();
        // Validates the constant 2 against the bounds 1 and 3 under the label cardinality, and 0
        // against 0 and 1 under indexingType; the same pair precedes every long config below,
        // while the document config gets only the cardinality check.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // The schemaVersion config is not appended to the list here; after its name check it is
        // handed, together with the property list, to the helper chain.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A name already in propertyNames aborts the whole schema build: a second schemaVersion
        // would throw SchemaDefinitionException with the message Property defined more than once:
        // schemaVersion.
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain receives the property list, the checked schemaVersion config and the
        // names reasonDescription, insightMessageTitle and insightMessageDescription, in that
        // order; the set it returns becomes the nested property list of refreshDocumentAction.
        PropertyNameSet refreshNestedProperties = SchemaUtils.addStringAndCreateNameSet(
                SchemaUtils.addPropertyAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(PropertyAdder.addAndStartString(
                (ArrayList) builder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The set is copied into a new ArrayList, so later changes to refreshNestedProperties do
        // not reach this config.
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(
                new ArrayList<>(refreshNestedProperties), false);
        // Describes refreshDocumentAction as a property carrying the schema name
        // ContextualInsightData:PotentialAction and the indexing config above;
        // __convertGenericDocument and toGenericDocument map it through
        // PotentialActionDataDocument.
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshIndexingConfig, null, null, null);
        // The built check is repeated before each explicitly built config; once a copy has cleared
        // built, a later check copies again only if built has been set in between.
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
        // The checked refreshDocumentAction config goes into a second helper chain with the names
        // contentId and cardTitle, and the chain's result is passed to addProperty.
        builder.addProperty(PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(PropertyAdder.addAndStartString(
                (ArrayList) builder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, builder,
                "cardTitle"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // countMaliciousMessages, countMessagesBlockedByAi and countMessagesBlockedByMe are built
        // the same way as schemaVersion, with the same argument values apart from the name.
        PropertyConfig maliciousCountConfig = new PropertyConfig("countMaliciousMessages", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String maliciousCountName = maliciousCountConfig.name;
        // Once this check passes, the config is appended straight to the property list rather than
        // going through a helper chain; countMessagesBlockedByAi below is handled the same way.
        if (!propertyNames.add(maliciousCountName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", maliciousCountName));
        }
        ((ArrayList) builder.propertyConfigs).add(maliciousCountConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig blockedByAiCountConfig = new PropertyConfig("countMessagesBlockedByAi", 2, 2, null, null,
                null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String blockedByAiCountName = blockedByAiCountConfig.name;
        if (!propertyNames.add(blockedByAiCountName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", blockedByAiCountName));
        }
        ((ArrayList) builder.propertyConfigs).add(blockedByAiCountConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // Unlike the other two counts, countMessagesBlockedByMe is not appended directly; after
        // its name check it is the pending config handed to the final helper chain.
        PropertyConfig blockedByMeCountConfig = new PropertyConfig("countMessagesBlockedByMe", 2, 2, null, null,
                null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String blockedByMeCountName = blockedByMeCountConfig.name;
        if (!propertyNames.add(blockedByMeCountName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", blockedByMeCountName));
        }
        // The final chain carries the six text properties in order: textMaliciousMessages,
        // textMessagesBlockedByAi, textMessagesBlockedByMe, textCountMaliciousMessages,
        // textCountMessagesBlockedByAi and textCountMessagesBlockedByMe; its result goes to
        // addProperty.
        builder.addProperty(PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(
                SchemaUtils.addPropertyAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(SchemaUtils.addPropertyAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addStringAndStartNext(PropertyAdder.addAndStartString(
                (ArrayList) builder.propertyConfigs, blockedByMeCountConfig, "textMaliciousMessages", 2, 0), 0, 0,
                builder, "textMessagesBlockedByAi"), 2, 0, 0, 0), "textMessagesBlockedByMe", 2, 0), 0, 0, builder,
                "textCountMaliciousMessages"), 2, 0, 0, 0), "textCountMessagesBlockedByAi", 2, 0), 0, 0, builder,
                "textCountMessagesBlockedByMe"), 2, 0, 0, 0));
        // Returns the finished schema; reordering the steps above changes the order in which the
        // properties are handed to the builder.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts and forwards to the typed overload; an object of any other class fails the cast
        // with ClassCastException.
        return toGenericDocument((SuspiciousMessageBlockReportDataDocument) obj);
    }

    /**
     * Rebuilds the data object from a record: namespace and id come from the metadata, longs are
     * read with getPropertyLong, each string takes the first value of its array, and the nested
     * action is converted with the map passed in.
     */
    public SuspiciousMessageBlockReportDataDocument __convertGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = genericDocument.getPropertyStringArray("reasonDescription");
        // Yields the first value, or null when the property is absent or empty; for example, an
        // array of a then b gives a, and the second value is dropped. Every string field below
        // follows this rule.
        String reasonDescription = reasonDescriptionValues != null && reasonDescriptionValues.length != 0
                ? reasonDescriptionValues[0] : null;
        String[] insightMessageTitleValues = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0
                ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null
                && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // A missing nested document leaves refreshDocumentAction null; otherwise it is converted
        // to PotentialActionDataDocument using the caller's map.
        PotentialActionDataDocument refreshDocumentAction = refreshDocument != null
                ? (PotentialActionDataDocument) refreshDocument.toDocumentClass(PotentialActionDataDocument.class, map)
                : null;
        String[] contentIdValues = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        String[] cardTitleValues = genericDocument.getPropertyStringArray("cardTitle");
        String cardTitle = cardTitleValues != null && cardTitleValues.length != 0 ? cardTitleValues[0] : null;
        long countMaliciousMessages = genericDocument.getPropertyLong("countMaliciousMessages");
        long countMessagesBlockedByAi = genericDocument.getPropertyLong("countMessagesBlockedByAi");
        long countMessagesBlockedByMe = genericDocument.getPropertyLong("countMessagesBlockedByMe");
        String[] textMaliciousMessagesValues = genericDocument.getPropertyStringArray("textMaliciousMessages");
        String textMaliciousMessages = textMaliciousMessagesValues != null && textMaliciousMessagesValues.length != 0
                ? textMaliciousMessagesValues[0] : null;
        String[] textMessagesBlockedByAiValues = genericDocument.getPropertyStringArray("textMessagesBlockedByAi");
        String textMessagesBlockedByAi = textMessagesBlockedByAiValues != null
                && textMessagesBlockedByAiValues.length != 0 ? textMessagesBlockedByAiValues[0] : null;
        String[] textMessagesBlockedByMeValues = genericDocument.getPropertyStringArray("textMessagesBlockedByMe");
        String textMessagesBlockedByMe = textMessagesBlockedByMeValues != null
                && textMessagesBlockedByMeValues.length != 0 ? textMessagesBlockedByMeValues[0] : null;
        String[] textCountMaliciousMessagesValues = genericDocument.getPropertyStringArray("textCountMaliciousMessages");
        String textCountMaliciousMessages = textCountMaliciousMessagesValues != null
                && textCountMaliciousMessagesValues.length != 0 ? textCountMaliciousMessagesValues[0] : null;
        String[] textCountMessagesBlockedByAiValues = genericDocument.getPropertyStringArray("textCountMessagesBlockedByAi");
        String textCountMessagesBlockedByAi = textCountMessagesBlockedByAiValues != null
                && textCountMessagesBlockedByAiValues.length != 0 ? textCountMessagesBlockedByAiValues[0] : null;
        String[] textCountMessagesBlockedByMeValues = genericDocument.getPropertyStringArray("textCountMessagesBlockedByMe");
        String textCountMessagesBlockedByMe = textCountMessagesBlockedByMeValues != null
                && textCountMessagesBlockedByMeValues.length != 0 ? textCountMessagesBlockedByMeValues[0] : null;
        // The constructor takes namespace and the display and count fields; id, schemaVersion,
        // refreshDocumentAction and contentId are not constructor arguments and are assigned to
        // fields afterwards, so dropping those assignments would lose them.
        SuspiciousMessageBlockReportDataDocument suspiciousMessageBlockReportDataDocument = new SuspiciousMessageBlockReportDataDocument(
                namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle,
                countMaliciousMessages, countMessagesBlockedByAi, countMessagesBlockedByMe, textMaliciousMessages,
                textMessagesBlockedByAi, textMessagesBlockedByMe, textCountMaliciousMessages,
                textCountMessagesBlockedByAi, textCountMessagesBlockedByMe);
        suspiciousMessageBlockReportDataDocument.id = id;
        suspiciousMessageBlockReportDataDocument.schemaVersion = schemaVersion;
        suspiciousMessageBlockReportDataDocument.refreshDocumentAction = refreshDocumentAction;
        suspiciousMessageBlockReportDataDocument.contentId = contentId;
        return suspiciousMessageBlockReportDataDocument;
    }

    public GenericDocument2 toGenericDocument(SuspiciousMessageBlockReportDataDocument suspiciousMessageBlockReportDataDocument) {
        // Builds a record under the object's namespace and id with SCHEMA_NAME, writing the
        // properties in the same order getSchema names them.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(suspiciousMessageBlockReportDataDocument.namespace,
                suspiciousMessageBlockReportDataDocument.id, SCHEMA_NAME);
        // The longs, schemaVersion here and the three counts below, are written unconditionally,
        // so a count of 0 is stored as 0 rather than left out.
        builder.setPropertyLong("schemaVersion", suspiciousMessageBlockReportDataDocument.schemaVersion);
        String reasonDescription = suspiciousMessageBlockReportDataDocument.reasonDescription;
        // Null strings are skipped rather than written, so a missing property comes back as null
        // from __convertGenericDocument; a non-null value is wrapped in a one-element array,
        // matching the first-element read.
        if (reasonDescription != null) {
            builder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = suspiciousMessageBlockReportDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = suspiciousMessageBlockReportDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = suspiciousMessageBlockReportDataDocument.refreshDocumentAction;
        // The nested action is converted with GenericDocument2.fromDocumentClass and written only
        // when present, which __convertGenericDocument reads back as null otherwise.
        if (potentialActionDataDocument != null) {
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument));
        }
        String contentId = suspiciousMessageBlockReportDataDocument.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        String cardTitle = suspiciousMessageBlockReportDataDocument.getCardTitle();
        if (cardTitle != null) {
            builder.setPropertyString(new String[]{cardTitle}, "cardTitle");
        }
        builder.setPropertyLong("countMaliciousMessages", suspiciousMessageBlockReportDataDocument.getCountMaliciousMessages());
        builder.setPropertyLong("countMessagesBlockedByAi", suspiciousMessageBlockReportDataDocument.getCountMessagesBlockedByAi());
        builder.setPropertyLong("countMessagesBlockedByMe", suspiciousMessageBlockReportDataDocument.getCountMessagesBlockedByMe());
        String textMaliciousMessages = suspiciousMessageBlockReportDataDocument.getTextMaliciousMessages();
        if (textMaliciousMessages != null) {
            builder.setPropertyString(new String[]{textMaliciousMessages}, "textMaliciousMessages");
        }
        String textMessagesBlockedByAi = suspiciousMessageBlockReportDataDocument.getTextMessagesBlockedByAi();
        if (textMessagesBlockedByAi != null) {
            builder.setPropertyString(new String[]{textMessagesBlockedByAi}, "textMessagesBlockedByAi");
        }
        String textMessagesBlockedByMe = suspiciousMessageBlockReportDataDocument.getTextMessagesBlockedByMe();
        if (textMessagesBlockedByMe != null) {
            builder.setPropertyString(new String[]{textMessagesBlockedByMe}, "textMessagesBlockedByMe");
        }
        String textCountMaliciousMessages = suspiciousMessageBlockReportDataDocument.getTextCountMaliciousMessages();
        if (textCountMaliciousMessages != null) {
            builder.setPropertyString(new String[]{textCountMaliciousMessages}, "textCountMaliciousMessages");
        }
        String textCountMessagesBlockedByAi = suspiciousMessageBlockReportDataDocument.getTextCountMessagesBlockedByAi();
        if (textCountMessagesBlockedByAi != null) {
            builder.setPropertyString(new String[]{textCountMessagesBlockedByAi}, "textCountMessagesBlockedByAi");
        }
        String textCountMessagesBlockedByMe = suspiciousMessageBlockReportDataDocument.getTextCountMessagesBlockedByMe();
        if (textCountMessagesBlockedByMe != null) {
            builder.setPropertyString(new String[]{textCountMessagesBlockedByMe}, "textCountMessagesBlockedByMe");
        }
        return builder.build();
    }
}
