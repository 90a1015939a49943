package com.samsung.android.sdk.aisuggestion.schema.message;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import collections.CollectionUtils;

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

public final class $$__AppSearch__DeliveryMessageDailyReportDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:DeliveryMessageDailyReport";

    /**
     * Untyped entry point that only delegates to fromGenericDocumentInternal with the same map.
     */
    public Object fromGenericDocument(GenericDocument genericDocument, Map map) {
        return fromGenericDocumentInternal(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument backs refreshDocumentAction, and DeliveryMessageDataDocument
        // backs each element of deliveryMessageList.
        return CollectionUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class,
                DeliveryMessageDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Every property below goes through the same steps: range checks, config creation,
        // unsharing the builder's lists, a duplicate-name check, then registration.
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // Checks the cardinality code 2 against the bounds 1 and 3, and the indexing code 0
        // against 0 and 1, before the schemaVersion config is made.
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // If the builder is marked shared, its property list and name set are replaced by copies
        // and the flag is cleared, so the additions below go into fresh collections.
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A name already in the set makes add return false, which aborts schema building with
        // DuplicatePropertyException naming that property.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", schemaVersionName));
        }
        // The chain receives the property list, the pending schemaVersion config and the three
        // message-string names. The set it returns becomes the indexable-property list of
        // refreshDocumentAction.
        PropertyNameSet refreshIndexableProperties = SchemaUtils.finish(SchemaUtils.addPropertyTo(schemaBuilder,
                PropertyAdder.addIndexed(PropertyAdder.addNested(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshDocumentConfig = new DocumentPropertyConfig(new ArrayList(refreshIndexableProperties), false);
        // Type code 6 with the PotentialAction schema type makes this a nested-document property,
        // matching the getPropertyDocument and putDocument calls in the converters.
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
        // This registers refreshDocumentAction along with contentId and cardTitle through the
        // builder. No set is kept here, because the next document property uses its own empty set.
        schemaBuilder.addProperty(PropertyAdder.addIndexed(PropertyAdder.addNested(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, refreshActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "cardTitle"), 2, 0, 0, 0));
        // The empty set means deliveryMessageList is configured with no indexable nested
        // properties.
        PropertyNameSet deliveryIndexableProperties = new PropertyNameSet(0);
        // Unlike the other properties, this one is checked and built with cardinality code 1. That
        // matches the converters, which handle this property as an array of documents rather than
        // a single one.
        PropertyValidator.checkRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig deliveryDocumentConfig = new DocumentPropertyConfig(new ArrayList(deliveryIndexableProperties), false);
        PropertyConfig deliveryMessageListConfig = new PropertyConfig("deliveryMessageList", 6, 1, "ContextualInsightData:DeliveryMessage", null, deliveryDocumentConfig, null, null, null);
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String deliveryMessageListName = deliveryMessageListConfig.name;
        // The duplicate check still runs for the final property, so a name that clashes with any
        // earlier one is rejected before it is added.
        if (!propertyNames.add(deliveryMessageListName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", deliveryMessageListName));
        }
        ((ArrayList) schemaBuilder.properties).add(deliveryMessageListConfig);
        // The schema ends with deliveryMessageList, appended just above.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        // Any object of another type fails this cast with ClassCastException.
        return toGenericDocument((DeliveryMessageDailyReportDataDocument) obj);
    }

    public DeliveryMessageDailyReportDataDocument fromGenericDocumentInternal(GenericDocument genericDocument, Map<String, List<String>> map) {
        // Namespace and id come from the parcel rather than from named properties.
        DocumentParcel parcel = genericDocument.parcel;
        String namespace = parcel.namespace;
        String id = parcel.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
        // Stays null unless the document actually holds a deliveryMessageList property.
        ArrayList<DeliveryMessageDataDocument> deliveryMessageList = null;
        // Only the first value is kept: ["Daily report"] gives "Daily report", and a missing
        // property or an empty array gives null. The same rule applies to every string read below.
        String reasonDescription = reasonDescriptions != null && reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
        String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitles != null && insightMessageTitles.length != 0 ? insightMessageTitles[0] : null;
        String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptions != null && insightMessageDescriptions.length != 0 ? insightMessageDescriptions[0] : null;
        GenericDocument refreshDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = refreshDocument != null
                ? (PotentialActionDataDocument) refreshDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIds != null && contentIds.length != 0 ? contentIds[0] : null;
        String[] cardTitles = genericDocument.getPropertyStringArray("cardTitle");
        String cardTitle = cardTitles != null && cardTitles.length != 0 ? cardTitles[0] : null;
        GenericDocument[] deliveryMessageDocuments = genericDocument.getPropertyDocumentArray("deliveryMessageList");
        // An absent property leaves the list null, while an empty array gives an empty list, so
        // the two cases stay distinguishable. For example, three nested documents give a list of
        // three converted messages in the same order.
        if (deliveryMessageDocuments != null) {
            deliveryMessageList = new ArrayList<>(deliveryMessageDocuments.length);
            for (int index = 0; index < deliveryMessageDocuments.length; index++) {
                deliveryMessageList.add((DeliveryMessageDataDocument) deliveryMessageDocuments[index].toDocumentClass(DeliveryMessageDataDocument.class, map));
            }
        }
        // The constructor takes namespace, the message strings, cardTitle and the list. id,
        // schemaVersion, refreshDocumentAction and contentId are set afterwards, so nothing read
        // above is dropped.
        DeliveryMessageDailyReportDataDocument deliveryMessageDailyReportDataDocument = new DeliveryMessageDailyReportDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, deliveryMessageList);
        deliveryMessageDailyReportDataDocument.id = id;
        deliveryMessageDailyReportDataDocument.schemaVersion = schemaVersion;
        deliveryMessageDailyReportDataDocument.refreshDocumentAction = refreshDocumentAction;
        deliveryMessageDailyReportDataDocument.contentId = contentId;
        return deliveryMessageDailyReportDataDocument;
    }

    public GenericDocument toGenericDocument(DeliveryMessageDailyReportDataDocument deliveryMessageDailyReportDataDocument) {
        // The document identity comes from the object's namespace and id, and its type from
        // SCHEMA_NAME.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(deliveryMessageDailyReportDataDocument.namespace, deliveryMessageDailyReportDataDocument.id, SCHEMA_NAME);
        // schemaVersion is always written, as a one-element long array.
        builder.putLong("schemaVersion", new long[]{deliveryMessageDailyReportDataDocument.schemaVersion});
        String reasonDescription = deliveryMessageDailyReportDataDocument.reasonDescription;
        // Null fields are not written, so reading the document back returns null for them through
        // the empty-array checks.
        if (reasonDescription != null) {
            builder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = deliveryMessageDailyReportDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = deliveryMessageDailyReportDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = deliveryMessageDailyReportDataDocument.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.putDocument("refreshDocumentAction", GenericDocument.fromDocument(refreshDocumentAction));
        }
        String contentId = deliveryMessageDailyReportDataDocument.contentId;
        if (contentId != null) {
            builder.putStrings(new String[]{contentId}, "contentId");
        }
        String cardTitle = deliveryMessageDailyReportDataDocument.getCardTitle();
        if (cardTitle != null) {
            builder.putStrings(new String[]{cardTitle}, "cardTitle");
        }
        List<DeliveryMessageDataDocument> deliveryMessageList = deliveryMessageDailyReportDataDocument.getDeliveryMessageList();
        // A null list writes nothing, whereas an empty list writes an empty document array. This
        // mirrors how fromGenericDocumentInternal tells the two cases apart.
        if (deliveryMessageList != null) {
            // The array is sized from the list, and index fills it in iteration order. For
            // example, a list of two messages fills slots 0 and 1 and leaves no gap.
            GenericDocument[] genericDocuments = new GenericDocument[deliveryMessageList.size()];
            int index = 0;
            for (DeliveryMessageDataDocument deliveryMessage : deliveryMessageList) {
                genericDocuments[index] = GenericDocument.fromDocument(deliveryMessage);
                index++;
            }
            builder.putDocument("deliveryMessageList", genericDocuments);
        }
        return builder.build();
    }
}
