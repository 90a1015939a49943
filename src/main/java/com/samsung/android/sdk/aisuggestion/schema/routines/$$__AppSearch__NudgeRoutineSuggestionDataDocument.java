package com.samsung.android.sdk.aisuggestion.schema.routines;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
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
 * Holds no instance state, so each method builds its result only from its arguments and
 * SCHEMA_NAME.
 */
public final class $$__AppSearch__NudgeRoutineSuggestionDataDocument implements DocumentConverter<NudgeRoutineSuggestionDataDocument> {
    /**
     * The same constant tags each generic document and names the schema, which keeps stored
     * documents and the schema matched; changing it renames the stored type.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:NudgeRoutineSuggestion";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the nested document classes this converter relies on; keep it in step when a
        // nested document property is added to getSchema.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override
    public GenericDocument2 toGenericDocument(NudgeRoutineSuggestionDataDocument document) {
        // Namespace and id go into the generic document's metadata, which is where
        // fromGenericDocument reads them back from.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
        // schemaVersion is a primitive long and is written even when it is 0, so it is always
        // present in the output.
        builder.setPropertyLong("schemaVersion", document.schemaVersion);
        // Each optional string is stored as a one-element array and only when non-null; an absent
        // property reads back as null, so null values survive a round trip.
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
            // The nested action becomes its own generic document through fromDocument, and is
            // turned back into a PotentialActionDataDocument in fromGenericDocument.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
        }
        if (document.contentId != null) {
            builder.setPropertyString(new String[]{document.contentId}, "contentId");
        }
        // Unlike the fields above, description, icon and suggested action are read through
        // getters.
        String description = document.getDescription();
        if (description != null) {
            builder.setPropertyString(new String[]{description}, "description");
        }
        ImageResourceDataDocument nudgeRoutineIcon = document.getNudgeRoutineIcon();
        if (nudgeRoutineIcon != null) {
            builder.setPropertyDocument("nudgeRoutineIcon", GenericDocument2.fromDocument(nudgeRoutineIcon));
        }
        PotentialActionDataDocument suggestedAction = document.getSuggestedAction();
        if (suggestedAction != null) {
            builder.setPropertyDocument("suggestedAction", GenericDocument2.fromDocument(suggestedAction));
        }
        return builder.build();
    }

    public NudgeRoutineSuggestionDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptions = genericDocument.getPropertyStrings("reasonDescription");
        // Takes element 0, or null when the array is missing or empty; for example ["Low battery"]
        // gives "Low battery", and any extra elements are dropped.
        String reasonDescription = (reasonDescriptions == null || reasonDescriptions.length == 0) ? null : reasonDescriptions[0];
        String[] insightMessageTitles = genericDocument.getPropertyStrings("insightMessageTitle");
        String insightMessageTitle = (insightMessageTitles == null || insightMessageTitles.length == 0) ? null : insightMessageTitles[0];
        String[] insightMessageDescriptions = genericDocument.getPropertyStrings("insightMessageDescription");
        String insightMessageDescription = (insightMessageDescriptions == null || insightMessageDescriptions.length == 0) ? null : insightMessageDescriptions[0];
        // Stays null unless a suggestedAction property is found further down.
        PotentialActionDataDocument suggestedAction = null;
        GenericDocument2 refreshActionDocument = genericDocument.getDocument("refreshDocumentAction");
        // The same map is handed to every nested conversion, so each nested document reads the
        // same map.
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument.getPropertyStrings("contentId");
        String contentId = (contentIds == null || contentIds.length == 0) ? null : contentIds[0];

        String[] descriptions = genericDocument.getPropertyStrings("description");
        String description = (descriptions == null || descriptions.length == 0) ? null : descriptions[0];
        GenericDocument2 iconDocument = genericDocument.getDocument("nudgeRoutineIcon");
        ImageResourceDataDocument nudgeRoutineIcon = iconDocument != null ? (ImageResourceDataDocument) iconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;

        GenericDocument2 suggestedActionDocument = genericDocument.getDocument("suggestedAction");
        if (suggestedActionDocument != null) {
            suggestedAction = (PotentialActionDataDocument) suggestedActionDocument.toDocumentClass(PotentialActionDataDocument.class, map);
        }
        // The constructor takes only namespace and the six content values, so id, schemaVersion,
        // refreshDocumentAction and contentId have to be set afterwards; dropping those
        // assignments would lose them on read.
        NudgeRoutineSuggestionDataDocument nudgeRoutineSuggestionDataDocument = new NudgeRoutineSuggestionDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, description, nudgeRoutineIcon, suggestedAction);

        nudgeRoutineSuggestionDataDocument.id = id;
        nudgeRoutineSuggestionDataDocument.schemaVersion = schemaVersion;
        nudgeRoutineSuggestionDataDocument.refreshDocumentAction = refreshDocumentAction;
        nudgeRoutineSuggestionDataDocument.contentId = contentId;
        return nudgeRoutineSuggestionDataDocument;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Builds each property in the same sequence of steps: validate, create a PropertyConfig,
        // copy the collections if they are shared, register the name, then append.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // One name set is used for every property, so a second registration of any name is caught.
        PropertyNameSet propertyNameSet = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyValidator.validateCardinality(0, 0, 1, "indexingType");
        PropertyConfig property1 = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);

        // Copy the shared property collections before modifying them.
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            // Clearing the flag means later blocks find isShared false and skip the copy.
            builder.isShared = false;
        }
        String schemaVersionName = property1.name;
        // add returns false for a name that is already registered; the exception text then reads,
        // for example, "Property defined more than once: schemaVersion".
        if (!propertyNameSet.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", schemaVersionName));
        }

        // Passes property1 and the names of the next three string properties to the helper chain,
        // in the order they are written in toGenericDocument.
        PropertyAdder propertyAdder = SchemaUtils.appendStringProperty(builder, PropertyAdder.addIndexedProperty(PropertyAdder.addNamedProperty(PropertyAdder.addStringProperty(
                (ArrayList) builder.properties, property1, "reasonDescription", 2, 0), 0, 0, builder, "insightMessageTitle"), 2, 0, 0, 0),
                "insightMessageDescription", 2, 0);


        // This name set becomes the path list of refreshDocumentAction's DocumentPropertyConfig;
        // new ArrayList copies it, so later changes to the set do not reach the config.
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

        builder.addNames(PropertyAdder.addIndexedProperty(PropertyAdder.addNamedProperty(PropertyAdder.addStringProperty(
                (ArrayList) builder.properties, property2, "contentId", 2, 0), 0, 0, builder, "description"), 2, 0, 0, 0));

        // The icon's path list comes from a fresh PropertyNameSet and not from the helper chain
        // above.
        PropertyNameSet iconPaths = new PropertyNameSet(0);

        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyConfig property3 = new PropertyConfig("nudgeRoutineIcon", 6, 2, "ContextualInsightData:ImageResource", null, new DocumentPropertyConfig(new ArrayList(iconPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String iconName = property3.name;
        if (!propertyNameSet.add(iconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", iconName));
        }

        // Appends the icon property and returns the name set that suggestedAction's config copies
        // next.
        PropertyNameSet suggestedActionPaths = CommonUtilsKt.addAndCreate(
                (ArrayList) builder.properties, property3, 0);

        PropertyValidator.validateCardinality(2, 1, 3, "cardinality");
        PropertyConfig property4 = new PropertyConfig("suggestedAction", 6, 2, "ContextualInsightData:PotentialAction", null, new DocumentPropertyConfig(new ArrayList(suggestedActionPaths), false), null, null, null);
        if (builder.isShared) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.dependencies = new LinkedHashSet((LinkedHashSet) builder.dependencies);
            builder.isShared = false;
        }
        String suggestedActionName = property4.name;
        if (!propertyNameSet.add(suggestedActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatMessage("Property defined more than once: ", suggestedActionName));
        }
        ((ArrayList) builder.properties).add(property4);
        return builder.build();
    }
}
