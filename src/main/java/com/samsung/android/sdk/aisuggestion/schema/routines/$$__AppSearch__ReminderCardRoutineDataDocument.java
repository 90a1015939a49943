package com.samsung.android.sdk.aisuggestion.schema.routines;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import support.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import app.layout.CommonUtilsKt;

import exceptions.DuplicatePropertyException;

import config.DocumentMetadata;

import properties.PropertyAdder;

/**
 * Holds no instance state; every method works only from its arguments and SCHEMA_NAME.
 */
public final class $$__AppSearch__ReminderCardRoutineDataDocument implements DocumentConverter<ReminderCardRoutineDataDocument> {
    /**
     * Tags each generic document and names the schema, so changing it changes the stored type for
     * both.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:ReminderCardRoutine";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // The nested classes returned here are the kinds used by refreshDocumentAction, icon,
        // imageDescription and actions; update this list when a nested document property is added.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override
    public GenericDocument2 toGenericDocument(ReminderCardRoutineDataDocument document) {
        // Namespace and id go into the generic document's metadata, which is where
        // fromGenericDocument reads them back from.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
        // Stored as a one-element long array even when the value is 0, so schemaVersion is always
        // present.
        builder.setPropertyLong("schemaVersion", new long[]{document.schemaVersion});
        // Each optional string is stored as a one-element array only when non-null; a missing
        // property reads back as null.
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
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
        }
        if (document.contentId != null) {
            builder.setPropertyString(new String[]{document.contentId}, "contentId");
        }
        // From here on, values come through getters rather than through the fields used above.
        ImageResourceDataDocument icon = document.getIcon();
        if (icon != null) {
            builder.setPropertyDocument("icon", GenericDocument2.fromDocument(icon));
        }
        String title = document.getTitle();
        if (title != null) {
            builder.setPropertyString(new String[]{title}, "title");
        }
        String description = document.getDescription();
        if (description != null) {
            builder.setPropertyString(new String[]{description}, "description");
        }
        // routineUuid is a primitive long, so it is written without a null check and is always
        // present.
        builder.setPropertyLong("routineUuid", new long[]{document.getRoutineUuid()});
        ImageResourceDataDocument imageDescription = document.getImageDescription();
        if (imageDescription != null) {
            builder.setPropertyDocument("imageDescription", GenericDocument2.fromDocument(imageDescription));
        }
        // A null list writes no property; a non-null list, even an empty one, writes an array with
        // the same length as the list.
        List<PotentialActionDataDocument> actions = document.getActions();
        if (actions != null) {
            // The array is sized from the list, and the iterator fills indexes 0 to size-1 in list
            // order; for example, three actions become elements 0, 1 and 2.
            GenericDocument2[] actionDocuments = new GenericDocument2[actions.size()];
            int index = 0;
            Iterator<PotentialActionDataDocument> it = actions.iterator();
            while (it.hasNext()) {
                actionDocuments[index] = GenericDocument2.fromDocument(it.next());
                index++;
            }
            // All the actions go into one property as several nested documents, which makes this
            // the only property here that holds more than one value.
            builder.setPropertyDocument("actions", actionDocuments);
        }
        return builder.build();
    }

    public ReminderCardRoutineDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        // Read back from the property that toGenericDocument always writes.
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStrings("reasonDescription");
        // Stays null unless a non-empty description array is found below, which gives the same
        // result as the null-or-empty checks used for the other strings.
        String description = null;
        // Takes element 0, or null when the array is missing or empty; for example ["Take
        // medicine"] gives "Take medicine".
        String reasonDescription = (reasonDescriptions == null || reasonDescriptions.length == 0) ? null : reasonDescriptions[0];
        String[] insightMessageTitles = genericDocument.getPropertyStrings("insightMessageTitle");
        String insightMessageTitle = (insightMessageTitles == null || insightMessageTitles.length == 0) ? null : insightMessageTitles[0];
        String[] insightMessageDescriptions = genericDocument.getPropertyStrings("insightMessageDescription");
        String insightMessageDescription = (insightMessageDescriptions == null || insightMessageDescriptions.length == 0) ? null : insightMessageDescriptions[0];
        GenericDocument2 refreshActionDocument = genericDocument.getDocument("refreshDocumentAction");
        // The caller's map is passed unchanged into each nested conversion.
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getPropertyStrings("contentId");
        String contentId = (contentIds == null || contentIds.length == 0) ? null : contentIds[0];
        GenericDocument2 iconDocument = genericDocument.getDocument("icon");
        ImageResourceDataDocument icon = iconDocument != null ? (ImageResourceDataDocument) iconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;

        String[] titles = genericDocument.getPropertyStrings("title");
        String title = (titles == null || titles.length == 0) ? null : titles[0];
        String[] descriptions = genericDocument.getPropertyStrings("description");
        if (descriptions != null && descriptions.length != 0) {
            description = descriptions[0];
        }
        // Read back from the property that toGenericDocument always writes.
        long routineUuid = genericDocument.getPropertyLong("routineUuid");
        GenericDocument2 imageDescriptionDocument = genericDocument.getDocument("imageDescription");
        ImageResourceDataDocument imageDescription = imageDescriptionDocument != null ? (ImageResourceDataDocument) imageDescriptionDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2[] actionDocuments = genericDocument.getDocuments("actions");
        // Stays null when there is no actions property, so a document written from a null list
        // reads back with a null list.
        ArrayList actions = null;
        if (actionDocuments != null) {
            // Sized to the array, and filled by index so the list keeps the stored order of the
            // actions.
            actions = new ArrayList(actionDocuments.length);
            for (int i = 0; i < actionDocuments.length; i++) {
                actions.add((PotentialActionDataDocument) actionDocuments[i].toDocumentClass(PotentialActionDataDocument.class, map));
            }
        }
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments, so
        // they are assigned afterwards; without these four lines their values would be lost on
        // read.
        ReminderCardRoutineDataDocument reminderCardRoutineDataDocument = new ReminderCardRoutineDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, icon, title, description, routineUuid, imageDescription, actions);
        reminderCardRoutineDataDocument.id = id;
        reminderCardRoutineDataDocument.schemaVersion = schemaVersion;
        reminderCardRoutineDataDocument.refreshDocumentAction = refreshDocumentAction;
        reminderCardRoutineDataDocument.contentId = contentId;
        return reminderCardRoutineDataDocument;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Each property goes through the same steps: validate, create a PropertyConfig, copy the
        // collections if they are shared, register the name, then append.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // One name set is used for all twelve properties, so a name that is registered twice
        // anywhere is caught.
        PropertyNameSet propertyNameSet = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyValidator.validateCardinality(0, 0, 1, "indexingType");
        PropertyConfig property1 = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the shared property collections before modifying them.
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            // Clearing the flag makes the later blocks skip the copy.
            builder.isShared = false;
        }
        String schemaVersionName = property1.name;
        // add returns false for a name that is already present; the exception text then reads, for
        // example, "Property defined more than once: schemaVersion".
        if (!propertyNameSet.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", schemaVersionName));
        }

        // Passes property1 and the names of the next three string properties to the helper chain,
        // in the order they are written in toGenericDocument.
        PropertyAdder propertyAdder = SchemaUtils.appendStringProperty(builder, PropertyAdder.addIndexedProperty(PropertyAdder.addNamedProperty(PropertyAdder.addStringProperty((ArrayList) builder.properties, property1,
                "reasonDescription", 2, 0), 0, 0, builder, "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0);

        // This result becomes refreshDocumentAction's path list; new ArrayList copies it, so later
        // changes to the set do not reach the config.
        PropertyNameSet refreshActionPaths = SchemaUtils.finishNames(propertyAdder, 0, 0, builder, 0);
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyConfig property2 = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, new DocumentPropertyConfig(new ArrayList(refreshActionPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String refreshActionName = property2.name;
        if (!propertyNameSet.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", refreshActionName));
        }

        // Appends refreshDocumentAction together with contentId and yields the name set that the
        // icon's config copies.
        PropertyNameSet iconPaths = SchemaUtils.finishNames(PropertyAdder.addStringProperty((ArrayList) builder.properties, property2, "contentId", 2, 0), 0, 0, builder, 0);
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyConfig property3 = new PropertyConfig("icon", 6, 2, "ContextualInsightData:ImageResource", null, new DocumentPropertyConfig(new ArrayList(iconPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String iconName = property3.name;
        if (!propertyNameSet.add(iconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", iconName));
        }
        // Handles property3 and the title and description names, which follow icon in the document
        // order.
        builder.addNames(PropertyAdder.addIndexedProperty(PropertyAdder.addNamedProperty(PropertyAdder.addStringProperty((ArrayList) builder.properties, property3, "title", 2, 0), 0, 0, builder, "description"), 2, 0, 0, 0));
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyValidator.validateCardinality(0, 0, 1, "indexingType");
        // Built the same way as schemaVersion, through LongPropertyType.
        PropertyConfig property4 = new PropertyConfig("routineUuid", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String routineUuidName = property4.name;
        if (!propertyNameSet.add(routineUuidName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", routineUuidName));
        }
        // Appends routineUuid and returns the set that imageDescription's config copies.
        PropertyNameSet imageDescriptionPaths = CommonUtilsKt.addAndCreate((ArrayList) builder.properties, property4, 0);
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyConfig property5 = new PropertyConfig("imageDescription", 6, 2, "ContextualInsightData:ImageResource", null, new DocumentPropertyConfig(new ArrayList(imageDescriptionPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String imageDescriptionName = property5.name;
        if (!propertyNameSet.add(imageDescriptionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", imageDescriptionName));
        }
        // Appends imageDescription and returns the set for the actions config.
        PropertyNameSet actionsPaths = CommonUtilsKt.addAndCreate((ArrayList) builder.properties, property5, 0);
        // The actions property uses 1 where every other document property here uses 2, and it is
        // the property written as a multi-element array.
        PropertyValidator.validateCardinality(1, 1, 3, "cardinality");
        PropertyConfig property6 = new PropertyConfig("actions", 6, 1, "ContextualInsightData:PotentialAction", null, new DocumentPropertyConfig(new ArrayList(actionsPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String actionsName = property6.name;
        if (!propertyNameSet.add(actionsName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", actionsName));
        }
        ((ArrayList) builder.properties).add(property6);
        return builder.build();
    }
}
