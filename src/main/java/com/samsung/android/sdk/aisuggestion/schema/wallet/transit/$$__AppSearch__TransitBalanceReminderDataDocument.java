package com.samsung.android.sdk.aisuggestion.schema.wallet.transit;

import app.collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.layout.CommonUtilsKt;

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
 * The class has no fields apart from the schema-name constant, and each method builds its result
 * fresh on every call, so one instance can be reused.
 */
public final class $$__AppSearch__TransitBalanceReminderDataDocument implements DocumentConverter<TransitBalanceReminderDataDocument> {
    /**
     * The same literal appears in getSchema, getSchemaName and toGenericDocument, so keep all four
     * copies identical when renaming the type.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:TransitBalanceReminder";

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists AppDomainDataDocument together with the two classes behind the nested properties:
        // PotentialActionDataDocument for refreshDocumentAction and cardReloadButtonClickAction,
        // and ImageResourceDataDocument for cardImage.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:TransitBalanceReminder");
        // propertyNames is taken before prepare() and serves for the rest of the method as the set
        // of names already used; each add result below decides whether a
        // DuplicatePropertyException is thrown.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Validates the constant settings for schemaVersion before its PropertyConfig is created.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // schemaVersion is the only property given a LongPropertyType; the config slots for a
        // nested schema type are null here.
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        // A false result from add means the name was already appended earlier in this method. The
        // message is the fixed prefix plus the name, e.g. "Property defined more than once:
        // schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The nested helper calls run from the innermost outward: they append schemaVersion, then
        // the strings reasonDescription, insightMessageTitle and insightMessageDescription. The
        // returned name set configures refreshDocumentAction below.
        PropertyNameSet infoPropertyNames = SchemaUtils.finishProperty(SchemaUtils.addStringProperty(builder,
                PropertyAdder.configureString(PropertyAdder.nextProperty(PropertyAdder.addProperty((ArrayList) builder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // new ArrayList copies the returned names, so later changes to that set do not reach this
        // config.
        DocumentPropertyConfig infoDocConfig = new DocumentPropertyConfig(new ArrayList<>(infoPropertyNames), false);
        // refreshDocumentAction holds a nested document whose type is named by the string
        // "ContextualInsightData:PotentialAction".
        PropertyConfig refreshActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, infoDocConfig, null, null,
                null);
        // The same copy-before-change guard is repeated before each direct change to
        // builder.properties, because every earlier helper call may have left the builder marked
        // built.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshActionName = refreshActionProperty.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction, then the strings contentId, cardTitle and cardMessage, in
        // that order.
        PropertyNameSet cardMessagePropertyNames = SchemaUtils.finishProperty(SchemaUtils.addStringProperty(builder,
                PropertyAdder.configureString(PropertyAdder.nextProperty(PropertyAdder.addProperty((ArrayList) builder.properties, refreshActionProperty, "contentId", 2, 0), 0, 0, builder, "cardTitle"), 2, 0, 0, 0),
                "cardMessage", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig cardImageDocConfig = new DocumentPropertyConfig(new ArrayList<>(cardMessagePropertyNames), false);
        // cardImage is typed by the string "ContextualInsightData:ImageResource", which matches
        // ImageResourceDataDocument in fromGenericDocument.
        PropertyConfig cardImageProperty = new PropertyConfig("cardImage", 6, 2, "ContextualInsightData:ImageResource", null, cardImageDocConfig, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String cardImageName = cardImageProperty.name;
        if (!propertyNames.add(cardImageName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", cardImageName));
        }
        // cardImage is appended on its own, and the names it returns configure
        // cardReloadButtonClickAction.
        PropertyNameSet cardImagePropertyNames = CommonUtilsKt.addPropertyAndNames((ArrayList) builder.properties, cardImageProperty, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig cardReloadDocConfig = new DocumentPropertyConfig(new ArrayList<>(cardImagePropertyNames), false);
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
        // cardReloadButtonClickAction is appended directly just before this point, so the schema
        // is built only after the full ordered property list is in place.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:TransitBalanceReminder";
    }

    /**
     * Rebuilds the data object from a stored document. Each string property keeps only its first
     * value, so a cardTitle array {"A","B"} yields "A", while a missing or empty array yields
     * null. Each nested document is converted with the same map passed down.
     */
    @Override
    public TransitBalanceReminderDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDoc.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        // schemaVersion is stored in a primitive long, so unlike the other properties it can never
        // become null here.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String[] propertyStringArray = genericDoc.getPropertyStringArray("reasonDescription");
        String reasonDescription = (propertyStringArray != null && propertyStringArray.length != 0) ? propertyStringArray[0] : null;
        String[] propertyStringArray2 = genericDoc.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = (propertyStringArray2 != null && propertyStringArray2.length != 0) ? propertyStringArray2[0] : null;
        String[] propertyStringArray3 = genericDoc.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = (propertyStringArray3 != null && propertyStringArray3.length != 0) ? propertyStringArray3[0] : null;
        GenericDocument2 propertyDocument = genericDoc.getPropertyDocument("refreshDocumentAction");
        // This value is converted now but assigned only after construction, because the
        // constructor has no parameter for it.
        PotentialActionDataDocument refreshDocumentAction = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStringArray4 = genericDoc.getPropertyStringArray("contentId");
        String contentId = (propertyStringArray4 != null && propertyStringArray4.length != 0) ? propertyStringArray4[0] : null;
        String[] propertyStringArray5 = genericDoc.getPropertyStringArray("cardTitle");
        String cardTitle = (propertyStringArray5 != null && propertyStringArray5.length != 0) ? propertyStringArray5[0] : null;
        String[] propertyStringArray6 = genericDoc.getPropertyStringArray("cardMessage");
        String cardMessage = (propertyStringArray6 != null && propertyStringArray6.length != 0) ? propertyStringArray6[0] : null;
        GenericDocument2 propertyDocument2 = genericDoc.getPropertyDocument("cardImage");
        ImageResourceDataDocument imageResourceDataDocument = propertyDocument2 != null ? (ImageResourceDataDocument) propertyDocument2.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2 propertyDocument3 = genericDoc.getPropertyDocument("cardReloadButtonClickAction");
        // The constructor takes namespace, the three insight strings, cardTitle, cardMessage,
        // cardImage and the converted cardReloadButtonClickAction. id, schemaVersion,
        // refreshDocumentAction and contentId are set as fields on the next lines.
        TransitBalanceReminderDataDocument transitBalanceReminderDataDocument = new TransitBalanceReminderDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, cardMessage, imageResourceDataDocument, propertyDocument3 != null ? (PotentialActionDataDocument) propertyDocument3.toDocumentClass(PotentialActionDataDocument.class, map) : null);
        transitBalanceReminderDataDocument.id = id;
        transitBalanceReminderDataDocument.schemaVersion = schemaVersion;
        transitBalanceReminderDataDocument.refreshDocumentAction = refreshDocumentAction;
        transitBalanceReminderDataDocument.contentId = contentId;
        return transitBalanceReminderDataDocument;
    }

    /**
     * Writes the data object into a new document keyed by namespace, id and the schema type.
     * schemaVersion is always written, but every other property is written only when it is
     * non-null. Each string is wrapped in a one-element array, which fromGenericDocument reads
     * back as element 0.
     */
    @Override
    public GenericDocument2 toGenericDocument(TransitBalanceReminderDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, "ContextualInsightData:TransitBalanceReminder");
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
            // The nested object is first turned into a generic document through its own class
            // before it is attached.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument));
        }
        String contentId = dataClass.contentId;
        if (contentId != null) {
            builder.setPropertyString(new String[]{contentId}, "contentId");
        }
        // The card fields are read through getters, while the earlier ones are read as fields
        // directly.
        String cardTitle = dataClass.getCardTitle();
        if (cardTitle != null) {
            builder.setPropertyString(new String[]{cardTitle}, "cardTitle");
        }
        String cardMessage = dataClass.getCardMessage();
        if (cardMessage != null) {
            builder.setPropertyString(new String[]{cardMessage}, "cardMessage");
        }
        ImageResourceDataDocument cardImage = dataClass.getCardImage();
        if (cardImage != null) {
            builder.setPropertyDocument("cardImage", GenericDocument2.fromDocumentClass(cardImage));
        }
        PotentialActionDataDocument cardReloadButtonClickAction = dataClass.getCardReloadButtonClickAction();
        if (cardReloadButtonClickAction != null) {
            builder.setPropertyDocument("cardReloadButtonClickAction", GenericDocument2.fromDocumentClass(cardReloadButtonClickAction));
        }
        // A property skipped because it was null is simply absent from the built document.
        return builder.build();
    }
}
