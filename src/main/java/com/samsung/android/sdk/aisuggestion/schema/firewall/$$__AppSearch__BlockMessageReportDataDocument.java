/*
 * Converts a block-message report object to and from a generic, string-keyed document and declares
 * the schema for that document. toGenericDocument copies each field into a named property,
 * skipping null strings and a null nested action. fromGenericDocument reads the same names back
 * and takes the first element of each string array. It rebuilds the object through its
 * constructor, then assigns id, schemaVersion, refreshDocumentAction and contentId directly.
 * getSchema registers the same property names on one SchemaBuilder and checks each explicitly
 * built name against the builder's name set, so a repeated name throws. The property names used in
 * all three methods are the only link between object fields and stored values, so they must stay
 * identical.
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
public final class $$__AppSearch__BlockMessageReportDataDocument implements DocumentConverter<BlockMessageReportDataDocument> {
    /**
     * Schema type name passed to GenericDocumentBuilder through getSchemaName in toGenericDocument
     * and used to create the SchemaBuilder in getSchema, so both sides always name the same type.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:BlockMessageReport";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // refreshDocumentAction holds a PotentialActionDataDocument, which is why that class
        // appears in this dependency list.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public GenericDocument2 toGenericDocument(BlockMessageReportDataDocument document) {
        // namespace and id go into document metadata rather than properties, which is why
        // fromGenericDocument reads them from genericDoc.metadata instead of with getStrings.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                getSchemaName());
        // schemaVersion and the five counts are primitive longs, so they are always written; a
        // zero count is stored as 0 rather than left out.
        builder.setLong("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        // A null string is skipped rather than stored, so the property is absent and reads back as
        // null. A present string is wrapped in a one-element array because string properties are
        // written as arrays.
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
            // The nested action is first turned into its own generic document so it can be stored
            // as a document-typed property.
            builder.setDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.setStrings(new String[] { contentId }, "contentId");
        }
        // From cardTitle on, values come from getters instead of public fields. The property names
        // must still match those read in fromGenericDocument and declared in getSchema.
        String cardTitle = document.getCardTitle();
        if (cardTitle != null) {
            builder.setStrings(new String[] { cardTitle }, "cardTitle");
        }
        builder.setLong("countMessagesBlockedBySpam", document.getCountMessagesBlockedBySpam());
        builder.setLong("countNonContactMessages", document.getCountNonContactMessages());
        builder.setLong("countMessagesBlockedByPhrase", document.getCountMessagesBlockedByPhrase());
        builder.setLong("countMessagesBlockedByBlockList", document.getCountMessagesBlockedByBlockList());
        builder.setLong("countMessagesBlockedByAreaBlock", document.getCountMessagesBlockedByAreaBlock());
        // The ten text properties below all follow the same null-skip pattern, and they are
        // written in the same order in which getSchema declares them.
        String textMessagesBlockedBySpam = document.getTextMessagesBlockedBySpam();
        if (textMessagesBlockedBySpam != null) {
            builder.setStrings(new String[] { textMessagesBlockedBySpam }, "textMessagesBlockedBySpam");
        }
        String textNonContactMessages = document.getTextNonContactMessages();
        if (textNonContactMessages != null) {
            builder.setStrings(new String[] { textNonContactMessages }, "textNonContactMessages");
        }
        String textMessagesBlockedByPhrase = document.getTextMessagesBlockedByPhrase();
        if (textMessagesBlockedByPhrase != null) {
            builder.setStrings(new String[] { textMessagesBlockedByPhrase }, "textMessagesBlockedByPhrase");
        }
        String textMessagesBlockedByBlockList = document.getTextMessagesBlockedByBlockList();
        if (textMessagesBlockedByBlockList != null) {
            builder.setStrings(new String[] { textMessagesBlockedByBlockList }, "textMessagesBlockedByBlockList");
        }
        String textMessagesBlockedByAreaBlock = document.getTextMessagesBlockedByAreaBlock();
        if (textMessagesBlockedByAreaBlock != null) {
            builder.setStrings(new String[] { textMessagesBlockedByAreaBlock }, "textMessagesBlockedByAreaBlock");
        }
        String textCountMessagesBlockedBySpam = document.getTextCountMessagesBlockedBySpam();
        if (textCountMessagesBlockedBySpam != null) {
            builder.setStrings(new String[] { textCountMessagesBlockedBySpam }, "textCountMessagesBlockedBySpam");
        }
        String textCountNonContactMessages = document.getTextCountNonContactMessages();
        if (textCountNonContactMessages != null) {
            builder.setStrings(new String[] { textCountNonContactMessages }, "textCountNonContactMessages");
        }
        String textCountMessagesBlockedByPhrase = document.getTextCountMessagesBlockedByPhrase();
        if (textCountMessagesBlockedByPhrase != null) {
            builder.setStrings(new String[] { textCountMessagesBlockedByPhrase }, "textCountMessagesBlockedByPhrase");
        }
        String textCountMessagesBlockedByBlockList = document.getTextCountMessagesBlockedByBlockList();
        if (textCountMessagesBlockedByBlockList != null) {
            builder.setStrings(new String[] { textCountMessagesBlockedByBlockList }, "textCountMessagesBlockedByBlockList");
        }
        String textCountMessagesBlockedByAreaBlock = document.getTextCountMessagesBlockedByAreaBlock();
        if (textCountMessagesBlockedByAreaBlock != null) {
            builder.setStrings(new String[] { textCountMessagesBlockedByAreaBlock }, "textCountMessagesBlockedByAreaBlock");
        }
        // The builder is not used again after this call, so the built document is the only output.
        return builder.build();
    }

    @Override
    public BlockMessageReportDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> documentClassMap) {
        // namespace and id are taken from metadata, mirroring how toGenericDocument passed them to
        // the builder constructor.
        DocumentMetadata documentMetadata = genericDoc.metadata;
        String _namespace = documentMetadata.namespace;
        String _id = documentMetadata.id;
        long _schemaVersion = genericDoc.getLong("schemaVersion");
        String[] reasonDescription = genericDoc.getStrings("reasonDescription");
        // Each string property collapses to its first element, and both null and an empty array
        // give null. For example, {} gives null, and {"a","b"} gives "a", so any extra values are
        // dropped.
        String _reasonDescription = reasonDescription != null && reasonDescription.length != 0 ? reasonDescription[0] : null;
        String[] insightMessageTitle = genericDoc.getStrings("insightMessageTitle");
        String _insightMessageTitle = insightMessageTitle != null && insightMessageTitle.length != 0 ? insightMessageTitle[0] : null;
        String[] insightMessageDescription = genericDoc.getStrings("insightMessageDescription");
        String _insightMessageDescription = insightMessageDescription != null && insightMessageDescription.length != 0 ? insightMessageDescription[0] : null;
        GenericDocument2 refreshDocumentAction = genericDoc.getDocument("refreshDocumentAction");
        PotentialActionDataDocument _refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // documentClassMap is passed through unchanged to the nested conversion. When the
            // property is absent, the else branch leaves the field null.
            _refreshDocumentAction = (PotentialActionDataDocument) refreshDocumentAction.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        } else {
            _refreshDocumentAction = null;
        }
        String[] contentId = genericDoc.getStrings("contentId");
        String _contentId = contentId != null && contentId.length != 0 ? contentId[0] : null;
        String[] cardTitle = genericDoc.getStrings("cardTitle");
        // Named cardTitle2 because cardTitle already holds the raw array.
        String cardTitle2 = cardTitle != null && cardTitle.length != 0 ? cardTitle[0] : null;
        // The five counts are read as longs with no null handling, matching the unconditional
        // setLong calls in toGenericDocument.
        long countMessagesBlockedBySpam = genericDoc.getLong("countMessagesBlockedBySpam");
        long countNonContactMessages = genericDoc.getLong("countNonContactMessages");
        long countMessagesBlockedByPhrase = genericDoc.getLong("countMessagesBlockedByPhrase");
        long countMessagesBlockedByBlockList = genericDoc.getLong("countMessagesBlockedByBlockList");
        long countMessagesBlockedByAreaBlock = genericDoc.getLong("countMessagesBlockedByAreaBlock");
        String[] textMessagesBlockedBySpam = genericDoc.getStrings("textMessagesBlockedBySpam");
        String _textMessagesBlockedBySpam = textMessagesBlockedBySpam != null && textMessagesBlockedBySpam.length != 0 ? textMessagesBlockedBySpam[0] : null;
        String[] textNonContactMessages = genericDoc.getStrings("textNonContactMessages");
        String _textNonContactMessages = textNonContactMessages != null && textNonContactMessages.length != 0 ? textNonContactMessages[0] : null;
        String[] textMessagesBlockedByPhrase = genericDoc.getStrings("textMessagesBlockedByPhrase");
        String _textMessagesBlockedByPhrase = textMessagesBlockedByPhrase != null && textMessagesBlockedByPhrase.length != 0 ? textMessagesBlockedByPhrase[0] : null;
        String[] textMessagesBlockedByBlockList = genericDoc.getStrings("textMessagesBlockedByBlockList");
        String _textMessagesBlockedByBlockList = textMessagesBlockedByBlockList != null && textMessagesBlockedByBlockList.length != 0 ? textMessagesBlockedByBlockList[0] : null;
        String[] textMessagesBlockedByAreaBlock = genericDoc.getStrings("textMessagesBlockedByAreaBlock");
        String _textMessagesBlockedByAreaBlock = textMessagesBlockedByAreaBlock != null && textMessagesBlockedByAreaBlock.length != 0 ? textMessagesBlockedByAreaBlock[0] : null;
        String[] textCountMessagesBlockedBySpam = genericDoc.getStrings("textCountMessagesBlockedBySpam");
        String _textCountMessagesBlockedBySpam = textCountMessagesBlockedBySpam != null && textCountMessagesBlockedBySpam.length != 0 ? textCountMessagesBlockedBySpam[0] : null;
        String[] textCountNonContactMessages = genericDoc.getStrings("textCountNonContactMessages");
        String _textCountNonContactMessages = textCountNonContactMessages != null && textCountNonContactMessages.length != 0 ? textCountNonContactMessages[0] : null;
        String[] textCountMessagesBlockedByPhrase = genericDoc.getStrings("textCountMessagesBlockedByPhrase");
        String _textCountMessagesBlockedByPhrase = textCountMessagesBlockedByPhrase != null && textCountMessagesBlockedByPhrase.length != 0 ? textCountMessagesBlockedByPhrase[0] : null;
        String[] textCountMessagesBlockedByBlockList = genericDoc.getStrings("textCountMessagesBlockedByBlockList");
        String _textCountMessagesBlockedByBlockList = textCountMessagesBlockedByBlockList != null && textCountMessagesBlockedByBlockList.length != 0 ? textCountMessagesBlockedByBlockList[0] : null;
        String[] textCountMessagesBlockedByAreaBlock = genericDoc.getStrings("textCountMessagesBlockedByAreaBlock");
        // The constructor takes namespace, the three insight strings, cardTitle, the five counts
        // and the ten text values in that order. The last text value is resolved inline with the
        // same first-element rule. Swapping two arguments of the same type would still compile but
        // would silently exchange their values.
        BlockMessageReportDataDocument document = new BlockMessageReportDataDocument(_namespace, _reasonDescription, _insightMessageTitle, _insightMessageDescription, cardTitle2, countMessagesBlockedBySpam, countNonContactMessages, countMessagesBlockedByPhrase, countMessagesBlockedByBlockList, countMessagesBlockedByAreaBlock, _textMessagesBlockedBySpam, _textNonContactMessages, _textMessagesBlockedByPhrase, _textMessagesBlockedByBlockList, _textMessagesBlockedByAreaBlock, _textCountMessagesBlockedBySpam, _textCountNonContactMessages, _textCountMessagesBlockedByPhrase, _textCountMessagesBlockedByBlockList, textCountMessagesBlockedByAreaBlock != null && textCountMessagesBlockedByAreaBlock.length != 0 ? textCountMessagesBlockedByAreaBlock[0] : null);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor parameters,
        // so they are assigned to the fields after construction.
        document.id = _id;
        document.schemaVersion = _schemaVersion;
        document.refreshDocumentAction = _refreshDocumentAction;
        document.contentId = _contentId;
        return document;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Properties are added in the same order used by the two conversion methods, and this one
        // builder and its name set are shared by every step below.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // Taken before prepare() runs. Each explicitly built property name is added to this set,
        // and a false result from add means the name was already present, which throws
        // DuplicatePropertyException.
        PropertyNameSet lastPropertyNameSet = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Validates the literal cardinality and indexingType values against their allowed ranges
        // before the config that uses them is created.
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        // schemaVersion is declared with a long property type and no nested schema or document
        // config, matching the setLong and getLong calls in the conversions.
        PropertyConfig schemaVersion = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // If build() has already run, both collections are replaced with fresh copies and the flag
        // is cleared before anything is added. Later additions then go to the new collections
        // instead of the ones held before.
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName = schemaVersion.name;
        // For example, adding "schemaVersion" a second time returns false here and aborts the
        // whole schema with DuplicatePropertyException.
        if (!lastPropertyNameSet.add(propertyName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName));
        }
        // The chained helpers append schemaVersion, then declare reasonDescription,
        // insightMessageTitle and insightMessageDescription in that order. The returned name set
        // seeds the nested document config for refreshDocumentAction.
        PropertyNameSet unprocessedPropertyNames = SchemaUtils.finishAndGetNames(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.propertyConfigs, schemaVersion, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // The names are copied into a new ArrayList, so the config keeps the names present at this
        // point.
        DocumentPropertyConfig refreshDocumentActionPropertyConfigs = new DocumentPropertyConfig(new ArrayList<>(unprocessedPropertyNames), false);
        // A document-typed property whose nested schema type is the PotentialAction schema,
        // matching the PotentialActionDataDocument stored by toGenericDocument.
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
        // Appends refreshDocumentAction, then declares contentId and cardTitle in that order.
        builder.addProperty(PropertyAdder.build(PropertyAdder.finishAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.propertyConfigs, refreshDocumentAction, "contentId", 2, 0), 0, 0, builder, "cardTitle"), 2, 0, 0, 0));
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        // Each of the five counts follows the same sequence: validate, create a long config,
        // unfreeze the builder if it was built, check the name, then add the config directly to
        // the list.
        PropertyConfig countMessagesBlockedBySpam = new PropertyConfig("countMessagesBlockedBySpam", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName3 = countMessagesBlockedBySpam.name;
        if (!lastPropertyNameSet.add(propertyName3)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName3));
        }
        ((ArrayList) builder.propertyConfigs).add(countMessagesBlockedBySpam);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig countNonContactMessages = new PropertyConfig("countNonContactMessages", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName4 = countNonContactMessages.name;
        if (!lastPropertyNameSet.add(propertyName4)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName4));
        }
        ((ArrayList) builder.propertyConfigs).add(countNonContactMessages);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig countMessagesBlockedByPhrase = new PropertyConfig("countMessagesBlockedByPhrase", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName5 = countMessagesBlockedByPhrase.name;
        if (!lastPropertyNameSet.add(propertyName5)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName5));
        }
        ((ArrayList) builder.propertyConfigs).add(countMessagesBlockedByPhrase);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig countMessagesBlockedByBlockList = new PropertyConfig("countMessagesBlockedByBlockList", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName6 = countMessagesBlockedByBlockList.name;
        if (!lastPropertyNameSet.add(propertyName6)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName6));
        }
        ((ArrayList) builder.propertyConfigs).add(countMessagesBlockedByBlockList);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig countMessagesBlockedByAreaBlock = new PropertyConfig("countMessagesBlockedByAreaBlock", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
            builder.built = false;
        }
        String propertyName7 = countMessagesBlockedByAreaBlock.name;
        if (!lastPropertyNameSet.add(propertyName7)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName7));
        }
        // Appends countMessagesBlockedByAreaBlock, then the ten text properties. The innermost
        // call handles the first names, so reading outward gives textMessagesBlockedBySpam first
        // and textCountMessagesBlockedByAreaBlock last, which is the same order used in
        // toGenericDocument.
        builder.addProperty(PropertyAdder.build(PropertyAdder.finishAndBegin(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(SchemaUtils.addPropertyAndBegin(builder,
                PropertyAdder.build(PropertyAdder.finishAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.propertyConfigs, countMessagesBlockedByAreaBlock, "textMessagesBlockedBySpam", 2, 0), 0, 0, builder,
                "textNonContactMessages"), 2, 0, 0, 0), "textMessagesBlockedByPhrase", 2, 0), 0, 0, builder,
                "textMessagesBlockedByBlockList"), 2, 0, 0, 0), "textMessagesBlockedByAreaBlock", 2, 0), 0, 0, builder,
                "textCountMessagesBlockedBySpam"), 2, 0, 0, 0), "textCountNonContactMessages", 2, 0), 0, 0, builder,
                "textCountMessagesBlockedByPhrase"), 2, 0, 0, 0), "textCountMessagesBlockedByBlockList", 2, 0), 0, 0,
                builder, "textCountMessagesBlockedByAreaBlock"), 2, 0, 0, 0));
        // Returns the schema assembled from every property added above.
        return builder.build();
    }
}
