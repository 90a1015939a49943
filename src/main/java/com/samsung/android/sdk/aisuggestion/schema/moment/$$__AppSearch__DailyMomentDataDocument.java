/*
 * Converts between the DailyMomentDataDocument data class and a generic document, and describes
 * the stored shape as a schema named by SCHEMA_NAME. getSchema registers each property in a fixed
 * sequence on one SchemaBuilder. Every name it adds itself is also recorded in a shared name set,
 * so a repeat throws DuplicatePropertyException, and the schema is built only after the last
 * property. toGenericDocument writes each field under the same property names the schema declares
 * and skips null values. fromGenericDocument reads them back, keeping only the first value of each
 * single-valued property. The nested refreshDocumentAction property refers to the PotentialAction
 * schema type, which is why its data class appears among the dependency classes.
 */
package com.samsung.android.sdk.aisuggestion.schema.moment;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helpers.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;
import config.DocumentMetadata;

import builders.PropertyAdder;

import errors.DuplicatePropertyException;

/**
 * Class holding the schema and conversion routines for {@link DailyMomentDataDocument}.
 */
public final class $$__AppSearch__DailyMomentDataDocument implements DocumentConverter
{
    /**
     * Schema type name used both when building the schema and as the schema type of every generic
     * document that toGenericDocument creates, so documents and schema stay matched through this
     * one string.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:DailyMoment";
    
    /**
     * Returns the same constant that getSchema passes to the SchemaBuilder, so callers can learn
     * the type name without building the schema.
     */
    @Override
    public String getSchemaName() {
    	return SCHEMA_NAME;
    }
    
