/*
 * Converts HealthWaterDataDocument objects to and from the generic document form, and declares the
 * matching "ContextualInsightData:HealthWater" schema. getSchema uses one SchemaBuilder to
 * register ten properties in a fixed order and throws DuplicatePropertyException on a repeated
 * name. toGenericDocument writes each field under those property names. fromGenericDocument reads
 * them back and converts the three nested documents with the schema graph it is given. The names
 * must match across all three methods, because a mismatch leaves a string or nested field null
 * after a round trip.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import collect.PropertyNameSet;

import app.layout.CommonUtilsKt;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import errors.DuplicatePropertyException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import props.PropertyAdder;

import app.util2.SchemaBuilder;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import search.StringPropertyBuilder;

import utils.SchemaUtils;

import validation.PropertyValidator;

/**
 * Helper class to convert between GenericDocument2 and com.samsung.android.sdk.aisuggestion.schema.health.HealthWaterDataDocument
 */
public final class $$__AppSearch__HealthWaterDataDocument implements DocumentConverter<HealthWaterDataDocument> {
  /**
   * This literal is repeated in getSchema and getSchemaName, so all three must change together.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:HealthWater";

  @Override
  public AppSearchSchema2 getSchema() {
    // Each call starts a new builder, so nothing carries over between calls.
    SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:HealthWater");
    // propertyNames is shared with the builder, and every add below records a name and returns
    // false if the name was already there.
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    builder.prepare();
    // cardinality must lie in 1..3, indexing type in 0..1
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    // schemaVersion is a long property built from the 2 and 0 just range-checked, and
    // LongPropertyType is its only non-null type part.
    PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
    // a builder that was already built copies its collections before it is changed again
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String schemaVersionName = schemaVersionConfig.name;
    // A second "schemaVersion" would make add return false and throw with the message "Property
    // defined more than once: schemaVersion".
    if (!propertyNames.add(schemaVersionName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
    }
    // The nested helpers take schemaVersionConfig, then the names reasonDescription,
    // insightMessageTitle and insightMessageDescription in that order, each with 2 and 0. The name
    // set they return feeds refreshDocumentAction's nested indexing config.
    PropertyNameSet actionNestedProperties = SchemaUtils.finishAndCreateNameSet(SchemaUtils.addToSchemaAndBeginString(builder,
        PropertyAdder.buildString(PropertyAdder.finishAndBeginString(PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
        "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // The name set is copied into a new list before it is stored in the config.
    DocumentPropertyConfig actionIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(actionNestedProperties), false);
    // The nested type "ContextualInsightData:PotentialAction" is read back in fromGenericDocument
    // as PotentialActionDataDocument.
    PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, actionIndexingConfig, null, null,
        null);
    // This is the same unbuilt-builder check as before schemaVersion, and it is repeated before
    // every property that is added directly.
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String refreshActionName = refreshActionConfig.name;
    if (!propertyNames.add(refreshActionName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
    }
    // The helpers receive refreshActionConfig and the next name, contentId, and the set they
    // return becomes waterTypeIcon's indexing config.
    PropertyNameSet waterIconNestedProperties = SchemaUtils.finishAndCreateNameSet(PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig waterIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(waterIconNestedProperties), false);
    // waterTypeIcon and characterIcon both use the "ContextualInsightData:ImageResource" type.
    PropertyConfig waterTypeIconConfig = new PropertyConfig("waterTypeIcon", 6, 2, "ContextualInsightData:ImageResource", null, waterIconIndexingConfig, null, null, null);
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String waterTypeIconName = waterTypeIconConfig.name;
    if (!propertyNames.add(waterTypeIconName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", waterTypeIconName));
    }
    // This call receives waterTypeIconConfig, and its returned set seeds characterIcon's indexing
    // config.
    PropertyNameSet characterIconNestedProperties = CommonUtilsKt.addConfigAndCreateNameSet((ArrayList) builder.propertyConfigs, waterTypeIconConfig, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig characterIconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(characterIconNestedProperties), false);
    PropertyConfig characterIconConfig = new PropertyConfig("characterIcon", 6, 2, "ContextualInsightData:ImageResource", null, characterIconIndexingConfig, null, null, null);
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String characterIconName = characterIconConfig.name;
    if (!propertyNames.add(characterIconName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", characterIconName));
    }
    ((ArrayList) builder.propertyConfigs).add(characterIconConfig);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    // target is declared exactly like schemaVersion: a long with the same 2 and 0.
    PropertyConfig targetConfig = new PropertyConfig("target", 2, 2, null, null, null, new LongPropertyType(), null, null);
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String targetName = targetConfig.name;
    if (!propertyNames.add(targetName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", targetName));
    }
    // targetConfig goes in together with the last property, unit, whose tokenizer and indexing
    // type are set to 0 before it is built.
    StringPropertyBuilder unitBuilder = PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, targetConfig, "unit", 2, 0);
    unitBuilder.setTokenizerType(0);
    unitBuilder.setIndexingType(0);
    builder.addProperty(unitBuilder.build());
    // This runs only after unit, the last property, has been added.
    return builder.build();
  }

  @Override
  public GenericDocument2 toGenericDocument(HealthWaterDataDocument dataClass) {
    // Namespace and id go to the builder rather than to properties, and fromGenericDocument reads
    // them back from metadata.
    GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, getSchemaName());
    // Longs are written unconditionally, so schemaVersion and target are always present, even when
    // they are 0.
    builder.putLong("schemaVersion", dataClass.schemaVersion);
    // Each string is wrapped in a one-element array and skipped when null; for example, "x" is
    // stored as ["x"], while a null leaves the property absent.
    if (dataClass.reasonDescription != null) {
      builder.putStrings(new String[]{dataClass.reasonDescription},"reasonDescription");
    }
    if (dataClass.insightMessageTitle != null) {
      builder.putStrings(new String[]{dataClass.insightMessageTitle},"insightMessageTitle");
    }
    if (dataClass.insightMessageDescription != null) {
      builder.putStrings(new String[]{dataClass.insightMessageDescription},"insightMessageDescription");
    }
    if (dataClass.refreshDocumentAction != null) {
      // A nested object is converted to a generic document before it is stored, and a null one is
      // skipped.
      builder.putDocument("refreshDocumentAction",GenericDocument2.fromDocument(dataClass.refreshDocumentAction));
    }
    if (dataClass.contentId != null) {
      builder.putStrings(new String[]{dataClass.contentId},"contentId");
    }
    // The last four fields are read through getters, while the earlier ones are read as fields.
    if (dataClass.getWaterTypeIcon() != null) {
      builder.putDocument("waterTypeIcon",GenericDocument2.fromDocument(dataClass.getWaterTypeIcon()));
    }
    if (dataClass.getCharacterIcon() != null) {
      builder.putDocument("characterIcon",GenericDocument2.fromDocument(dataClass.getCharacterIcon()));
    }
    builder.putLong("target",dataClass.getTarget());
    if (dataClass.getUnit() != null) {
      builder.putStrings(new String[]{dataClass.getUnit()},"unit");
    }
    return builder.build();
  }

  @Override
  public HealthWaterDataDocument fromGenericDocument(GenericDocument2 genericDoc,
      Map<String, List<String>> schemaGraph) {
    DocumentMetadata metadata = genericDoc.metadata;
    String namespace = metadata.namespace;
    String id = metadata.id;
    long schemaVersion = genericDoc.getLongProperty("schemaVersion");
    String reasonDescription = null;
    // Only the first value is kept: ["a","b"] yields "a", and a missing or empty array leaves the
    // field null.
    String[] reasonDescriptionCopy = genericDoc.getPropertyValues("reasonDescription");
    if (reasonDescriptionCopy != null && reasonDescriptionCopy.length != 0) {
      reasonDescription = reasonDescriptionCopy[0];
    }
    String insightMessageTitle = null;
    String[] insightMessageTitleCopy = genericDoc.getPropertyValues("insightMessageTitle");
    if (insightMessageTitleCopy != null && insightMessageTitleCopy.length != 0) {
      insightMessageTitle = insightMessageTitleCopy[0];
    }
    String insightMessageDescription = null;
    String[] insightMessageDescriptionCopy = genericDoc.getPropertyValues("insightMessageDescription");
    if (insightMessageDescriptionCopy != null && insightMessageDescriptionCopy.length != 0) {
      insightMessageDescription = insightMessageDescriptionCopy[0];
    }
    com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument refreshDocumentAction = null;
    GenericDocument2 refreshDocumentActionCopy = genericDoc.getDocument("refreshDocumentAction");
    if (refreshDocumentActionCopy != null) {
      // A nested document is converted only when present, and otherwise stays null.
      refreshDocumentAction = refreshDocumentActionCopy.toDocumentClass(com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument.class, schemaGraph);
    }
    String contentId = null;
    String[] contentIdCopy = genericDoc.getPropertyValues("contentId");
    if (contentIdCopy != null && contentIdCopy.length != 0) {
      contentId = contentIdCopy[0];
    }
    com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument waterTypeIcon = null;
    GenericDocument2 waterTypeIconCopy = genericDoc.getDocument("waterTypeIcon");
    if (waterTypeIconCopy != null) {
      waterTypeIcon = waterTypeIconCopy.toDocumentClass(com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument.class, schemaGraph);
    }
    com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument characterIcon = null;
    GenericDocument2 characterIconCopy = genericDoc.getDocument("characterIcon");
    if (characterIconCopy != null) {
      characterIcon = characterIconCopy.toDocumentClass(com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument.class, schemaGraph);
    }
    long target = genericDoc.getLongProperty("target");
    String unit = null;
    String[] unitCopy = genericDoc.getPropertyValues("unit");
    if (unitCopy != null && unitCopy.length != 0) {
      unit = unitCopy[0];
    }
    // The argument order must match the HealthWaterDataDocument constructor, and the four fields
    // it does not take are assigned afterwards.
    HealthWaterDataDocument _instance = new HealthWaterDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, waterTypeIcon, characterIcon, target, unit);
    _instance.id = id;
    _instance.schemaVersion = schemaVersion;
    _instance.refreshDocumentAction = refreshDocumentAction;
    _instance.contentId = contentId;
    return _instance;
  }

  @Override
  public String getSchemaName() {
    return "ContextualInsightData:HealthWater";
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // PotentialActionDataDocument and ImageResourceDataDocument are the nested classes converted
    // above, and AppDomainDataDocument is listed with them.
    return CommonUtilsKt.listOfClasses(com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument.class,com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument.class,com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument.class);
  }
}
