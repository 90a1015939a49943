/*
 * Converts HealthMedicationDataDocument objects to and from the generic document form stored under
 * "ContextualInsightData:HealthMedication", and builds the schema that form follows. getSchema
 * adds properties one at a time to a single SchemaBuilder and checks every name against the
 * builder's shared PropertyNameSet, so a repeated name fails fast. It nests PotentialAction and
 * ImageResource documents by schema name. toGenericDocument writes each field under these property
 * names, and fromGenericDocument reads them back. The schema name appears as a literal in
 * getSchema, getSchemaName and toGenericDocument as well as in SCHEMA_NAME, so a rename has to
 * change all four.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import utils.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import properties.DocumentPropertyConfig;
import properties.LongPropertyType;
import properties.PropertyConfig;

import outline.PropertyAdder;

import errors.DuplicatePropertyException;

import support.ListSupport;

/**
 * Stateless converter: each method works only on its arguments and a fresh builder, so one
 * instance can serve any number of calls.
 */
public final class $$__AppSearch__HealthMedicationDataDocument implements DocumentConverter<HealthMedicationDataDocument> {

    /**
     * Same string as the literals passed to SchemaBuilder, returned by getSchemaName and given to
     * GenericDocumentBuilder below.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthMedication";

    @Override // app.widget3.DocumentConverter
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the classes whose schemas this one depends on. PotentialActionDataDocument backs
        // refreshDocumentAction, and ImageResourceDataDocument backs takenIcon, skippedIcon and
        // missedIcon.
        return ListSupport.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override // app.widget3.DocumentConverter
    public AppSearchSchema2 getSchema() {
        // One builder collects every property config in the order added, then produces the schema
        // in a single build call at the end.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:HealthMedication");
        // Fetched once and reused by every duplicate check below. Set.add returns false for a name
        // already present, and that path throws DuplicatePropertyException naming the property.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.ensureMutable();
        // These range checks run on the literal arguments before each PropertyConfig is created,
        // and the same pair is repeated ahead of each long property below.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // schemaVersion is a long property, so its config carries a LongPropertyType and no
        // nested-document config or schema type.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // A builder that has already built a schema copies its collections before it is changed again
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // The name is recorded before the config is appended. A duplicate therefore throws before
        // the list changes, so the rejected config never enters the list.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain receives the property list and schemaVersionConfig, then the names
        // reasonDescription, insightMessageTitle and insightMessageDescription in that order, with
        // the builder threaded through. The set it returns becomes the nested-property list of
        // refreshDocumentAction.
        PropertyNameSet actionNestedProperties = SchemaUtils.addBuiltThenNewSet(SchemaUtils.addThenStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addBuiltThenStartString(PropertyAdder.addThenStartString((ArrayList) builder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The set is copied into a new ArrayList, so later changes to actionNestedProperties do
        // not reach this config.
        DocumentPropertyConfig actionDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(actionNestedProperties), false);
        // A nested-document property refers to its type only by schema name. This string must name
        // the schema that PotentialActionDataDocument's converter produces, or the nested property
        // has nothing to resolve to.
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, actionDocumentConfig, null, null,
                null);
        // The copy guard is repeated before every direct change to propertyConfigs. Dropping one
        // would let an add modify collections already held by a schema built earlier from this
        // builder.
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        // Same duplicate rule as for schemaVersion, applied to the nested action property.
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Appends refreshDocumentActionConfig, then hands the name contentId to the helpers. That
        // keeps contentId directly after refreshDocumentAction in the sequence.
        PropertyAdder.addBuiltString(PropertyAdder.addThenStartString((ArrayList) builder.propertyConfigs, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // adherenceValue is built like schemaVersion: a long property with no nested config.
        PropertyConfig adherenceValueConfig = new PropertyConfig("adherenceValue", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String adherenceValueName = adherenceValueConfig.name;
        if (!propertyNames.add(adherenceValueName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", adherenceValueName));
        }
        // Read from the inside out, the chain starts from adherenceValueConfig, then passes
        // adherenceSign, takenText, skippedText and missedText in turn. The outermost
        // builder.addProperty receives whatever the last buildString returns.
        builder.addProperty(PropertyAdder.buildString(PropertyAdder.addBuiltThenStartString(SchemaUtils.addThenStartString(builder,
                PropertyAdder.buildString(PropertyAdder.addBuiltThenStartString(PropertyAdder.addThenStartString((ArrayList) builder.propertyConfigs, adherenceValueConfig, "adherenceSign", 2, 0), 0, 0, builder, "takenText"), 2, 0, 0,
                0), "skippedText", 2, 0), 0, 0, builder, "missedText"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // The three quantity properties repeat the long-property pattern, each with its own range
        // checks, copy guard and duplicate check.
        PropertyConfig takenQuantityConfig = new PropertyConfig("takenQuantity", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String takenQuantityName = takenQuantityConfig.name;
        // Each quantity name goes through the shared set. Reusing "takenQuantity" for another
        // property would throw here rather than silently overwrite a config.
        if (!propertyNames.add(takenQuantityName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", takenQuantityName));
        }
        ((ArrayList) builder.propertyConfigs).add(takenQuantityConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // skippedQuantity follows takenQuantity and is appended directly to propertyConfigs once
        // its name passes the check.
        PropertyConfig skippedQuantityConfig = new PropertyConfig("skippedQuantity", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String skippedQuantityName = skippedQuantityConfig.name;
        if (!propertyNames.add(skippedQuantityName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", skippedQuantityName));
        }
        ((ArrayList) builder.propertyConfigs).add(skippedQuantityConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // missedQuantity's config is not appended right away. It is handed to
        // ListSupport.addThenNewSet, which also creates the nested-property set for takenIcon.
        PropertyConfig missedQuantityConfig = new PropertyConfig("missedQuantity", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String missedQuantityName = missedQuantityConfig.name;
        if (!propertyNames.add(missedQuantityName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", missedQuantityName));
        }
        // addThenNewSet receives the property list, the pending config and 0, and returns a new
        // PropertyNameSet. The same pattern repeats for the two icons after this: each icon's
        // config is passed in when the next icon's set is made, and the last icon is appended on
        // its own.
        PropertyNameSet takenIconNestedProperties = ListSupport.addThenNewSet((ArrayList) builder.propertyConfigs, missedQuantityConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // As with the action property, the name set is copied into a fresh list, with the flag set
        // to false.
        DocumentPropertyConfig takenIconDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(takenIconNestedProperties), false);
        // All three icons point at the same "ContextualInsightData:ImageResource" schema. Each
        // gets its own DocumentPropertyConfig built from its own name set.
        PropertyConfig takenIconConfig = new PropertyConfig("takenIcon", 6, 2, "ContextualInsightData:ImageResource", null, takenIconDocumentConfig, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String takenIconName = takenIconConfig.name;
        if (!propertyNames.add(takenIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", takenIconName));
        }
        // Passes takenIconConfig with the list and creates the set used for skippedIcon.
        PropertyNameSet skippedIconNestedProperties = ListSupport.addThenNewSet((ArrayList) builder.propertyConfigs, takenIconConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig skippedIconDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(skippedIconNestedProperties), false);
        PropertyConfig skippedIconConfig = new PropertyConfig("skippedIcon", 6, 2, "ContextualInsightData:ImageResource", null, skippedIconDocumentConfig, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String skippedIconName = skippedIconConfig.name;
        if (!propertyNames.add(skippedIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", skippedIconName));
        }
        // Passes skippedIconConfig with the list and creates the set used for missedIcon.
        PropertyNameSet missedIconNestedProperties = ListSupport.addThenNewSet((ArrayList) builder.propertyConfigs, skippedIconConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig missedIconDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(missedIconNestedProperties), false);
        // missedIcon is the final property. Because no later icon exists to pass it on, it is
        // appended with a plain list add after its duplicate check.
        PropertyConfig missedIconConfig = new PropertyConfig("missedIcon", 6, 2, "ContextualInsightData:ImageResource", null, missedIconDocumentConfig, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String missedIconName = missedIconConfig.name;
        // A name clash here throws before missedIconConfig reaches the list, just as for every
        // earlier property.
        if (!propertyNames.add(missedIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", missedIconName));
        }
        ((ArrayList) builder.propertyConfigs).add(missedIconConfig);
        // Every property above must be registered before this call. The copy guards exist for
        // configs added to this builder after a build.
        return builder.build();
    }

    @Override // app.widget3.DocumentConverter
    public String getSchemaName() {
        // Returns the literal rather than SCHEMA_NAME; both hold the same text.
        return "ContextualInsightData:HealthMedication";
    }

    @Override // app.widget3.DocumentConverter
    public HealthMedicationDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        // Namespace and id come from the document metadata, not from properties, which is why the
        // schema defines neither as a property.
        String namespace = genericDocument.metadata.namespace;
        String id = genericDocument.metadata.id;
        // Long properties are read with getPropertyLong and used as returned; no absence check is
        // made here.
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStringArray("reasonDescription");
        // String properties are single-valued in the object. A null or empty array gives null,
        // otherwise the first element wins, so ["a","b"] yields "a" and "b" is dropped.
        String reasonDescription = (reasonDescriptions == null || reasonDescriptions.length == 0) ? null : reasonDescriptions[0];
        String[] insightMessageTitles = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = (insightMessageTitles == null || insightMessageTitles.length == 0) ? null : insightMessageTitles[0];
        String[] insightMessageDescriptions = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = (insightMessageDescriptions == null || insightMessageDescriptions.length == 0) ? null : insightMessageDescriptions[0];
        GenericDocument2 refreshDocumentActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // A nested action is converted with the same map passed to this method. A missing property
        // leaves the field null instead of failing.
        PotentialActionDataDocument potentialActionDataDocument = refreshDocumentActionDocument != null ? (PotentialActionDataDocument) refreshDocumentActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getPropertyStringArray("contentId");
        String contentId = (contentIds == null || contentIds.length == 0) ? null : contentIds[0];
        // adherenceValue, like the three quantities read below, goes straight into a long with no
        // null path.
        long adherenceValue = genericDocument.getPropertyLong("adherenceValue");
        String[] adherenceSigns = genericDocument.getPropertyStringArray("adherenceSign");
        // Same first-element rule as the other strings. An absent adherenceSign becomes null.
        String adherenceSign = (adherenceSigns == null || adherenceSigns.length == 0) ? null : adherenceSigns[0];
        String[] takenTexts = genericDocument.getPropertyStringArray("takenText");
        String takenText = (takenTexts == null || takenTexts.length == 0) ? null : takenTexts[0];
        String[] skippedTexts = genericDocument.getPropertyStringArray("skippedText");
        String skippedText = (skippedTexts == null || skippedTexts.length == 0) ? null : skippedTexts[0];
        String[] missedTexts = genericDocument.getPropertyStringArray("missedText");
        String missedText = (missedTexts == null || missedTexts.length == 0) ? null : missedTexts[0];
        long takenQuantity = genericDocument.getPropertyLong("takenQuantity");
        long skippedQuantity = genericDocument.getPropertyLong("skippedQuantity");
        long missedQuantity = genericDocument.getPropertyLong("missedQuantity");
        GenericDocument2 takenIconDocument = genericDocument.getPropertyDocument("takenIcon");
        // The three icon lookups repeat the nested pattern, each converted to
        // ImageResourceDataDocument with the same map.
        ImageResourceDataDocument imageResourceDataDocument = takenIconDocument != null ? (ImageResourceDataDocument) takenIconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2 skippedIconDocument = genericDocument.getPropertyDocument("skippedIcon");
        ImageResourceDataDocument imageResourceDataDocument2 = skippedIconDocument != null ? (ImageResourceDataDocument) skippedIconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2 missedIconDocument = genericDocument.getPropertyDocument("missedIcon");
        // The constructor takes the namespace plus the 14 content fields. The id, schemaVersion,
        // refreshDocumentAction and contentId fields are not constructor arguments, so they are
        // assigned afterwards.
        HealthMedicationDataDocument healthMedicationDataDocument = new HealthMedicationDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, adherenceValue, adherenceSign, takenText, skippedText, missedText, takenQuantity, skippedQuantity, missedQuantity, imageResourceDataDocument, imageResourceDataDocument2, missedIconDocument != null ? (ImageResourceDataDocument) missedIconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null);
        // These four assignments must follow construction. Without them the returned object would
        // lack its id, version, action and content id.
        healthMedicationDataDocument.id = id;
        healthMedicationDataDocument.schemaVersion = schemaVersion;
        healthMedicationDataDocument.refreshDocumentAction = potentialActionDataDocument;
        healthMedicationDataDocument.contentId = contentId;
        return healthMedicationDataDocument;
    }

    @Override // app.widget3.DocumentConverter
    public GenericDocument2 toGenericDocument(HealthMedicationDataDocument healthMedicationDataDocument) {
        // Namespace, id and schema name go into the builder's metadata, mirroring what
        // fromGenericDocument reads back from metadata.
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(healthMedicationDataDocument.namespace, healthMedicationDataDocument.id, "ContextualInsightData:HealthMedication");
        // Long values are always written, including zero. Null strings and nested objects are
        // skipped, so a null field becomes an absent property and reads back as null.
        genericDocumentBuilder.setPropertyLong("schemaVersion", healthMedicationDataDocument.schemaVersion);
        String reasonDescription = healthMedicationDataDocument.reasonDescription;
        if (reasonDescription != null) {
            // Each string is wrapped in a one-element array, matching the first-element read in
            // fromGenericDocument.
            genericDocumentBuilder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = healthMedicationDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            genericDocumentBuilder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = healthMedicationDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            genericDocumentBuilder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = healthMedicationDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            genericDocumentBuilder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocumentClass(potentialActionDataDocument));
        }
        String contentId = healthMedicationDataDocument.contentId;
        if (contentId != null) {
            // contentId is read from the field directly, while the properties below go through
            // getters.
            genericDocumentBuilder.setPropertyString(new String[]{contentId}, "contentId");
        }
        // adherenceValue is written without a null check because it is a primitive long.
        genericDocumentBuilder.setPropertyLong("adherenceValue", healthMedicationDataDocument.getAdherenceValue());
        String adherenceSign = healthMedicationDataDocument.getAdherenceSign();
        if (adherenceSign != null) {
            genericDocumentBuilder.setPropertyString(new String[]{adherenceSign}, "adherenceSign");
        }
        String takenText = healthMedicationDataDocument.getTakenText();
        if (takenText != null) {
            genericDocumentBuilder.setPropertyString(new String[]{takenText}, "takenText");
        }
        String skippedText = healthMedicationDataDocument.getSkippedText();
        if (skippedText != null) {
            genericDocumentBuilder.setPropertyString(new String[]{skippedText}, "skippedText");
        }
        String missedText = healthMedicationDataDocument.getMissedText();
        if (missedText != null) {
            genericDocumentBuilder.setPropertyString(new String[]{missedText}, "missedText");
        }
        // The three quantities are written unconditionally. A zero count is stored as 0, not left
        // out.
        genericDocumentBuilder.setPropertyLong("takenQuantity", healthMedicationDataDocument.getTakenQuantity());
        genericDocumentBuilder.setPropertyLong("skippedQuantity", healthMedicationDataDocument.getSkippedQuantity());
        genericDocumentBuilder.setPropertyLong("missedQuantity", healthMedicationDataDocument.getMissedQuantity());
        ImageResourceDataDocument takenIcon = healthMedicationDataDocument.getTakenIcon();
        if (takenIcon != null) {
            // Icons are written only when present, each converted separately even if two fields
            // share one image object.
            genericDocumentBuilder.setPropertyDocument("takenIcon", GenericDocument2.fromDocumentClass(takenIcon));
        }
        ImageResourceDataDocument skippedIcon = healthMedicationDataDocument.getSkippedIcon();
        if (skippedIcon != null) {
            genericDocumentBuilder.setPropertyDocument("skippedIcon", GenericDocument2.fromDocumentClass(skippedIcon));
        }
        ImageResourceDataDocument missedIcon = healthMedicationDataDocument.getMissedIcon();
        if (missedIcon != null) {
            genericDocumentBuilder.setPropertyDocument("missedIcon", GenericDocument2.fromDocumentClass(missedIcon));
        }
        // Builds the document with every property set above. Absent optional properties simply do
        // not appear in it.
        return genericDocumentBuilder.build();
    }
}