    /**
     * Builds the schema anew on each call. Properties are appended in the order shown, with the
     * nested helper chains interleaved between direct appends, so moving a block changes the
     * property order of the built schema. A repeated name throws before build is reached, so no
     * partial schema is returned.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // This name set is shared by every duplicate check below; add returns false when the name
        // is already present, and that false result is what raises the exception.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Each long property block opens with the same pair of checks on fixed constants, 2
        // against 1 and 3 labelled cardinality and 0 against 0 and 1 labelled indexingType, so
        // these calls depend only on the literals written here.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // The configuration is created before the copy step and the duplicate test, and it is not
        // appended in this block; it is handed into the helper chain below only after its name has
        // been accepted.
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections before changing them if the builder has already been built.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        // Worked case: if "schemaVersion" were already in the set, add returns false and the
        // exception message reads "Property defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Adds the previous property and the string properties that follow it.
        PropertyNameSet nestedPropertyNames = SchemaUtils.addAndCreateNameSet(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.configureString(PropertyAdder.addAndBeginNext(PropertyAdder.addAndBeginString(
                        (ArrayList) builder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0,
                        builder, "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0,
                builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The name set returned by the chain is copied into a new list before being passed,
        // together with false, to DocumentPropertyConfig; that config is attached only to
        // refreshDocumentAction.
        DocumentPropertyConfig documentConfig = new DocumentPropertyConfig(new ArrayList<>(nestedPropertyNames), false);
        // Document-typed property whose value is a nested document of the
        // "ContextualInsightData:PotentialAction" schema type; fromGenericDocument rebuilds it as
        // a PotentialActionDataDocument.
        PropertyConfig refreshDocumentActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, documentConfig, null, null, null);
        // Same copy step as before: when the built flag is set, the property list and type set are
        // replaced by fresh copies and the flag is cleared, so the appends that follow change only
        // the copies and the earlier collections are left as they were.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionProperty.name;
        // The duplicate test runs before the chain below appends this configuration, so a rejected
        // name never reaches the property list.
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Appends refreshDocumentAction, then begins the string properties contentId and momentId,
        // and passes the last pending configuration to builder.addProperty instead of appending it
        // to the list directly.
        builder.addProperty(PropertyAdder.configureString(PropertyAdder.addAndBeginNext(PropertyAdder.addAndBeginString(
                (ArrayList) builder.properties, refreshDocumentActionProperty, "contentId", 2, 0), 0, 0, builder,
                "momentId"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // startAt is declared as a long, and toGenericDocument writes it on every call without a
        // null check.
        PropertyConfig startAtProperty = new PropertyConfig("startAt", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String startAtName = startAtProperty.name;
        if (!propertyNames.add(startAtName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", startAtName));
        }
        ((ArrayList) builder.properties).add(startAtProperty);
        // endAt repeats the startAt pattern, including the unconditional write in
        // toGenericDocument.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig endAtProperty = new PropertyConfig("endAt", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String endAtName = endAtProperty.name;
        if (!propertyNames.add(endAtName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", endAtName));
        }
        // Appends endAt, then the string properties imagePathList, title, description and
        // mediaSessionMusicTitle. imagePathList alone is begun with 1 where the other strings pass
        // 2, and in the conversion methods it is also the only string property handled as a whole
        // array rather than by its first element.
        builder.addProperty(PropertyAdder.configureString(PropertyAdder.addAndBeginNext(SchemaUtils.addAndBeginString(
                builder, PropertyAdder.configureString(PropertyAdder.addAndBeginNext(PropertyAdder.addAndBeginString(
                        (ArrayList) builder.properties, endAtProperty, "imagePathList", 1, 0), 0, 0, builder,
                        "title"), 2, 0, 0, 0), "description", 2, 0), 0, 0, builder, "mediaSessionMusicTitle"),
                2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // mediaSessionMusicDuration has the same configuration as startAt, but toGenericDocument
        // writes it only when its Long is non-null.
        PropertyConfig musicDurationProperty = new PropertyConfig("mediaSessionMusicDuration", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String musicDurationName = musicDurationProperty.name;
        if (!propertyNames.add(musicDurationName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", musicDurationName));
        }
        // This chain ends in addString rather than addProperty, appending
        // mediaSessionMusicDuration followed by the string property mediaSessionVideoTitle.
        PropertyAdder.addString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, musicDurationProperty,
                "mediaSessionVideoTitle", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig sessionVideoDurationProperty = new PropertyConfig("mediaSessionVideoDuration", 2, 2, null, null,
                null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String sessionVideoDurationName = sessionVideoDurationProperty.name;
        if (!propertyNames.add(sessionVideoDurationName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", sessionVideoDurationName));
        }
        ((ArrayList) builder.properties).add(sessionVideoDurationProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // Latitude is built with 3, without a LongPropertyType and without the indexingType check;
        // both conversion methods treat it as a double.
        PropertyConfig latitudeProperty = new PropertyConfig("repLocationLatitude", 3, 2, null, null, null, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String latitudeName = latitudeProperty.name;
        if (!propertyNames.add(latitudeName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", latitudeName));
        }
        ((ArrayList) builder.properties).add(latitudeProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // Same form as latitude; the two location values are read back separately through
        // getDoubles.
        PropertyConfig longitudeProperty = new PropertyConfig("repLocationLongitude", 3, 2, null, null, null, null,
                null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String longitudeName = longitudeProperty.name;
        if (!propertyNames.add(longitudeName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", longitudeName));
        }
        // Appends repLocationLongitude and then videoPath, with the same addString ending as the
        // music block.
        PropertyAdder.addString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, longitudeProperty,
                "videoPath", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig videoDurationProperty = new PropertyConfig("videoDuration", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String videoDurationName = videoDurationProperty.name;
        if (!propertyNames.add(videoDurationName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", videoDurationName));
        }
        ((ArrayList) builder.properties).add(videoDurationProperty);
        // The four count properties from here on repeat the long pattern and are each appended
        // straight to the list; in toGenericDocument each is written only when its Long is
        // non-null.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig filteredCountProperty = new PropertyConfig("filteredCount", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String filteredCountName = filteredCountProperty.name;
        if (!propertyNames.add(filteredCountName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", filteredCountName));
        }
        ((ArrayList) builder.properties).add(filteredCountProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig failedOnDeviceCountProperty = new PropertyConfig("failedOnDeviceCount", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String failedOnDeviceCountName = failedOnDeviceCountProperty.name;
        if (!propertyNames.add(failedOnDeviceCountName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", failedOnDeviceCountName));
        }
        ((ArrayList) builder.properties).add(failedOnDeviceCountProperty);
        // Each failure counter is a separate long property, and fromGenericDocument reads each
        // with getLongs under its own first-element rule.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig failedMinimumImageCountProperty = new PropertyConfig("failedMinimumImageCount", 2, 2, null, null,
                null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String failedMinimumImageCountName = failedMinimumImageCountProperty.name;
        if (!propertyNames.add(failedMinimumImageCountName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", failedMinimumImageCountName));
        }
        ((ArrayList) builder.properties).add(failedMinimumImageCountProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig failedMinimumContentsCountProperty = new PropertyConfig("failedMinimumContentsCount", 2, 2,
                null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String failedMinimumContentsCountName = failedMinimumContentsCountProperty.name;
        if (!propertyNames.add(failedMinimumContentsCountName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", failedMinimumContentsCountName));
        }
        ((ArrayList) builder.properties).add(failedMinimumContentsCountProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // isWeeklyMoment uses 4 and skips the indexingType check; it is the boolean property that
        // fromGenericDocument reads through castProperty.
        PropertyConfig weeklyMomentProperty = new PropertyConfig("isWeeklyMoment", 4, 2, null, null, null, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeSet = new LinkedHashSet<>((LinkedHashSet) builder.typeSet);
            builder.built = false;
        }
        String weeklyMomentName = weeklyMomentProperty.name;
        if (!propertyNames.add(weeklyMomentName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", weeklyMomentName));
        }
        ((ArrayList) builder.properties).add(weeklyMomentProperty);
        // Reached only after every name has passed its duplicate check, with isWeeklyMoment as the
        // last property appended.
        return builder.build();
    }
    
    @Override
    public GenericDocument2 toGenericDocument(Object cls) {
        // Interface entry point; the cast throws ClassCastException for any object that is not a
        // DailyMomentDataDocument, before any property is written.
        return toGenericDocument((DailyMomentDataDocument)cls);
    }
    
    /**
     * Converts a {@link DailyMomentDataDocument} into a {@link GenericDocument2}.
     */
    public GenericDocument2 toGenericDocument(DailyMomentDataDocument dataClass) {
        // Namespace and id come from the data class fields and the schema type is SCHEMA_NAME, so
        // the result matches the schema that getSchema builds.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, SCHEMA_NAME);
        // schemaVersion, startAt and endAt are written unconditionally; every other property is
        // written only when its value is non-null, so an absent value leaves the property unset
        // instead of storing an empty entry.
        builder.setPropertyLong("schemaVersion", dataClass.schemaVersion);
        if (dataClass.reasonDescription != null) {
            // A single string is wrapped in a one-element array because the builder takes string
            // properties as arrays; fromGenericDocument reverses this by taking element 0.
            builder.setPropertyString(new String[]{dataClass.reasonDescription}, "reasonDescription");
        }
        if (dataClass.insightMessageTitle != null) {
            builder.setPropertyString(new String[]{dataClass.insightMessageTitle}, "insightMessageTitle");
        }
        if (dataClass.insightMessageDescription != null) {
            builder.setPropertyString(new String[]{dataClass.insightMessageDescription}, "insightMessageDescription");
        }
        if (dataClass.refreshDocumentAction != null) {
            // The nested action is first converted into its own generic document and then stored
            // under the document property that the schema declares with the PotentialAction type.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(dataClass.refreshDocumentAction));
        }
        if (dataClass.contentId != null) {
            builder.setPropertyString(new String[]{dataClass.contentId}, "contentId");
        }
        // From here on, values are read through getters instead of direct field access; the null
        // checks follow the same rule.
        String momentId = dataClass.getMomentId();
        if (momentId != null) {
            builder.setPropertyString(new String[]{momentId}, "momentId");
        }
        builder.setPropertyLong("startAt", dataClass.getStartAt());
        builder.setPropertyLong("endAt", dataClass.getEndAt());
        List imagePathList = dataClass.getImagePathList();
        if (imagePathList != null) {
            // An empty list still becomes an empty String[0] array and is written; only a null
            // list skips the property. For example, ["a.jpg", "b.jpg"] becomes a two-element array
            // and returns from fromGenericDocument as a two-element list.
            builder.setPropertyString((String[]) imagePathList.toArray(new String[0]), "imagePathList");
        }
        String title = dataClass.getTitle();
        if (title != null) {
            builder.setPropertyString(new String[]{title}, "title");
        }
        String description = dataClass.getDescription();
        if (description != null) {
            builder.setPropertyString(new String[]{description}, "description");
        }
        String mediaSessionMusicTitle = dataClass.getMediaSessionMusicTitle();
        if (mediaSessionMusicTitle != null) {
            builder.setPropertyString(new String[]{mediaSessionMusicTitle}, "mediaSessionMusicTitle");
        }
        Long mediaSessionMusicDuration = dataClass.getMediaSessionMusicDuration();
        if (mediaSessionMusicDuration != null) {
            builder.setPropertyLong("mediaSessionMusicDuration", mediaSessionMusicDuration);
        }
        String mediaSessionVideoTitle = dataClass.getMediaSessionVideoTitle();
        if (mediaSessionVideoTitle != null) {
            builder.setPropertyString(new String[]{mediaSessionVideoTitle}, "mediaSessionVideoTitle");
        }
        Long mediaSessionVideoDuration = dataClass.getMediaSessionVideoDuration();
        if (mediaSessionVideoDuration != null) {
            builder.setPropertyLong("mediaSessionVideoDuration", mediaSessionVideoDuration);
        }
        Double repLocationLatitude = dataClass.getRepLocationLatitude();
        // Latitude and longitude are written independently, so a document can carry one without
        // the other.
        if (repLocationLatitude != null) {
            builder.setPropertyDouble("repLocationLatitude", repLocationLatitude);
        }
        Double repLocationLongitude = dataClass.getRepLocationLongitude();
        if (repLocationLongitude != null) {
            builder.setPropertyDouble("repLocationLongitude", repLocationLongitude);
        }
        String videoPath = dataClass.getVideoPath();
        if (videoPath != null) {
            builder.setPropertyString(new String[]{videoPath}, "videoPath");
        }
        Long videoDuration = dataClass.getVideoDuration();
        if (videoDuration != null) {
            builder.setPropertyLong("videoDuration", videoDuration);
        }
        Long filteredCount = dataClass.getFilteredCount();
        if (filteredCount != null) {
            builder.setPropertyLong("filteredCount", filteredCount);
        }
        Long failedOnDeviceCount = dataClass.getFailedOnDeviceCount();
        if (failedOnDeviceCount != null) {
            builder.setPropertyLong("failedOnDeviceCount", failedOnDeviceCount);
        }
        Long failedMinimumImageCount = dataClass.getFailedMinimumImageCount();
        if (failedMinimumImageCount != null) {
            builder.setPropertyLong("failedMinimumImageCount", failedMinimumImageCount);
        }
        Long failedMinimumContentsCount = dataClass.getFailedMinimumContentsCount();
        if (failedMinimumContentsCount != null) {
            builder.setPropertyLong("failedMinimumContentsCount", failedMinimumContentsCount);
        }
        Boolean weeklyMoment = dataClass.isWeeklyMoment();
        if (weeklyMoment != null) {
            // Written only when non-null, so an explicit false is stored while an unset flag
            // leaves the property out.
            builder.setPropertyBoolean("isWeeklyMoment", weeklyMoment);
        }
        return builder.build();
    }

