/*
 * Builds the "ContextualInsightData:HealthSleepCoaching" schema and converts
 * HealthSleepCoachingDataDocument objects to and from GenericDocument2 records of that schema.
 * getSchema adds properties to one SchemaBuilder in a fixed sequence, checking each directly added
 * name against the builder's shared name set. toGenericDocument writes each non-null field as a
 * single-valued property. fromGenericDocumentImpl reads them back, taking the first array element
 * for strings and converting the two nested documents, refreshDocumentAction and animalIcon,
 * through the passed document map. The PotentialAction and ImageResource classes behind those
 * nested properties are reported as dependencies so their schemas are available alongside this
 * one.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.layout.CommonUtilsKt;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import support.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.DocumentClassMap;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import exceptions.DuplicatePropertyException;

import parcel.DocumentMetadata;
import parcel.DocumentPropertyConfig;
import parcel.LongPropertyType;
import parcel.PropertyConfig;

import helpers.PropertyAdder;

/**
 * Stateless converter: every method works only on its arguments and the SCHEMA_NAME constant, so
 * one instance can serve any number of conversions.
 */
public final class $$__AppSearch__HealthSleepCoachingDataDocument implements DocumentConverter {
  /**
   * getSchemaName and toGenericDocument use this constant, while getSchema repeats the same
   * literal at the builder, so a rename must change both places.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:HealthSleepCoaching";

  @Override
  public AppSearchSchema2 getSchema() {
    // The property names are locals used by the schema builder, while the conversion methods below
    // repeat them as literals; any rename has to be made in all three methods.
    String PROP_SCHEMA_VERSION = "schemaVersion";
    String PROP_REASON_DESCRIPTION = "reasonDescription";
    String PROP_INSIGHT_MESSAGE_TITLE = "insightMessageTitle";
    String PROP_INSIGHT_MESSAGE_DESCRIPTION = "insightMessageDescription";
    String PROP_REFRESH_DOCUMENT_ACTION = "refreshDocumentAction";
    String PROP_ANIMAL_ICON = "animalIcon";
    String PROP_CONTENT_ID = "contentId";
    String PROP_TRACKER_NAME = "trackerName";
    String PROP_HEALTH_MESSAGE_TITLE = "healthMessageTitle";
    String PROP_HEALTH_MESSAGE_DESCRIPTION = "healthMessageDescription";
    SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:HealthSleepCoaching");
    // This set belongs to the builder and records the names added directly in this method; a
    // second add of the same name returns false and triggers DuplicatePropertyException.
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    builder.prepare();
    // The checks pass constants: cardinality 2 within 1 to 3 and indexingType 0 within 0 to 1,
    // matching the values 2 and 0 given to the configs built next.
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    // schemaVersion is the only long-typed property; every other property is a string or a nested
    // document.
    PropertyConfig schemaVersionProperty = new PropertyConfig(PROP_SCHEMA_VERSION, 2, 2, null, null, null,
        new LongPropertyType(), null, null);
    // Copy the collections before changing a schema builder that was already built.
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String schemaVersionName = schemaVersionProperty.name;
    // For example, if PROP_REFRESH_DOCUMENT_ACTION were also set to "schemaVersion", the later add
    // at that property would return false and the build would stop with "Property defined more
    // than once: schemaVersion".
    if (!propertyNames.add(schemaVersionName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
    }
    // This nested chain takes the schemaVersion config and the names reasonDescription,
    // insightMessageTitle and insightMessageDescription, and its result becomes the name set
    // passed into refreshDocumentAction's document config.
    PropertyNameSet refreshDocumentActionNestedNames = SchemaUtils.finishStringPropertyAndNewNameSet(
        SchemaUtils.addPropertyAndStartString(builder,
            PropertyAdder.buildStringProperty(
                PropertyAdder.finishAndStartStringProperty(
                    PropertyAdder.appendAndStartStringProperty((ArrayList) builder.properties, schemaVersionProperty,
                        PROP_REASON_DESCRIPTION, 2, 0),
                    0, 0, builder, PROP_INSIGHT_MESSAGE_TITLE),
                2, 0, 0, 0),
            PROP_INSIGHT_MESSAGE_DESCRIPTION, 2, 0),
        0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // The nested names are copied into a new list, so the config does not hold the name set object
    // itself.
    DocumentPropertyConfig refreshDocumentActionIndexing = new DocumentPropertyConfig(
        new ArrayList<>(refreshDocumentActionNestedNames), false);
    // A document-typed property whose values must conform to the PotentialAction schema; that
    // class is listed in getDependencyDocumentClasses.
    PropertyConfig refreshDocumentActionProperty = new PropertyConfig(PROP_REFRESH_DOCUMENT_ACTION, 6, 2,
        "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null, null);
    // The same copy-on-build step is repeated before each later change, so a builder already
    // marked built is never changed through the collections it handed out.
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String refreshDocumentActionName = refreshDocumentActionProperty.name;
    if (!propertyNames.add(refreshDocumentActionName)) {
      throw new DuplicatePropertyException(
          SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
    }
    // Passes the refreshDocumentAction config to the helper chain together with the contentId and
    // trackerName names.
    builder.addProperty(PropertyAdder.buildStringProperty(
        PropertyAdder.finishAndStartStringProperty(
            PropertyAdder.appendAndStartStringProperty((ArrayList) builder.properties, refreshDocumentActionProperty,
                PROP_CONTENT_ID, 2, 0),
            0, 0, builder, PROP_TRACKER_NAME),
        2, 0, 0, 0));
    // Unlike refreshDocumentAction, animalIcon starts from an empty name set of its own, so its
    // document config receives an empty list.
    PropertyNameSet animalIconNestedNames = new PropertyNameSet(0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig animalIconIndexing = new DocumentPropertyConfig(new ArrayList<>(animalIconNestedNames),
        false);
    PropertyConfig animalIconProperty = new PropertyConfig(PROP_ANIMAL_ICON, 6, 2,
        "ContextualInsightData:ImageResource", null, animalIconIndexing, null, null, null);
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String animalIconName = animalIconProperty.name;
    if (!propertyNames.add(animalIconName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", animalIconName));
    }
    // The last helper chain passes the animalIcon config with the healthMessageTitle and
    // healthMessageDescription names before the schema is built.
    builder.addProperty(PropertyAdder.buildStringProperty(
        PropertyAdder.finishAndStartStringProperty(
            PropertyAdder.appendAndStartStringProperty((ArrayList) builder.properties, animalIconProperty,
                PROP_HEALTH_MESSAGE_TITLE, 2, 0),
            0, 0, builder, PROP_HEALTH_MESSAGE_DESCRIPTION),
        2, 0, 0, 0));
    return builder.build();
  }

  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public GenericDocument2 toGenericDocument(Object dataClass) {
    // Any argument that is not a HealthSleepCoachingDataDocument fails here with
    // ClassCastException.
    return toGenericDocument((HealthSleepCoachingDataDocument) dataClass);
  }

  public GenericDocument2 toGenericDocument(HealthSleepCoachingDataDocument document) {
    // The record takes its namespace and id from the document and is always tagged with
    // SCHEMA_NAME.
    GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
    // schemaVersion is written unconditionally, so a value of 0 is stored too; every other
    // property is written only when non-null, so a null field leaves that property absent.
    builder.setPropertyLong("schemaVersion", document.schemaVersion);
    if (document.reasonDescription != null) {
      builder.setPropertyString(new String[]{document.reasonDescription}, "reasonDescription");
    }
    if (document.insightMessageTitle != null) {
      builder.setPropertyString(new String[]{document.insightMessageTitle}, "insightMessageTitle");
    }
    if (document.insightMessageDescription != null) {
      builder.setPropertyString(new String[]{document.insightMessageDescription}, "insightMessageDescription");
    }
    if (document.refreshDocumentAction != null) {
      // Nested objects are converted into nested generic documents, stored under the property
      // name.
      builder.setPropertyDocument("refreshDocumentAction",
          GenericDocument2.fromDocument(document.refreshDocumentAction));
    }
    if (document.contentId != null) {
      builder.setPropertyString(new String[]{document.contentId}, "contentId");
    }
    // These four values are read through getters, while the earlier ones are read as fields
    // directly.
    String trackerName = document.getTrackerName();
    if (trackerName != null) {
      builder.setPropertyString(new String[]{trackerName}, "trackerName");
    }
    ImageResourceDataDocument animalIcon = document.getAnimalIcon();
    if (animalIcon != null) {
      builder.setPropertyDocument("animalIcon",
          GenericDocument2.fromDocument(animalIcon));
    }
    String healthMessageTitle = document.getHealthMessageTitle();
    if (healthMessageTitle != null) {
      builder.setPropertyString(new String[]{healthMessageTitle}, "healthMessageTitle");
    }
    String healthMessageDescription = document.getHealthMessageDescription();
    if (healthMessageDescription != null) {
      builder.setPropertyString(new String[]{healthMessageDescription}, "healthMessageDescription");
    }
    return builder.build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Lists the three document classes this converter depends on; PotentialActionDataDocument and
    // ImageResourceDataDocument back the two nested document properties.
    return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
  }

  public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentMap) {
    // Forwards the raw map to fromGenericDocumentImpl, which reads it as a map from String to List
    // of String.
    return fromGenericDocumentImpl(genericDoc, documentMap);
  }

  // This class has no implementation for the class-map variant; a call fails as with a missing method.
  @Override
  public Object fromGenericDocument(GenericDocument2 genericDoc,
      DocumentClassMap documentMap) {
    throw new AbstractMethodError();
  }

  /**
   * Converts a {@link GenericDocument2} to an instance of {@link HealthSleepCoachingDataDocument}.
   * The document map is passed on to convert the nested document properties.
   */
  public HealthSleepCoachingDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
      Map<String, List<String>> documentMap) {
    DocumentMetadata metadata = genericDoc.metadata;
    String namespace = metadata.namespace;
    String id = metadata.id;
    // The cast widens the getter's result to the primitive long stored on the document.
    long schemaVersion = (long) genericDoc.getPropertyLong("schemaVersion");
    String reasonDescription = null;
    String[] reasonDescriptionCopy = genericDoc.getPropertyStringArray("reasonDescription");
    // A missing or empty array leaves the field null; with several values only the first is kept,
    // so ["a", "b"] yields "a".
    if (reasonDescriptionCopy != null && reasonDescriptionCopy.length != 0) {
      reasonDescription = (String) reasonDescriptionCopy[0];
    }
    String insightMessageTitle = null;
    String[] insightMessageTitleCopy = genericDoc.getPropertyStringArray("insightMessageTitle");
    if (insightMessageTitleCopy != null && insightMessageTitleCopy.length != 0) {
      insightMessageTitle = (String) insightMessageTitleCopy[0];
    }
    String insightMessageDescription = null;
    String[] insightMessageDescriptionCopy = genericDoc.getPropertyStringArray("insightMessageDescription");
    if (insightMessageDescriptionCopy != null && insightMessageDescriptionCopy.length != 0) {
      insightMessageDescription = (String) insightMessageDescriptionCopy[0];
    }
    PotentialActionDataDocument refreshDocumentAction = null;
    GenericDocument2 refreshDocumentActionCopy = genericDoc.getPropertyDocument("refreshDocumentAction");
    if (refreshDocumentActionCopy != null) {
      // The document map is handed down so the nested record is converted with the same mapping as
      // its parent.
      refreshDocumentAction = (PotentialActionDataDocument) refreshDocumentActionCopy.toDocumentClass(
          PotentialActionDataDocument.class, documentMap);
    }
    String contentId = null;
    String[] contentIdCopy = genericDoc.getPropertyStringArray("contentId");
    if (contentIdCopy != null && contentIdCopy.length != 0) {
      contentId = (String) contentIdCopy[0];
    }
    String trackerName = null;
    String[] trackerNameCopy = genericDoc.getPropertyStringArray("trackerName");
    if (trackerNameCopy != null && trackerNameCopy.length != 0) {
      trackerName = (String) trackerNameCopy[0];
    }
    ImageResourceDataDocument animalIcon = null;
    GenericDocument2 animalIconCopy = genericDoc.getPropertyDocument("animalIcon");
    // A missing animalIcon property leaves the field null rather than creating an empty image
    // resource.
    if (animalIconCopy != null) {
      animalIcon = (ImageResourceDataDocument) animalIconCopy.toDocumentClass(ImageResourceDataDocument.class,
          documentMap);
    }
    String healthMessageTitle = null;
    String[] healthMessageTitleCopy = genericDoc.getPropertyStringArray("healthMessageTitle");
    if (healthMessageTitleCopy != null && healthMessageTitleCopy.length != 0) {
      healthMessageTitle = (String) healthMessageTitleCopy[0];
    }
    String healthMessageDescription = null;
    String[] healthMessageDescriptionCopy = genericDoc.getPropertyStringArray("healthMessageDescription");
    if (healthMessageDescriptionCopy != null && healthMessageDescriptionCopy.length != 0) {
      healthMessageDescription = (String) healthMessageDescriptionCopy[0];
    }
    // The constructor takes the namespace and seven fields; id, schemaVersion,
    // refreshDocumentAction and contentId are not among its arguments and are assigned after
    // construction.
    HealthSleepCoachingDataDocument document = new HealthSleepCoachingDataDocument(
        namespace,
        reasonDescription,
        insightMessageTitle,
        insightMessageDescription,
        trackerName,
        animalIcon,
        healthMessageTitle,
        healthMessageDescription
        );
    // Assigning these after construction means their values come only from the generic document,
    // whatever the constructor set them to.
    document.id = id;
    document.schemaVersion = schemaVersion;
    document.refreshDocumentAction = refreshDocumentAction;
    document.contentId = contentId;
    return document;
  }
}
