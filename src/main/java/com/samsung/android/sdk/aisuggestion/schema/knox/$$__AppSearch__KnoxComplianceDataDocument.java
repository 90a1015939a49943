/*
 * Converts KnoxComplianceDataDocument objects to and from the generic document form, and declares
 * the matching "ContextualInsightData:KnoxCompliance" schema. getSchema uses one SchemaBuilder to
 * register eleven properties in a fixed order, with refreshDocumentAction as the only nested
 * document, and throws DuplicatePropertyException on a repeated name. toGenericDocument writes
 * each field under those names. fromGenericDocument reads them back, keeping the first value of
 * each string property. The names must match across the three methods, or string and nested fields
 * come back null.
 */
package com.samsung.android.sdk.aisuggestion.schema.knox;

import collect.PropertyNameSet;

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
 * Helper class to convert between GenericDocument2 and com.samsung.android.sdk.aisuggestion.schema.knox.KnoxComplianceDataDocument
 */
public final class $$__AppSearch__KnoxComplianceDataDocument implements DocumentConverter<KnoxComplianceDataDocument> {
  /**
   * This literal is repeated in getSchema and getSchemaName, so all three must change together.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:KnoxCompliance";

  @Override
  public AppSearchSchema2 getSchema() {
    SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:KnoxCompliance");
    // propertyNames is shared with the builder, and add returns false for a name it already holds.
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    builder.prepare();
    // cardinality must lie in 1..3, indexing type in 0..1
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    // schemaVersion is a long property built from the 2 and 0 just range-checked.
    PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
    // a builder that was already built copies its collections before it is changed again
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String schemaVersionName = schemaVersionConfig.name;
    // A repeated name throws, for example "Property defined more than once: schemaVersion".
    if (!propertyNames.add(schemaVersionName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
    }
    // The nested helpers take schemaVersionConfig, then reasonDescription, insightMessageTitle and
    // insightMessageDescription in that order. The name set they return feeds
    // refreshDocumentAction's indexing config.
    PropertyNameSet actionNestedProperties = SchemaUtils.finishAndCreateNameSet(SchemaUtils.addToSchemaAndBeginString(builder,
        PropertyAdder.buildString(PropertyAdder.finishAndBeginString(PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
        "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // The name set is copied into a new list before it is stored in the config.
    DocumentPropertyConfig actionIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(actionNestedProperties), false);
    // The nested type "ContextualInsightData:PotentialAction" is read back as
    // PotentialActionDataDocument.
    PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, actionIndexingConfig, null, null,
        null);
    // This is the same unbuilt-builder check as before schemaVersion, and it is repeated before
    // each property that is added directly.
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String refreshActionName = refreshActionConfig.name;
    if (!propertyNames.add(refreshActionName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
    }
    // This chain takes refreshActionConfig, then contentId and complianceScore, and passes its
    // result to addProperty; no name set is kept here.
    builder.addProperty(PropertyAdder.buildString(PropertyAdder.finishAndBeginString(PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, refreshActionConfig, "contentId", 2, 0), 0, 0, builder, "complianceScore"), 2, 0, 0,
        0));
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    // complianceScoreValue is a long, unlike complianceScore just above, which is passed as a
    // string property name.
    PropertyConfig scoreValueConfig = new PropertyConfig("complianceScoreValue", 2, 2, null, null, null, new LongPropertyType(), null, null);
    if (builder.built) {
      builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String scoreValueName = scoreValueConfig.name;
    if (!propertyNames.add(scoreValueName)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", scoreValueName));
    }
    // The chain takes scoreValueConfig, then backgroundColor, complianceTitle and
    // complianceDescription, and returns the builder for the last one.
    StringPropertyBuilder descriptionBuilder = SchemaUtils.addToSchemaAndBeginString(builder,
        PropertyAdder.buildString(PropertyAdder.finishAndBeginString(PropertyAdder.addConfigAndBeginString((ArrayList) builder.propertyConfigs, scoreValueConfig, "backgroundColor", 2, 0), 0, 0, builder, "complianceTitle"),
        2, 0, 0, 0), "complianceDescription", 2, 0);
    descriptionBuilder.setTokenizerType(0);
    descriptionBuilder.setIndexingType(0);
    // complianceDescription is added last, with tokenizer and indexing type set to 0, so the build
    // below includes all eleven properties.
    builder.addProperty(descriptionBuilder.build());
    return builder.build();
  }

  @Override
  public GenericDocument2 toGenericDocument(KnoxComplianceDataDocument dataClass) {
    // Namespace and id go to the builder rather than to properties, and are read back from
    // metadata.
    GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, getSchemaName());
    // Longs are always written, so schemaVersion and complianceScoreValue are present even when 0.
    builder.putLong("schemaVersion", dataClass.schemaVersion);
    // A null string is skipped, and a set one is stored as a one-element array, for example ["x"].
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
      // The nested action is converted to a generic document and is skipped when null.
      builder.putDocument("refreshDocumentAction",GenericDocument2.fromDocument(dataClass.refreshDocumentAction));
    }
    if (dataClass.contentId != null) {
      builder.putStrings(new String[]{dataClass.contentId},"contentId");
    }
    // From here on the fields are read through getters instead of directly.
    if (dataClass.getComplianceScore() != null) {
      builder.putStrings(new String[]{dataClass.getComplianceScore()},"complianceScore");
    }
    builder.putLong("complianceScoreValue",dataClass.getComplianceScoreValue());
    if (dataClass.getBackgroundColor() != null) {
      builder.putStrings(new String[]{dataClass.getBackgroundColor()},"backgroundColor");
    }
    if (dataClass.getComplianceTitle() != null) {
      builder.putStrings(new String[]{dataClass.getComplianceTitle()},"complianceTitle");
    }
    if (dataClass.getComplianceDescription() != null) {
      builder.putStrings(new String[]{dataClass.getComplianceDescription()},"complianceDescription");
    }
    return builder.build();
  }

  @Override
  public KnoxComplianceDataDocument fromGenericDocument(GenericDocument2 genericDoc,
      Map<String, List<String>> schemaGraph) {
    DocumentMetadata metadata = genericDoc.metadata;
    String namespace = metadata.namespace;
    String id = metadata.id;
    long schemaVersion = genericDoc.getLongProperty("schemaVersion");
    String reasonDescription = null;
    String[] reasonDescriptionCopy = genericDoc.getPropertyValues("reasonDescription");
    // Only element 0 is kept, so ["a","b"] gives "a", and a missing or empty array gives null.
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
      refreshDocumentAction = refreshDocumentActionCopy.toDocumentClass(com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument.class, schemaGraph);
    }
    String contentId = null;
    String[] contentIdCopy = genericDoc.getPropertyValues("contentId");
    if (contentIdCopy != null && contentIdCopy.length != 0) {
      contentId = contentIdCopy[0];
    }
    String complianceScore = null;
    String[] complianceScoreCopy = genericDoc.getPropertyValues("complianceScore");
    if (complianceScoreCopy != null && complianceScoreCopy.length != 0) {
      complianceScore = complianceScoreCopy[0];
    }
    // complianceScoreValue is read as a long, while complianceScore above is read as a string.
    long complianceScoreValue = genericDoc.getLongProperty("complianceScoreValue");
    String backgroundColor = null;
    String[] backgroundColorCopy = genericDoc.getPropertyValues("backgroundColor");
    if (backgroundColorCopy != null && backgroundColorCopy.length != 0) {
      backgroundColor = backgroundColorCopy[0];
    }
    String complianceTitle = null;
    String[] complianceTitleCopy = genericDoc.getPropertyValues("complianceTitle");
    if (complianceTitleCopy != null && complianceTitleCopy.length != 0) {
      complianceTitle = complianceTitleCopy[0];
    }
    String complianceDescription = null;
    String[] complianceDescriptionCopy = genericDoc.getPropertyValues("complianceDescription");
    if (complianceDescriptionCopy != null && complianceDescriptionCopy.length != 0) {
      complianceDescription = complianceDescriptionCopy[0];
    }
    // The argument order must match the KnoxComplianceDataDocument constructor, and id,
    // schemaVersion, refreshDocumentAction and contentId are set afterwards.
    KnoxComplianceDataDocument _instance = new KnoxComplianceDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, complianceScore, complianceScoreValue, backgroundColor, complianceTitle, complianceDescription);
    _instance.id = id;
    _instance.schemaVersion = schemaVersion;
    _instance.refreshDocumentAction = refreshDocumentAction;
    _instance.contentId = contentId;
    return _instance;
  }

  @Override
  public String getSchemaName() {
    return "ContextualInsightData:KnoxCompliance";
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // PotentialActionDataDocument is the nested class converted above, and AppDomainDataDocument
    // is listed with it.
    return SchemaUtils.listOf(com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument.class,com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument.class);
  }
}