	/**
     * Converts a {@link GenericDocument2} into a {@link DailyMomentDataDocument}.
     */
    @Override
    public DailyMomentDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String> > refDocIds) {
        // Namespace and id are taken from the document metadata rather than from properties; id is
        // applied after construction because the constructor does not take it.
        DocumentMetadata _global_metadata = genericDoc.metadata;
        String namespace = _global_metadata.namespace;
        String id = _global_metadata.id;
        // schemaVersion, startAt and endAt are read with getLong directly, without the
        // null-and-empty guard that the optional properties use; what a missing property yields is
        // decided by GenericDocument2.
        long schemaVersion = genericDoc.getLong("schemaVersion");
        String reasonDescription = null;
        String[] reasonDescription_cache = genericDoc.getStrings("reasonDescription");
        // Optional single strings follow one rule: null when the property is absent or has no
        // values, otherwise the first value. For example, ["x", "y"] yields "x", and the second
        // value is dropped.
        if (reasonDescription_cache != null && reasonDescription_cache.length != 0) {
            reasonDescription = reasonDescription_cache[0];
        }
        String insightMessageTitle = null;
        String[] insightMessageTitle_cache = genericDoc.getStrings("insightMessageTitle");
        if (insightMessageTitle_cache != null && insightMessageTitle_cache.length != 0) {
            insightMessageTitle = insightMessageTitle_cache[0];
        }
        String insightMessageDescription = null;
        String[] insightMessageDescription_cache = genericDoc.getStrings("insightMessageDescription");
        if (insightMessageDescription_cache != null && insightMessageDescription_cache.length != 0) {
            insightMessageDescription = insightMessageDescription_cache[0];
        }
        GenericDocument2 refreshDocumentAction_cache = genericDoc.getDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = null;
        if (refreshDocumentAction_cache != null) {
            // The nested document is turned back into a PotentialActionDataDocument, with
            // refDocIds passed through unchanged; when the property is absent the field stays
            // null.
            refreshDocumentAction = (PotentialActionDataDocument) refreshDocumentAction_cache.toDocumentClass(PotentialActionDataDocument.class, refDocIds);
        }
        String contentId = null;
        String[] contentId_cache = genericDoc.getStrings("contentId");
        if (contentId_cache != null && contentId_cache.length != 0) {
            contentId = contentId_cache[0];
        }
        String momentId = null;
        String[] momentId_cache = genericDoc.getStrings("momentId");
        if (momentId_cache != null && momentId_cache.length != 0) {
            momentId = momentId_cache[0];
        }
        long startAt = genericDoc.getLong("startAt");
        long endAt = genericDoc.getLong("endAt");
        List<String> imagePathList = null;
        String[] imagePathList_cache = genericDoc.getStrings("imagePathList");
        // Unlike the single-valued strings, an empty array is kept: [] becomes an empty list, and
        // only an absent property yields null. Arrays.asList returns a fixed-size list backed by
        // the array, so adding to or removing from it throws.
        if (imagePathList_cache != null) {
            imagePathList = Arrays.asList(imagePathList_cache);
        }
        String title = null;
        String[] title_cache = genericDoc.getStrings("title");
        if (title_cache != null && title_cache.length != 0) {
            title = title_cache[0];
        }
        String description = null;
        String[] description_cache = genericDoc.getStrings("description");
        if (description_cache != null && description_cache.length != 0) {
            description = description_cache[0];
        }
        String mediaSessionMusicTitle = null;
        String[] mediaSessionMusicTitle_cache = genericDoc.getStrings("mediaSessionMusicTitle");
        if (mediaSessionMusicTitle_cache != null && mediaSessionMusicTitle_cache.length != 0) {
            mediaSessionMusicTitle = mediaSessionMusicTitle_cache[0];
        }
        Long mediaSessionMusicDuration = null;
        // Optional longs use the same rule as strings: the first element is boxed into a Long, or
        // null is kept when the array is absent or empty.
        long[] mediaSessionMusicDuration_cache = genericDoc.getLongs("mediaSessionMusicDuration");
        if (mediaSessionMusicDuration_cache != null && mediaSessionMusicDuration_cache.length != 0) {
            mediaSessionMusicDuration = mediaSessionMusicDuration_cache[0];
        }
        String mediaSessionVideoTitle = null;
        String[] mediaSessionVideoTitle_cache = genericDoc.getStrings("mediaSessionVideoTitle");
        if (mediaSessionVideoTitle_cache != null && mediaSessionVideoTitle_cache.length != 0) {
            mediaSessionVideoTitle = mediaSessionVideoTitle_cache[0];
        }
        Long mediaSessionVideoDuration = null;
        long[] mediaSessionVideoDuration_cache = genericDoc.getLongs("mediaSessionVideoDuration");
        if (mediaSessionVideoDuration_cache != null && mediaSessionVideoDuration_cache.length != 0) {
            mediaSessionVideoDuration = mediaSessionVideoDuration_cache[0];
        }
        Double repLocationLatitude = null;
        // Doubles follow the same first-element rule through getDoubles, boxing into a Double.
        double[] repLocationLatitude_cache = genericDoc.getDoubles("repLocationLatitude");
        if (repLocationLatitude_cache != null && repLocationLatitude_cache.length != 0) {
            repLocationLatitude = repLocationLatitude_cache[0];
        }
        Double repLocationLongitude = null;
        double[] repLocationLongitude_cache = genericDoc.getDoubles("repLocationLongitude");
        if (repLocationLongitude_cache != null && repLocationLongitude_cache.length != 0) {
            repLocationLongitude = repLocationLongitude_cache[0];
        }
        String videoPath = null;
        String[] videoPath_cache = genericDoc.getStrings("videoPath");
        if (videoPath_cache != null && videoPath_cache.length != 0) {
            videoPath = videoPath_cache[0];
        }
        Long videoDuration = null;
        long[] videoDuration_cache = genericDoc.getLongs("videoDuration");
        if (videoDuration_cache != null && videoDuration_cache.length != 0) {
            videoDuration = videoDuration_cache[0];
        }
        Long filteredCount = null;
        long[] filteredCount_cache = genericDoc.getLongs("filteredCount");
        if (filteredCount_cache != null && filteredCount_cache.length != 0) {
            filteredCount = filteredCount_cache[0];
        }
        Long failedOnDeviceCount = null;
        long[] failedOnDeviceCount_cache = genericDoc.getLongs("failedOnDeviceCount");
        if (failedOnDeviceCount_cache != null && failedOnDeviceCount_cache.length != 0) {
            failedOnDeviceCount = failedOnDeviceCount_cache[0];
        }
        Long failedMinimumImageCount = null;
        long[] failedMinimumImageCount_cache = genericDoc.getLongs("failedMinimumImageCount");
        if (failedMinimumImageCount_cache != null && failedMinimumImageCount_cache.length != 0) {
            failedMinimumImageCount = failedMinimumImageCount_cache[0];
        }
        Long failedMinimumContentsCount = null;
        long[] failedMinimumContentsCount_cache = genericDoc.getLongs("failedMinimumContentsCount");
        if (failedMinimumContentsCount_cache != null && failedMinimumContentsCount_cache.length != 0) {
            failedMinimumContentsCount = failedMinimumContentsCount_cache[0];
        }
        Boolean isWeeklyMoment = null;
        // No typed boolean getter is used here: the raw property is fetched and cast to boolean[]
        // through castProperty, then its first element is boxed, and null is kept when the array
        // is absent or empty.
        boolean[] isWeeklyMoment_cache = (boolean[]) GenericDocument2.castProperty("isWeeklyMoment",
                genericDoc.getProperty("isWeeklyMoment"), boolean[].class);
        if (isWeeklyMoment_cache != null && isWeeklyMoment_cache.length != 0) {
            isWeeklyMoment = isWeeklyMoment_cache[0];
        }
        // The constructor receives the namespace and the values read above, in this order. id,
        // schemaVersion, refreshDocumentAction and contentId are not constructor arguments.
        // Several neighbouring arguments share a type, such as title and description, so
        // reordering them would compile and still swap the values.
        DailyMomentDataDocument dataClass = new DailyMomentDataDocument(
                namespace,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription,
                momentId,
                startAt,
                endAt,
                imagePathList,
                title,
                description,
                mediaSessionMusicTitle,
                mediaSessionMusicDuration,
                mediaSessionVideoTitle,
                mediaSessionVideoDuration,
                repLocationLatitude,
                repLocationLongitude,
                videoPath,
                videoDuration,
                filteredCount,
                failedOnDeviceCount,
                failedMinimumImageCount,
                failedMinimumContentsCount,
                isWeeklyMoment);
        // These four assignments follow construction because the constructor does not accept these
        // values; without them, the id, schemaVersion, nested action and contentId read above
        // would be discarded.
        dataClass.id = id;
        dataClass.schemaVersion = schemaVersion;
        dataClass.refreshDocumentAction = refreshDocumentAction;
        dataClass.contentId = contentId;
        return dataClass;
    }

    /**
     * Reports the data classes this converter depends on, so they can be handled together with
     * this one.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Returns AppDomainDataDocument and PotentialActionDataDocument; the latter backs the
        // nested refreshDocumentAction property that both conversion methods handle.
        return SchemaUtils.listOf(
                com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument.class,
                com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument.class);
    }
}
