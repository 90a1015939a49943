package com.samsung.android.sdk.aisuggestion.schema.routines;

import collections.PropertyNameSet;

import app.util2.SchemaBuilder;

import app.layout.CommonUtilsKt;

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

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import errors.SchemaException;

import steps.SchemaSteps;

public final class $$__AppSearch__RoutineActionDataDocument implements
        DocumentConverter {
  /**
   * The name of this schema stored in AppSearch.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:RoutineAction";

  /**
   * Handles every property the same way: validate cardinality, refresh the builder's lists if it
   * was already built, reject a repeated name, then append. The names returned after appending one
   * property become the nested list of the next document property.
   */
  @Override
  public AppSearchSchema2 getSchema() {
    SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:RoutineAction");
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    // Cardinality 2 is checked against the range 1 to 3, and that 2 reappears as the third
    // argument of each config below.
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    PropertyValidator.checkInRange(0, 0, 1, "indexingType");
    PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
        new LongPropertyType(), null, null);
    // Copy the builder's collections before changing them once it has been built
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String schemaVersionName = schemaVersionConfig.name;
    // A repeated name makes add return false, which throws, for example "Property defined more
    // than once: schemaVersion".
    if (!propertyNames.add(schemaVersionName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
    }
    // Adds the string property and starts the nested property names of the next document property
    PropertyNameSet iconNames = SchemaUtils.finishAndCollectNames(SchemaSteps.appendAndBegin(
        (ArrayList) builder.properties, schemaVersionConfig, "name", 2, 0), 0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // Nests under icon the names collected while appending schemaVersion and passing the name
    // property; the list is a copy of that set.
    DocumentPropertyConfig iconNested = new DocumentPropertyConfig(new ArrayList<>(iconNames), false);
    PropertyConfig iconConfig = new PropertyConfig("icon", 6, 2, "ContextualInsightData:ImageResource", null,
        iconNested, null, null, null);
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String iconName = iconConfig.name;
    if (!propertyNames.add(iconName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", iconName));
    }
    // Appends icon and collects the names that nest under uri; no string property name is passed
    // at this step.
    PropertyNameSet uriNames = CommonUtilsKt.appendAndCollectNames((ArrayList) builder.properties, iconConfig, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig uriNested = new DocumentPropertyConfig(new ArrayList<>(uriNames), false);
    PropertyConfig uriConfig = new PropertyConfig("uri", 6, 2, "ContextualInsightData:PotentialAction", null,
        uriNested, null, null, null);
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String uriName = uriConfig.name;
    if (!propertyNames.add(uriName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", uriName));
    }
    ((ArrayList) builder.properties).add(uriConfig);
    return builder.build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // Lists the two classes that back the nested properties icon and uri.
    return SchemaUtils.listOfClasses(ImageResourceDataDocument.class, PotentialActionDataDocument.class);
  }

  /**
   * Casts its argument, so anything other than a RoutineActionDataDocument throws
   * ClassCastException.
   */
  @Override
  public GenericDocument2 toGenericDocument(
      Object document) {
    return toGenericDocument(
        (RoutineActionDataDocument) document);
  }

  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Reads name as the first of its string values, or null when it is absent or empty. icon and uri
   * are converted only when present and stay null otherwise. Every value, including id and
   * schemaVersion, goes through the constructor.
   */
  @Override
  public RoutineActionDataDocument fromGenericDocument(
  GenericDocument2 genericDocument,
  Map<String, List<String>> documentClassMap) {
      DocumentMetadata metadata = genericDocument.metadata;
      String namespace = metadata.namespace;
      String id = metadata.id;
      long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
      String name = null;
      String[] nameValues = genericDocument.getPropertyStrings("name");
      if (nameValues != null && nameValues.length != 0) {
          name = nameValues[0];
      }
      ImageResourceDataDocument iconJavaObj;
      GenericDocument2 docValue0 = genericDocument.getPropertyDocument("icon");
      if (docValue0 != null) {
          iconJavaObj = (ImageResourceDataDocument) docValue0.toDocumentClass(ImageResourceDataDocument.class,documentClassMap);
      } else {
          iconJavaObj = null;
      }
      PotentialActionDataDocument uriJavaObj;
      GenericDocument2 docValue1 = genericDocument.getPropertyDocument("uri");
      if (docValue1 != null) {
          uriJavaObj = (PotentialActionDataDocument) docValue1.toDocumentClass(PotentialActionDataDocument.class,documentClassMap);
      } else {
          uriJavaObj = null;
      }
      RoutineActionDataDocument _agTmp = new RoutineActionDataDocument(namespace,id,schemaVersion,name,iconJavaObj,uriJavaObj);
      return _agTmp;
  }

  /**
   * Always writes schemaVersion. name, icon and uri are written only when their getters return
   * non-null, so an unset property is missing from the stored document and reads back as null.
   */
  public GenericDocument2 toGenericDocument(
          RoutineActionDataDocument document) {
      GenericDocumentBuilder builder = new GenericDocumentBuilder(document.getNamespace(), document.getId(), "ContextualInsightData:RoutineAction");
      builder.putPropertyLongs("schemaVersion", document.getSchemaVersion());
      String nameCopy = document.getName();
      if (nameCopy != null) {
          // The single name is wrapped in a one-element array, matching the element-0 read in
          // fromGenericDocument.
          builder.putPropertyStrings(new String[]{nameCopy}, "name");
      }
      ImageResourceDataDocument iconCopy = document.getIcon();
      if (iconCopy != null) {
          builder.putPropertyDocuments("icon", GenericDocument2.fromDocument(iconCopy));
      }
      PotentialActionDataDocument uriCopy = document.getUri();
      if (uriCopy != null) {
          builder.putPropertyDocuments("uri", GenericDocument2.fromDocument(uriCopy));
      }
      return builder.build();
  }
}
