/*
 * Converts between AfterParkingSuggestionDataDocument objects and generic AppSearch documents, and
 * builds the matching schema "ContextualInsightData:AfterParkingSuggestion". getSchema registers
 * properties on one SchemaBuilder in a fixed order, refusing duplicate names, and nests several
 * PotentialAction documents. convertFromGeneric reads each property back into a typed object, and
 * toGenericDocument writes the object's non-null fields out under the same property names. Both
 * conversion directions therefore depend on these property-name strings matching those declared in
 * getSchema. A null field is written as an absent property, and an absent property is read back as
 * null.
 */
package com.samsung.android.sdk.aisuggestion.schema.reminder;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helpers.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import properties.PropertyAdder;

import app.layout.CommonUtilsKt;

import errors.DuplicatePropertyException;

/**
 * Holds no state of its own. Each method works only from its arguments and builds a fresh builder
 * or document on each call.
 */
public final class $$__AppSearch__AfterParkingSuggestionDataDocument implements DocumentConverter {
    /**
     * Returned by getSchemaName and given to both the SchemaBuilder and the
     * GenericDocumentBuilder. Documents written by toGenericDocument therefore carry the same type
     * name as the schema built here.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:AfterParkingSuggestion";

    /**
     * Names the document classes this schema depends on. PotentialActionDataDocument is the class
     * that every nested action property is converted to and from.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * Each property follows the same steps: range-check the literal 2 as a cardinality, build a
     * PropertyConfig, detach the builder's collections if it has already built, reject a repeated
     * name, then append. The order of these steps fixes the order of the properties in the schema.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        // A new builder on each call, so the duplicate-name set below starts with only what the
        // builder itself holds.
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        // This reference is captured before prepare() and used for every duplicate check below.
        // Its add returns false when a name is already present.
        PropertyNameSet existingPropertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // Checks that the literal 2 lies in the range 1 to 3 before the next config is created.
        // The check on the literal 0 in the range 0 to 1 follows.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // Long-valued property with no nested schema type. Its name is checked for duplicates
        // before the config is appended by the helper chain below.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that has already built a schema
        if (schemaBuilder.built) {
            // The new ArrayList and LinkedHashSet leave the collections owned by the earlier built
            // schema untouched. Clearing built means the copy is made only once until build() runs
            // again.
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A second schemaVersion would fail here with "Property defined more than once:
        // schemaVersion" before anything further is appended.
        if (!existingPropertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain receives the schemaVersion config and the names reasonDescription,
        // insightMessageTitle and insightMessageDescription, in that order. Its returned set is
        // reused below as the nested-property list of refreshDocumentAction.
        PropertyNameSet refreshActionNestedProperties = SchemaUtils.finishProperty(SchemaUtils.addNamedProperty(schemaBuilder,
                PropertyAdder.configureProperty(PropertyAdder.beginProperty(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // Copies the set from the chain above into a new list, so later changes to that set do not
        // reach this indexing config.
        DocumentPropertyConfig refreshActionIndexing = new DocumentPropertyConfig(new ArrayList<>(refreshActionNestedProperties), false);
        // Document-typed property that refers to its nested type by the schema name string
        // "ContextualInsightData:PotentialAction", not by a class.
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshActionIndexing, null, null,
                null);
        // The same detach guard as before, repeated because build() may have run inside the helper
        // chain above.
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;
        if (!existingPropertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction, then passes the names contentId, reminderUuid,
        // primaryText, secondaryText and address through the same helper pattern, in that order.
        // Unlike the other chains, its result is not kept.
        PropertyAdder.endProperty(SchemaUtils.addNamedProperty(schemaBuilder,
                PropertyAdder.configureProperty(PropertyAdder.beginProperty(SchemaUtils.addNamedProperty(schemaBuilder,
                PropertyAdder.configureProperty(PropertyAdder.beginProperty(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, refreshActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "reminderUuid"), 2, 0, 0,
                0), "primaryText", 2, 0), 0, 0, schemaBuilder, "secondaryText"), 2, 0, 0, 0), "address", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // Built with no nested type or indexing config. This config and longitude are the two
        // coordinate properties that convertFromGeneric reads back as doubles.
        PropertyConfig latitudeConfig = new PropertyConfig("latitude", 3, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        // Unlike most properties, latitude is appended directly to the list once its name passes
        // the duplicate check.
        String latitudeName = latitudeConfig.name;
        if (!existingPropertyNames.add(latitudeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", latitudeName));
        }
        ((ArrayList) schemaBuilder.properties).add(latitudeConfig);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyConfig longitudeConfig = new PropertyConfig("longitude", 3, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String longitudeName = longitudeConfig.name;
        if (!existingPropertyNames.add(longitudeName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", longitudeName));
        }
        // appendProperty adds longitude and returns a set. That set becomes the nested-property
        // list of mapAction, and each later action property is chained the same way.
        PropertyNameSet mapActionNestedProperties = CommonUtilsKt.appendProperty((ArrayList) schemaBuilder.properties, longitudeConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // The nested list comes from appending longitude, not from an earlier action property.
        DocumentPropertyConfig mapActionIndexing = new DocumentPropertyConfig(new ArrayList<>(mapActionNestedProperties), false);
        PropertyConfig mapActionConfig = new PropertyConfig("mapAction", 6, 2, "ContextualInsightData:PotentialAction", null, mapActionIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String mapActionName = mapActionConfig.name;
        if (!existingPropertyNames.add(mapActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", mapActionName));
        }
        // Appends mapAction. The returned set becomes the nested-property list of cameraAction.
        PropertyNameSet cameraActionNestedProperties = CommonUtilsKt.appendProperty((ArrayList) schemaBuilder.properties, mapActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig cameraActionIndexing = new DocumentPropertyConfig(new ArrayList<>(cameraActionNestedProperties), false);
        PropertyConfig cameraActionConfig = new PropertyConfig("cameraAction", 6, 2, "ContextualInsightData:PotentialAction", null, cameraActionIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String cameraActionName = cameraActionConfig.name;
        if (!existingPropertyNames.add(cameraActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", cameraActionName));
        }
        // Appends cameraAction. The returned set feeds imageViewerAction's indexing config.
        PropertyNameSet imageViewerActionNestedProperties = CommonUtilsKt.appendProperty((ArrayList) schemaBuilder.properties, cameraActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig imageViewerActionIndexing = new DocumentPropertyConfig(new ArrayList<>(imageViewerActionNestedProperties), false);
        PropertyConfig imageViewerActionConfig = new PropertyConfig("imageViewerAction", 6, 2, "ContextualInsightData:PotentialAction", null, imageViewerActionIndexing, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String imageViewerActionName = imageViewerActionConfig.name;
        if (!existingPropertyNames.add(imageViewerActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", imageViewerActionName));
        }
        // Appends imageViewerAction. The returned set feeds saveAction's indexing config.
        PropertyNameSet saveActionNestedProperties = CommonUtilsKt.appendProperty((ArrayList) schemaBuilder.properties, imageViewerActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig saveActionIndexing = new DocumentPropertyConfig(new ArrayList<>(saveActionNestedProperties), false);
        PropertyConfig saveActionConfig = new PropertyConfig("saveAction", 6, 2, "ContextualInsightData:PotentialAction", null, saveActionIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String saveActionName = saveActionConfig.name;
        if (!existingPropertyNames.add(saveActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", saveActionName));
        }
        // Appends saveAction together with the string property alarmDescription. The resulting set
        // feeds openSavedReminderAction, which is appended directly as the last property.
        PropertyNameSet openSavedReminderActionNestedProperties = SchemaUtils.finishProperty(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, saveActionConfig, "alarmDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig openSavedReminderActionIndexing = new DocumentPropertyConfig(new ArrayList<>(openSavedReminderActionNestedProperties), false);
        PropertyConfig openSavedReminderActionConfig = new PropertyConfig("openSavedReminderAction", 6, 2, "ContextualInsightData:PotentialAction", null, openSavedReminderActionIndexing, null,
                null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String openSavedReminderActionName = openSavedReminderActionConfig.name;
        if (!existingPropertyNames.add(openSavedReminderActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", openSavedReminderActionName));
        }
        ((ArrayList) schemaBuilder.properties).add(openSavedReminderActionConfig);
        // build() is reached only if no property name was repeated, since any repeat throws
        // DuplicatePropertyException earlier.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Untyped entry point that passes its arguments straight to convertFromGeneric. The raw Map is
     * forwarded unchanged to every nested conversion.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return convertFromGeneric(genericDocument, map);
    }

    /**
     * The cast throws ClassCastException for any object that is not an
     * AfterParkingSuggestionDataDocument.
     */
    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        return toGenericDocument((AfterParkingSuggestionDataDocument) obj);
    }

    /**
     * Namespace and id come from the document metadata, not from properties. Each property holds
     * an array, and only its first element is kept. For example, reasonDescription {"a", "b"}
     * yields "a", while a missing or empty array yields null.
     */
    public AfterParkingSuggestionDataDocument convertFromGeneric(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata documentMetadata = genericDocument.metadata;
        String namespace = documentMetadata.namespace;
        String id = documentMetadata.id;
        // schemaVersion is read as a plain long with no null or empty check, unlike every other
        // property here.
        long schemaVersion = genericDocument.getLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getStrings("reasonDescription");
        // Both the null test and the length test are needed. An absent property and a zero-length
        // array each map to null instead of throwing.
        String reasonDescription = reasonDescriptions != null && reasonDescriptions.length != 0 ? reasonDescriptions[0] : null;
        String[] insightMessageTitles = genericDocument.getStrings("insightMessageTitle");
        String insightMessageTitle = insightMessageTitles != null && insightMessageTitles.length != 0 ? insightMessageTitles[0] : null;
        String[] insightMessageDescriptions = genericDocument.getStrings("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptions != null && insightMessageDescriptions.length != 0 ? insightMessageDescriptions[0] : null;
        GenericDocument2 refreshActionDocument = genericDocument.getDocument("refreshDocumentAction");
        // A nested document is converted only when present, with the same map passed down. An
        // absent refreshDocumentAction leaves the field null.
        PotentialActionDataDocument sdkSuggestionAction = refreshActionDocument != null ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getStrings("contentId");
        String contentId = contentIds != null && contentIds.length != 0 ? contentIds[0] : null;
        String[] reminderUuids = genericDocument.getStrings("reminderUuid");
        String reminderUuid = reminderUuids != null && reminderUuids.length != 0 ? reminderUuids[0] : null;
        String[] primaryTexts = genericDocument.getStrings("primaryText");
        String primaryText = primaryTexts != null && primaryTexts.length != 0 ? primaryTexts[0] : null;
        String[] secondaryTexts = genericDocument.getStrings("secondaryText");
        String secondaryText = secondaryTexts != null && secondaryTexts.length != 0 ? secondaryTexts[0] : null;
        String[] addresses = genericDocument.getStrings("address");
        String address = addresses != null && addresses.length != 0 ? addresses[0] : null;
        double[] latitudes = genericDocument.getDoubles("latitude");
        // The first double is boxed into a Double, so an absent latitude stays null rather than
        // becoming 0.0. For example, {37.5} gives 37.5.
        Double latitude = (latitudes == null || latitudes.length == 0) ? null : Double.valueOf(latitudes[0]);
        double[] longitudes = genericDocument.getDoubles("longitude");
        // Same rule as latitude, spelled out with a flag. It stays true only when the array has at
        // least one element.
        boolean hasLongitude = true;
        if (longitudes == null || longitudes.length == 0) {
            hasLongitude = false;
        }
        // hasLongitude guarantees longitudes[0] exists when it is read.
        Double longitude = hasLongitude ? Double.valueOf(longitudes[0]) : null;
        GenericDocument2 mapActionDocument = genericDocument.getDocument("mapAction");
        PotentialActionDataDocument mapAction = mapActionDocument != null ? (PotentialActionDataDocument) mapActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        GenericDocument2 cameraActionDocument = genericDocument.getDocument("cameraAction");
        PotentialActionDataDocument cameraAction = cameraActionDocument != null ? (PotentialActionDataDocument) cameraActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        GenericDocument2 imageViewerActionDocument = genericDocument.getDocument("imageViewerAction");
        PotentialActionDataDocument imageViewerAction = imageViewerActionDocument != null ? (PotentialActionDataDocument) imageViewerActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        GenericDocument2 saveActionDocument = genericDocument.getDocument("saveAction");
        PotentialActionDataDocument saveAction = saveActionDocument != null ? (PotentialActionDataDocument) saveActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] alarmDescriptions = genericDocument.getStrings("alarmDescription");
        String alarmDescription = alarmDescriptions != null && alarmDescriptions.length != 0 ? alarmDescriptions[0] : null;
        // Stays null unless the nested document is present and converted.
        PotentialActionDataDocument openSavedReminderAction = null;
        GenericDocument2 openSavedReminderActionDocument = genericDocument.getDocument("openSavedReminderAction");
        if (openSavedReminderActionDocument != null) {
            openSavedReminderAction = (PotentialActionDataDocument) openSavedReminderActionDocument.toDocumentClass(PotentialActionDataDocument.class, map);
        }
        // The constructor takes sixteen values. id, schemaVersion, refreshDocumentAction and
        // contentId are not among them and are set as fields afterwards.
        AfterParkingSuggestionDataDocument afterParkingSuggestionDataDocument = new AfterParkingSuggestionDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, reminderUuid, primaryText, secondaryText, address, latitude, longitude, mapAction, cameraAction, imageViewerAction, saveAction, alarmDescription, openSavedReminderAction);
        // Must come after construction so the metadata id overrides whatever the constructor set
        // for id.
        afterParkingSuggestionDataDocument.id = id;
        afterParkingSuggestionDataDocument.schemaVersion = schemaVersion;
        afterParkingSuggestionDataDocument.refreshDocumentAction = sdkSuggestionAction;
        afterParkingSuggestionDataDocument.contentId = contentId;
        return afterParkingSuggestionDataDocument;
    }

    /**
     * Writes properties under the same names convertFromGeneric reads. Each string is wrapped in a
     * one-element array, so a round trip returns the same value.
     */
    public GenericDocument2 toGenericDocument(AfterParkingSuggestionDataDocument afterParkingSuggestionDataDocument) {
        // Namespace and id go into the document metadata. SCHEMA_NAME ties the document to the
        // schema built by getSchema.
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(afterParkingSuggestionDataDocument.namespace, afterParkingSuggestionDataDocument.id, SCHEMA_NAME);
        // Always written, even when zero, because a long field cannot be null.
        genericDocumentBuilder.putLong("schemaVersion", afterParkingSuggestionDataDocument.schemaVersion);
        String reasonDescription = afterParkingSuggestionDataDocument.reasonDescription;
        // A null field is skipped, leaving the property absent. convertFromGeneric then turns the
        // absent property back into null.
        if (reasonDescription != null) {
            genericDocumentBuilder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = afterParkingSuggestionDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            genericDocumentBuilder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = afterParkingSuggestionDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            genericDocumentBuilder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = afterParkingSuggestionDataDocument.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested action is wrapped as its own generic document and stored under the same
            // name the schema declares as a document property.
            genericDocumentBuilder.putDocument("refreshDocumentAction", GenericDocument2.wrap(refreshDocumentAction));
        }
        String contentId = afterParkingSuggestionDataDocument.contentId;
        if (contentId != null) {
            genericDocumentBuilder.putStrings(new String[]{contentId}, "contentId");
        }
        // From this field on, values are read through getters rather than direct field access. The
        // null-skip rule stays the same.
        String reminderUuid = afterParkingSuggestionDataDocument.getReminderUuid();
        if (reminderUuid != null) {
            genericDocumentBuilder.putStrings(new String[]{reminderUuid}, "reminderUuid");
        }
        String primaryText = afterParkingSuggestionDataDocument.getPrimaryText();
        if (primaryText != null) {
            genericDocumentBuilder.putStrings(new String[]{primaryText}, "primaryText");
        }
        String secondaryText = afterParkingSuggestionDataDocument.getSecondaryText();
        if (secondaryText != null) {
            genericDocumentBuilder.putStrings(new String[]{secondaryText}, "secondaryText");
        }
        String address = afterParkingSuggestionDataDocument.getAddress();
        if (address != null) {
            genericDocumentBuilder.putStrings(new String[]{address}, "address");
        }
        Double latitude = afterParkingSuggestionDataDocument.getLatitude();
        if (latitude != null) {
            // Unboxed only after the null check, so a missing latitude never causes a
            // NullPointerException here.
            genericDocumentBuilder.putDouble("latitude", latitude.doubleValue());
        }
        Double longitude = afterParkingSuggestionDataDocument.getLongitude();
        if (longitude != null) {
            genericDocumentBuilder.putDouble("longitude", longitude.doubleValue());
        }
        PotentialActionDataDocument mapAction = afterParkingSuggestionDataDocument.getMapAction();
        if (mapAction != null) {
            genericDocumentBuilder.putDocument("mapAction", GenericDocument2.wrap(mapAction));
        }
        PotentialActionDataDocument cameraAction = afterParkingSuggestionDataDocument.getCameraAction();
        if (cameraAction != null) {
            genericDocumentBuilder.putDocument("cameraAction", GenericDocument2.wrap(cameraAction));
        }
        PotentialActionDataDocument imageViewerAction = afterParkingSuggestionDataDocument.getImageViewerAction();
        if (imageViewerAction != null) {
            genericDocumentBuilder.putDocument("imageViewerAction", GenericDocument2.wrap(imageViewerAction));
        }
        PotentialActionDataDocument saveAction = afterParkingSuggestionDataDocument.getSaveAction();
        if (saveAction != null) {
            genericDocumentBuilder.putDocument("saveAction", GenericDocument2.wrap(saveAction));
        }
        String alarmDescription = afterParkingSuggestionDataDocument.getAlarmDescription();
        if (alarmDescription != null) {
            genericDocumentBuilder.putStrings(new String[]{alarmDescription}, "alarmDescription");
        }
        PotentialActionDataDocument openSavedReminderAction = afterParkingSuggestionDataDocument.getOpenSavedReminderAction();
        if (openSavedReminderAction != null) {
            genericDocumentBuilder.putDocument("openSavedReminderAction", GenericDocument2.wrap(openSavedReminderAction));
        }
        // Returns a new document per call. The object passed in is only read.
        return genericDocumentBuilder.build();
    }
}
