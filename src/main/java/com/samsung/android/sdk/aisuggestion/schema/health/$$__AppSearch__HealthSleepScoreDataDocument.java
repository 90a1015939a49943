package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.layout.CommonUtilsKt;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentClassMap;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import errors.DuplicatePropertyException;

import model.DocumentMetadata;
import model.DocumentPropertyConfig;
import model.LongPropertyType;
import model.PropertyConfig;

import builders.PropertyAdder;

/**
 * The class is abstract only because the fromGenericDocument overload that takes a
 * DocumentClassMap has no body here. The converter keeps no instance state; SCHEMA_NAME is the
 * only value its methods share.
 */
public abstract class $$__AppSearch__HealthSleepScoreDataDocument implements DocumentConverter {
    /**
     * Written as the schema type of every document toGenericDocument builds, and passed to the
     * SchemaBuilder in getSchema, so stored documents and the schema agree on this one string.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthSleepScore";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    public HealthSleepScoreDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc, Map<String, List<String>> deps) {
        // Namespace and id come from the document metadata, not from properties, which mirrors
        // toGenericDocument passing them to the GenericDocumentBuilder constructor.
        DocumentMetadata documentMetadata = genericDoc.metadata;
        String namespace = documentMetadata.namespace;
        String id = documentMetadata.id;
        // Long properties go straight into primitives with no absent case handled here, unlike the
        // strings and nested documents below, which each have an explicit null path.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String[] reasonDescriptionArr = genericDoc.getPropertyStringArray("reasonDescription");
        // The length check comes before the index, so an empty array yields null instead of an
        // ArrayIndexOutOfBoundsException.
        String reasonDescription2 = (reasonDescriptionArr == null || reasonDescriptionArr.length == 0) ? null : reasonDescriptionArr[0];
        String[] sstr = genericDoc.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = (sstr == null || sstr.length == 0) ? null : sstr[0];
        String[] sstr2 = genericDoc.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = (sstr2 == null || sstr2.length == 0) ? null : sstr2[0];
        GenericDocument2 documentProperty = genericDoc.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = documentProperty != null ? (PotentialActionDataDocument) documentProperty.toDocumentClass(PotentialActionDataDocument.class, deps) : null;
        String[] sstr3 = genericDoc.getPropertyStringArray("contentId");
        String contentId = (sstr3 == null || sstr3.length == 0) ? null : sstr3[0];
        String[] sstr4 = genericDoc.getPropertyStringArray("trackerName");
        String trackerName = (sstr4 == null || sstr4.length == 0) ? null : sstr4[0];
        // score and scoreDiff are read the same way as schemaVersion, so they have no null case in
        // this method.
        long score = genericDoc.getPropertyLong("score");
        long scoreDiff = genericDoc.getPropertyLong("scoreDiff");
        GenericDocument2 documentProperty2 = genericDoc.getPropertyDocument("sleepTypeIcon");
        // Each icon and graph below repeats this same null-guarded conversion to
        // ImageResourceDataDocument; only the property name changes.
        ImageResourceDataDocument sleepTypeIcon = documentProperty2 != null ? (ImageResourceDataDocument) documentProperty2.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        GenericDocument2 documentProperty3 = genericDoc.getPropertyDocument("characterIcon");
        ImageResourceDataDocument characterIcon = documentProperty3 != null ? (ImageResourceDataDocument) documentProperty3.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        GenericDocument2 documentProperty4 = genericDoc.getPropertyDocument("bedtimeIcon");
        ImageResourceDataDocument bedtimeIcon = documentProperty4 != null ? (ImageResourceDataDocument) documentProperty4.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        String[] sstr5 = genericDoc.getPropertyStringArray("bedtime");
        String bedtime = (sstr5 == null || sstr5.length == 0) ? null : sstr5[0];
        GenericDocument2 documentProperty5 = genericDoc.getPropertyDocument("wakeupTimeIcon");
        ImageResourceDataDocument wakeupTimeIcon = documentProperty5 != null ? (ImageResourceDataDocument) documentProperty5.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        String[] sstr6 = genericDoc.getPropertyStringArray("wakeupTime");
        String wakeupTime = (sstr6 == null || sstr6.length == 0) ? null : sstr6[0];
        GenericDocument2 documentProperty6 = genericDoc.getPropertyDocument("sleepDurationIcon");
        ImageResourceDataDocument sleepDurationIcon = documentProperty6 != null ? (ImageResourceDataDocument) documentProperty6.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        String[] sstr7 = genericDoc.getPropertyStringArray("sleepDuration");
        String sleepDuration = (sstr7 == null || sstr7.length == 0) ? null : sstr7[0];
        GenericDocument2 documentProperty7 = genericDoc.getPropertyDocument("sleepStageGraph");
        ImageResourceDataDocument sleepStageGraph = documentProperty7 != null ? (ImageResourceDataDocument) documentProperty7.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        GenericDocument2 documentProperty8 = genericDoc.getPropertyDocument("sleepStageGraphSmall");
        ImageResourceDataDocument sleepStageGraphSmall = documentProperty8 != null ? (ImageResourceDataDocument) documentProperty8.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        GenericDocument2 documentProperty9 = genericDoc.getPropertyDocument("sleepStageGraphMid");
        ImageResourceDataDocument sleepStageGraphMid = documentProperty9 != null ? (ImageResourceDataDocument) documentProperty9.toDocumentClass(ImageResourceDataDocument.class, deps) : null;
        GenericDocument2 documentProperty10 = genericDoc.getPropertyDocument("sleepStageGraphBig");
        // The constructor takes namespace and then the sleep values by position, and the last
        // graph is converted inline as the final argument. Several neighbouring arguments share a
        // type (the icons, or the strings), so swapping two of them would still compile and
        // silently exchange values.
        HealthSleepScoreDataDocument healthSleepScoreDataDocument = new HealthSleepScoreDataDocument(namespace, reasonDescription2, insightMessageTitle, insightMessageDescription, trackerName, score, scoreDiff, sleepTypeIcon, characterIcon, bedtimeIcon, bedtime, wakeupTimeIcon, wakeupTime, sleepDurationIcon, sleepDuration, sleepStageGraph, sleepStageGraphSmall, sleepStageGraphMid, documentProperty10 != null ? (ImageResourceDataDocument) documentProperty10.toDocumentClass(ImageResourceDataDocument.class, deps) : null);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments.
        // They must be assigned after construction, or those values would be dropped on every
        // read.
        healthSleepScoreDataDocument.id = id;
        healthSleepScoreDataDocument.schemaVersion = schemaVersion;
        healthSleepScoreDataDocument.refreshDocumentAction = refreshDocumentAction;
        healthSleepScoreDataDocument.contentId = contentId;
        return healthSleepScoreDataDocument;
    }

    /**
     * Writes the typed object into a generic document. schemaVersion, score and scoreDiff are
     * written unconditionally. Each string is written only when non-null, as a one-element array,
     * and each nested object only when non-null, through GenericDocument2.fromDocument. A null
     * field is therefore absent from the document, and fromGenericDocumentImpl turns it back into
     * null.
     */
    public GenericDocument2 toGenericDocument(HealthSleepScoreDataDocument document) {
        // The object's namespace and id become the document metadata, and SCHEMA_NAME ties the
        // document to the schema returned by getSchema.
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
        genericDocumentBuilder.setPropertyLong("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // setPropertyString takes the value array first and the property name second, while
            // setPropertyLong and setPropertyDocument take the name first; keep that order when
            // adding a property.
            genericDocumentBuilder.setPropertyString(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            genericDocumentBuilder.setPropertyString(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            genericDocumentBuilder.setPropertyString(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested object is turned into its own generic document before being attached, so
            // its fields follow the nested type's conversion, not this one.
            genericDocumentBuilder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            genericDocumentBuilder.setPropertyString(new String[]{contentId}, "contentId");
        }
        // The earlier values are read as fields and these through getters; both sides must stay in
        // step with the property names used in fromGenericDocumentImpl.
        String trackerName = document.getTrackerName();
        if (trackerName != null) {
            genericDocumentBuilder.setPropertyString(new String[]{trackerName}, "trackerName");
        }
        // score and scoreDiff are primitives with no null guard, so a zero score is written as 0
        // instead of being omitted.
        genericDocumentBuilder.setPropertyLong("score", document.getScore());
        genericDocumentBuilder.setPropertyLong("scoreDiff", document.getScoreDiff());
        ImageResourceDataDocument sleepTypeIcon = document.getSleepTypeIcon();
        if (sleepTypeIcon != null) {
            genericDocumentBuilder.setPropertyDocument("sleepTypeIcon", GenericDocument2.fromDocument(sleepTypeIcon));
        }
        ImageResourceDataDocument characterIcon = document.getCharacterIcon();
        if (characterIcon != null) {
            genericDocumentBuilder.setPropertyDocument("characterIcon", GenericDocument2.fromDocument(characterIcon));
        }
        ImageResourceDataDocument bedtimeIcon = document.getBedtimeIcon();
        if (bedtimeIcon != null) {
            genericDocumentBuilder.setPropertyDocument("bedtimeIcon", GenericDocument2.fromDocument(bedtimeIcon));
        }
        // bedtime, wakeupTime and sleepDuration are plain strings written in the same guarded way
        // as the message strings, and each is stored separately from its icon.
        String bedtime = document.getBedtime();
        if (bedtime != null) {
            genericDocumentBuilder.setPropertyString(new String[]{bedtime}, "bedtime");
        }
        ImageResourceDataDocument wakeupTimeIcon = document.getWakeupTimeIcon();
        if (wakeupTimeIcon != null) {
            genericDocumentBuilder.setPropertyDocument("wakeupTimeIcon", GenericDocument2.fromDocument(wakeupTimeIcon));
        }
        String wakeupTime = document.getWakeupTime();
        if (wakeupTime != null) {
            genericDocumentBuilder.setPropertyString(new String[]{wakeupTime}, "wakeupTime");
        }
        ImageResourceDataDocument sleepDurationIcon = document.getSleepDurationIcon();
        if (sleepDurationIcon != null) {
            genericDocumentBuilder.setPropertyDocument("sleepDurationIcon", GenericDocument2.fromDocument(sleepDurationIcon));
        }
        String sleepDuration = document.getSleepDuration();
        if (sleepDuration != null) {
            genericDocumentBuilder.setPropertyString(new String[]{sleepDuration}, "sleepDuration");
        }
        ImageResourceDataDocument sleepStageGraph = document.getSleepStageGraph();
        if (sleepStageGraph != null) {
            genericDocumentBuilder.setPropertyDocument("sleepStageGraph", GenericDocument2.fromDocument(sleepStageGraph));
        }
        ImageResourceDataDocument sleepStageGraphSmall = document.getSleepStageGraphSmall();
        if (sleepStageGraphSmall != null) {
            genericDocumentBuilder.setPropertyDocument("sleepStageGraphSmall", GenericDocument2.fromDocument(sleepStageGraphSmall));
        }
        ImageResourceDataDocument sleepStageGraphMid = document.getSleepStageGraphMid();
        if (sleepStageGraphMid != null) {
            genericDocumentBuilder.setPropertyDocument("sleepStageGraphMid", GenericDocument2.fromDocument(sleepStageGraphMid));
        }
        // The largest graph is handled like the other graphs here, although on the reading side it
        // is converted inside the constructor call.
        ImageResourceDataDocument sleepStageGraphBig = document.getSleepStageGraphBig();
        if (sleepStageGraphBig != null) {
            genericDocumentBuilder.setPropertyDocument("sleepStageGraphBig", GenericDocument2.fromDocument(sleepStageGraphBig));
        }
        return genericDocumentBuilder.build();
    }

    /**
     * PotentialActionDataDocument and ImageResourceDataDocument are the types of the nested
     * document properties converted above. All three classes are returned together as one list.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    /**
     * Builds the schema by adding properties in this fixed order: schemaVersion,
     * reasonDescription, insightMessageTitle, insightMessageDescription, refreshDocumentAction,
     * contentId, trackerName, score, scoreDiff, sleepTypeIcon, characterIcon, bedtimeIcon,
     * bedtime, wakeupTimeIcon, wakeupTime, sleepDurationIcon, sleepDuration, then the four
     * sleepStageGraph variants. Each directly built property goes through the same steps: constant
     * range checks, config creation, unfreezing a built builder, name registration, then
     * appending.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builderSchema = new SchemaBuilder(SCHEMA_NAME);
        // Every duplicate check below adds to this one set. Because add returns false for a name
        // already present, checking and registering a name happen in a single step.
        PropertyNameSet propertyNames = (PropertyNameSet) builderSchema.propertyNameSet;
        builderSchema.prepare();
        // These checks test the constant 2 against the range 1 to 3 and 0 against 0 to 1, so they
        // can only fail if these constants are edited out of range.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // A long property gets a LongPropertyType and nulls in the nested slots. The nested
        // document properties below use 6 instead of the first 2, put a nested schema name and a
        // DocumentPropertyConfig in those slots, and leave the type slot null.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing them if the builder was already built
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        // The name is registered before the config is appended, so a duplicate throws and nothing
        // is added; for example, adding score twice makes add return false on the second call and
        // throws an exception whose message carries that name.
        String schemaVersionName = schemaVersionConfig.name;
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Inner calls run first. schemaVersionConfig is handed to the innermost call together with
        // the properties list, and that call is its only route into the list. reasonDescription,
        // insightMessageTitle and insightMessageDescription are then passed as string property
        // names in that order. The name set the chain returns becomes the nested property list of
        // refreshDocumentAction.
        PropertyNameSet refreshDocumentActionNames = SchemaUtils.finishStringAndNewSet(SchemaUtils.addToBuilderAndStartString(builderSchema,
                PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builderSchema.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builderSchema,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builderSchema, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The name set is copied into a new ArrayList before it is wrapped, with false as the
        // second argument; every nested document property below is configured the same way.
        DocumentPropertyConfig schemaConfig = new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionNames), false);
        // The nested type is named by its schema name string, not by class, and shares the
        // ContextualInsightData prefix with SCHEMA_NAME.
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, schemaConfig, null, null, null);
        // This is the same unfreeze guard described above, repeated before each later name is
        // registered so that no append lands on collections the builder marked as built.
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // refreshDocumentActionConfig and the properties list are passed to the helper chain, and
        // contentId and trackerName are passed as string names in that order. The result goes to
        // addProperty and no name set is kept, because the next property, score, is a long.
        builderSchema.addProperty(PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builderSchema.properties, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builderSchema, "trackerName"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig scoreConfig = new PropertyConfig("score", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String scoreName = scoreConfig.name;
        if (!propertyNames.add(scoreName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", scoreName));
        }
        ((ArrayList) builderSchema.properties).add(scoreConfig);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig scoreDiffConfig = new PropertyConfig("scoreDiff", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String scoreDiffName = scoreDiffConfig.name;
        if (!propertyNames.add(scoreDiffName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", scoreDiffName));
        }
        // scoreDiffConfig is passed with the properties list, and the returned name set becomes
        // the nested property list of sleepTypeIcon. Each image property below feeds the next in
        // this chained way.
        PropertyNameSet sleepTypeIconNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, scoreDiffConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepTypeIconSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepTypeIconNames), false);
        // The image properties all reference the ImageResource schema name, matching the
        // ImageResourceDataDocument conversions in both directions.
        PropertyConfig sleepTypeIconConfig = new PropertyConfig("sleepTypeIcon", 6, 2, "ContextualInsightData:ImageResource", null, sleepTypeIconSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepTypeIconName = sleepTypeIconConfig.name;
        if (!propertyNames.add(sleepTypeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepTypeIconName));
        }
        // The same helper that handled scoreDiff is used here, with the icon config as input, so
        // the list order keeps following call order.
        PropertyNameSet characterIconNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, sleepTypeIconConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig characterIconSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(characterIconNames), false);
        PropertyConfig characterIconConfig = new PropertyConfig("characterIcon", 6, 2, "ContextualInsightData:ImageResource", null, characterIconSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String characterIconName = characterIconConfig.name;
        if (!propertyNames.add(characterIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", characterIconName));
        }
        PropertyNameSet bedtimeIconNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, characterIconConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig bedtimeIconSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(bedtimeIconNames), false);
        PropertyConfig bedtimeIconConfig = new PropertyConfig("bedtimeIcon", 6, 2, "ContextualInsightData:ImageResource", null, bedtimeIconSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String bedtimeIconName = bedtimeIconConfig.name;
        if (!propertyNames.add(bedtimeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", bedtimeIconName));
        }
        // bedtimeIconConfig is passed together with the bedtime string name, so in call order
        // bedtime follows bedtimeIcon. The returned set feeds wakeupTimeIcon.
        PropertyNameSet wakeupTimeIconNames = SchemaUtils.finishStringAndNewSet(PropertyAdder.addAndStartString((ArrayList) builderSchema.properties, bedtimeIconConfig, "bedtime", 2, 0), 0, 0, builderSchema, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig wakeupTimeIconSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(wakeupTimeIconNames), false);
        PropertyConfig wakeupTimeIconConfig = new PropertyConfig("wakeupTimeIcon", 6, 2, "ContextualInsightData:ImageResource", null, wakeupTimeIconSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String wakeupTimeIconName = wakeupTimeIconConfig.name;
        if (!propertyNames.add(wakeupTimeIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", wakeupTimeIconName));
        }
        // wakeupTimeIcon is paired with the wakeupTime string name in the same way, and the result
        // feeds sleepDurationIcon.
        PropertyNameSet sleepDurationIconNames = SchemaUtils.finishStringAndNewSet(PropertyAdder.addAndStartString((ArrayList) builderSchema.properties, wakeupTimeIconConfig, "wakeupTime", 2, 0), 0, 0, builderSchema, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepDurationIconSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepDurationIconNames), false);
        PropertyConfig sleepDurationIconConfig = new PropertyConfig("sleepDurationIcon", 6, 2, "ContextualInsightData:ImageResource", null, sleepDurationIconSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepDurationIconName = sleepDurationIconConfig.name;
        if (!propertyNames.add(sleepDurationIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepDurationIconName));
        }
        // The last icon-then-string pairing passes sleepDurationIcon with the sleepDuration string
        // name; from here on only image properties remain.
        PropertyNameSet sleepStageGraphNames = SchemaUtils.finishStringAndNewSet(PropertyAdder.addAndStartString((ArrayList) builderSchema.properties, sleepDurationIconConfig, "sleepDuration", 2, 0), 0, 0, builderSchema, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepStageGraphSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepStageGraphNames), false);
        PropertyConfig sleepStageGraphConfig = new PropertyConfig("sleepStageGraph", 6, 2, "ContextualInsightData:ImageResource", null, sleepStageGraphSchemaConfig, null, null, null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepStageGraphName = sleepStageGraphConfig.name;
        if (!propertyNames.add(sleepStageGraphName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepStageGraphName));
        }
        // The graph variants are chained through addAndCreate like the earlier icons, so each
        // variant's config is passed to the helper with the list before the next variant is built.
        PropertyNameSet sleepStageGraphSmallNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, sleepStageGraphConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepStageGraphSmallSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepStageGraphSmallNames), false);
        PropertyConfig sleepStageGraphSmallConfig = new PropertyConfig("sleepStageGraphSmall", 6, 2, "ContextualInsightData:ImageResource", null, sleepStageGraphSmallSchemaConfig, null, null,
                null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepStageGraphSmallName = sleepStageGraphSmallConfig.name;
        if (!propertyNames.add(sleepStageGraphSmallName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepStageGraphSmallName));
        }
        PropertyNameSet sleepStageGraphMidNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, sleepStageGraphSmallConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepStageGraphMidSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepStageGraphMidNames), false);
        PropertyConfig sleepStageGraphMidConfig = new PropertyConfig("sleepStageGraphMid", 6, 2, "ContextualInsightData:ImageResource", null, sleepStageGraphMidSchemaConfig, null, null,
                null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepStageGraphMidName = sleepStageGraphMidConfig.name;
        if (!propertyNames.add(sleepStageGraphMidName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepStageGraphMidName));
        }
        // This passes sleepStageGraphMidConfig to the helper, and the returned set becomes the
        // nested property list of the final graph variant.
        PropertyNameSet sleepStageGraphBigNames = CommonUtilsKt.addAndCreate((ArrayList) builderSchema.properties, sleepStageGraphMidConfig, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig sleepStageGraphBigSchemaConfig = new DocumentPropertyConfig(new ArrayList<>(sleepStageGraphBigNames), false);
        PropertyConfig sleepStageGraphBigConfig = new PropertyConfig("sleepStageGraphBig", 6, 2, "ContextualInsightData:ImageResource", null, sleepStageGraphBigSchemaConfig, null, null,
                null);
        if (builderSchema.built) {
            builderSchema.properties = new ArrayList<>((ArrayList) builderSchema.properties);
            builderSchema.orderedSet = new LinkedHashSet<>((LinkedHashSet) builderSchema.orderedSet);
            builderSchema.built = false;
        }
        String sleepStageGraphBigName = sleepStageGraphBigConfig.name;
        if (!propertyNames.add(sleepStageGraphBigName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", sleepStageGraphBigName));
        }
        ((ArrayList) builderSchema.properties).add(sleepStageGraphBigConfig);
        // Every property above has been registered in propertyNames before the configs are turned
        // into the schema, so reaching this call means no name was repeated.
        return builderSchema.build();
    }

    /**
     * This is the untyped entry point. It forwards to fromGenericDocumentImpl, and the raw Map is
     * passed through unchecked as the deps map.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument2, Map map) {
        return fromGenericDocumentImpl(genericDocument2, map);
    }

    /**
     * The cast means any other object type fails with ClassCastException before conversion. A null
     * argument passes the cast and then fails on the first field read.
     */
    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        return toGenericDocument((HealthSleepScoreDataDocument) obj);
    }

    /**
     * This overload takes a DocumentClassMap instead of the Map used by the implemented
     * fromGenericDocument, and it is left for a subclass to provide.
     */
    public abstract Object fromGenericDocument(GenericDocument2 genericDoc, DocumentClassMap documentClassMap);
}
