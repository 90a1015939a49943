package com.samsung.android.sdk.aisuggestion.schema.routines;

import collections.PropertyNameSet;

import app.util2.SchemaBuilder;

import app.layout.CommonUtilsKt;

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

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import errors.SchemaException;

import steps.SchemaSteps;

/**
 * Has no instance state: each call builds its result fresh, so one instance can serve any number
 * of documents.
 */
public final class $$__AppSearch__ReminderRoutineDataDocument implements
        DocumentConverter {
  /**
   * The name of this schema stored in AppSearch.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:ReminderRoutine";

  /**
   * Handles every property the same way: check its cardinality, reject a repeated name, then
   * append it to builder.properties. The PropertyNameSet returned by the helper calls after one
   * property becomes the nested name list of the next document property.
   */
  @Override
  public AppSearchSchema2 getSchema() {
    SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:ReminderRoutine");
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    builder.prepare();
    // Checks that cardinality 2 lies in the range 1 to 3; the same 2 is the third argument of the
    // schemaVersion config below.
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // Checks that indexing type 0 lies in the range 0 to 1.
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
    // propertyNames.add returns false when the name is already present, so a second schemaVersion
    // throws SchemaException with the message "Property defined more than once: schemaVersion".
    if (!propertyNames.add(schemaVersionName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
    }
    // Adds the string properties and starts the nested property names of the next document property
    PropertyNameSet refreshDocumentActionNames = SchemaUtils.finishAndCollectNames(SchemaUtils.beginStringProperty(builder,
        SchemaSteps.configure(SchemaSteps.finishAndBegin(SchemaSteps.appendAndBegin((ArrayList) builder.properties,
            schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
            "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
    // The value 2 checked here matches the third argument of the refreshDocumentAction config.
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    // The nested config gets a new list copied from the collected names, so later changes to
    // refreshDocumentActionNames do not reach it.
    DocumentPropertyConfig refreshDocumentActionNested = new DocumentPropertyConfig(
        new ArrayList<>(refreshDocumentActionNames), false);
    // Typed as ContextualInsightData:PotentialAction, which fromGenericDocument reads back as a
    // PotentialActionDataDocument.
    PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
        "ContextualInsightData:PotentialAction", null, refreshDocumentActionNested, null, null, null);
    // This guard repeats before every property, so adding to a builder that has already produced a
    // schema works on fresh copies of its lists.
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String refreshDocumentActionName = refreshDocumentActionConfig.name;
    if (!propertyNames.add(refreshDocumentActionName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
    }
    // Passes icon's predecessor config plus the string property name contentId; the names returned
    // here become icon's nested property list.
    PropertyNameSet iconNames = SchemaUtils.finishAndCollectNames(SchemaSteps.appendAndBegin(
        (ArrayList) builder.properties, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builder, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig iconNested = new DocumentPropertyConfig(new ArrayList<>(iconNames), false);
    // Typed as ContextualInsightData:ImageResource, which matches ImageResourceDataDocument on
    // both the read and the write path.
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
    // Appends icon and passes the string name title; the resulting names nest under
    // reminderRoutines.
    PropertyNameSet reminderRoutinesNames = SchemaUtils.finishAndCollectNames(SchemaSteps.appendAndBegin(
        (ArrayList) builder.properties, iconConfig, "title", 2, 0), 0, 0, builder, 0);
    // This check and the config below use 1 where every other property uses 2. reminderRoutines is
    // also the only property read and written as an array of documents.
    PropertyValidator.checkInRange(1, 1, 3, "cardinality");
    DocumentPropertyConfig reminderRoutinesNested = new DocumentPropertyConfig(
        new ArrayList<>(reminderRoutinesNames), false);
    PropertyConfig reminderRoutinesConfig = new PropertyConfig("reminderRoutines", 6, 1,
        "ContextualInsightData:PotentialAction", null, reminderRoutinesNested, null, null, null);
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String reminderRoutinesName = reminderRoutinesConfig.name;
    if (!propertyNames.add(reminderRoutinesName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", reminderRoutinesName));
    }
    // No string property name is passed at this step; the names returned here nest under
    // actionButton.
    PropertyNameSet actionButtonNames = CommonUtilsKt.appendAndCollectNames((ArrayList) builder.properties,
        reminderRoutinesConfig, 0);
    PropertyValidator.checkInRange(2, 1, 3, "cardinality");
    DocumentPropertyConfig actionButtonNested = new DocumentPropertyConfig(new ArrayList<>(actionButtonNames), false);
    PropertyConfig actionButtonConfig = new PropertyConfig("actionButton", 6, 2,
        "ContextualInsightData:PotentialAction", null, actionButtonNested, null, null, null);
    if (builder.built) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
      builder.built = false;
    }
    String actionButtonName = actionButtonConfig.name;
    if (!propertyNames.add(actionButtonName)) {
      throw new SchemaException(SchemaUtils.concat("Property defined more than once: ", actionButtonName));
    }
    ((ArrayList) builder.properties).add(actionButtonConfig);
    return builder.build();
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // PotentialActionDataDocument backs refreshDocumentAction, reminderRoutines and actionButton,
    // and ImageResourceDataDocument backs icon.
    return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
  }

  /**
   * Serves untyped callers: the cast throws ClassCastException for anything that is not a
   * ReminderRoutineDataDocument.
   */
  @Override
  public GenericDocument2 toGenericDocument(
      Object document) {
    return toGenericDocument(
        (ReminderRoutineDataDocument) document);
  }

  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Rebuilds the document property by property. Namespace and id come from metadata, and each
   * string keeps only its first value. For example, title values ["Morning", "Evening"] give
   * "Morning", and no title values give null.
   */
  @Override
  public ReminderRoutineDataDocument fromGenericDocument(
  GenericDocument2 genericDocument,
  Map<String, List<String>> documentClassMap) {
      DocumentMetadata metadata = genericDocument.metadata;
      String namespace = metadata.namespace;
      String id = metadata.id;
      long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
      String reasonDescription = null;
      String[] reasonDescriptionValues = genericDocument.getPropertyStrings("reasonDescription");
      if (reasonDescriptionValues != null && reasonDescriptionValues.length != 0) {
          reasonDescription = reasonDescriptionValues[0];
      }
      String insightMessageTitle = null;
      String[] insightMessageTitleValues = genericDocument.getPropertyStrings("insightMessageTitle");
      if (insightMessageTitleValues != null && insightMessageTitleValues.length != 0) {
          insightMessageTitle = insightMessageTitleValues[0];
      }
      String insightMessageDescription = null;
      String[] insightMessageDescriptionValues = genericDocument.getPropertyStrings("insightMessageDescription");
      if (insightMessageDescriptionValues != null && insightMessageDescriptionValues.length != 0) {
          insightMessageDescription = insightMessageDescriptionValues[0];
      }
      PotentialActionDataDocument refreshDocumentActionJavaObj;
      // A missing nested document leaves the field null rather than creating an empty object.
      GenericDocument2 docValue0 = genericDocument.getPropertyDocument("refreshDocumentAction");
      if (docValue0 != null) {
          refreshDocumentActionJavaObj = (PotentialActionDataDocument) docValue0.toDocumentClass(PotentialActionDataDocument.class,documentClassMap);
      } else {
          refreshDocumentActionJavaObj = null;
      }
      String contentId = null;
      String[] contentIdValues = genericDocument.getPropertyStrings("contentId");
      if (contentIdValues != null && contentIdValues.length != 0) {
          contentId = contentIdValues[0];
      }
      ImageResourceDataDocument iconJavaObj;
      GenericDocument2 docValue1 = genericDocument.getPropertyDocument("icon");
      if (docValue1 != null) {
          iconJavaObj = (ImageResourceDataDocument) docValue1.toDocumentClass(ImageResourceDataDocument.class,documentClassMap);
      } else {
          iconJavaObj = null;
      }
      String title = null;
      String[] titleValues = genericDocument.getPropertyStrings("title");
      if (titleValues != null && titleValues.length != 0) {
          title = titleValues[0];
      }
      List <PotentialActionDataDocument> reminderRoutinesJavaObj;
      // A missing reminderRoutines property gives a null list, not an empty one. Present items are
      // converted in array order into a list sized to the array.
      GenericDocument2[] docValue2 = genericDocument.getPropertyDocuments("reminderRoutines");
      if (docValue2 != null) {
          reminderRoutinesJavaObj = new ArrayList(docValue2.length);
          for (int i =0; i < docValue2.length;i++) {
              PotentialActionDataDocument reminderRoutinesItemObj;
              reminderRoutinesItemObj = (PotentialActionDataDocument) docValue2[i].toDocumentClass(PotentialActionDataDocument.class,documentClassMap);
              reminderRoutinesJavaObj.add(reminderRoutinesItemObj);
          }
      } else {
          reminderRoutinesJavaObj = null;
      }
      PotentialActionDataDocument actionButtonJavaObj;
      GenericDocument2 docValue3 = genericDocument.getPropertyDocument("actionButton");
      if (docValue3 != null) {
          actionButtonJavaObj = (PotentialActionDataDocument) docValue3.toDocumentClass(PotentialActionDataDocument.class,documentClassMap);
      } else {
          actionButtonJavaObj = null;
      }
      // Only some values go through the constructor; id, schemaVersion, refreshDocumentAction and
      // contentId are assigned to fields afterwards, so every value read above reaches the result.
      ReminderRoutineDataDocument _agTmp = new ReminderRoutineDataDocument(namespace,reasonDescription,insightMessageTitle,insightMessageDescription,iconJavaObj,title,reminderRoutinesJavaObj,actionButtonJavaObj);
      _agTmp.id = id;
      _agTmp.schemaVersion = schemaVersion;
      _agTmp.refreshDocumentAction = refreshDocumentActionJavaObj;
      _agTmp.contentId = contentId;
      return _agTmp;
  }

  /**
   * Creates the builder with namespace, id and the schema name, then writes each property under
   * the names getSchema declares. schemaVersion is always written. Every other property is written
   * only when non-null, so a null field is absent from the stored document and reads back as null.
   */
  public GenericDocument2 toGenericDocument(
          ReminderRoutineDataDocument document) {
      GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, "ContextualInsightData:ReminderRoutine");
      builder.putPropertyLongs("schemaVersion", document.schemaVersion);
      if (document.reasonDescription != null) {
          // Each single string is wrapped in a one-element array, which fromGenericDocument
          // unwraps by taking element 0.
          builder.putPropertyStrings(new String[]{document.reasonDescription}, "reasonDescription");
      }
      if (document.insightMessageTitle != null) {
          builder.putPropertyStrings(new String[]{document.insightMessageTitle}, "insightMessageTitle");
      }
      if (document.insightMessageDescription != null) {
          builder.putPropertyStrings(new String[]{document.insightMessageDescription}, "insightMessageDescription");
      }
      if (document.refreshDocumentAction != null) {
          builder.putPropertyDocuments("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
      }
      if (document.contentId != null) {
          builder.putPropertyStrings(new String[]{document.contentId}, "contentId");
      }
      ImageResourceDataDocument iconCopy = document.getIcon();
      if (iconCopy != null) {
          builder.putPropertyDocuments("icon", GenericDocument2.fromDocument(iconCopy));
      }
      String titleCopy = document.getTitle();
      if (titleCopy != null) {
          builder.putPropertyStrings(new String[]{titleCopy}, "title");
      }
      List<PotentialActionDataDocument> reminderRoutinesCopy=document.getReminderRoutines();
        if (reminderRoutinesCopy != null) {
            // Only null is skipped, so an empty list is still written as an empty document array.
            // For example, three actions fill indexes 0, 1 and 2 in list order.
            GenericDocument2[] reminderRoutinesProperty = new GenericDocument2[reminderRoutinesCopy.size()];
            int i = 0;
            for (PotentialActionDataDocument nestedAsDocument : reminderRoutinesCopy) {
                reminderRoutinesProperty[i++] = GenericDocument2.fromDocument(nestedAsDocument);
            }

            builder.putPropertyDocuments("reminderRoutines", reminderRoutinesProperty);
        }
      PotentialActionDataDocument actionButtonCopy = document.getActionButton();
      if (actionButtonCopy != null) {
          builder.putPropertyDocuments("actionButton", GenericDocument2.fromDocument(actionButtonCopy));
      }
      return builder.build();
  }
}
