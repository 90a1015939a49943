/*
 * Converts between PotentialActionDataDocument and generic documents of type
 * "ContextualInsightData:PotentialAction", and builds that schema. The type has six string
 * properties and two nested document properties, image and icon, both declared as
 * ContextualInsightData:ImageResource. Nested values go through ImageResourceDataDocument in both
 * directions, so each stored action carries full image documents inside it. getSchema creates the
 * string properties through helper chains and the two document properties by hand, checking each
 * hand-built name against the builder's name set.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.ScreenTimeView;
import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import app.layout.CommonUtilsKt;

import document.DocumentMetadata;
import document.DocumentPropertyConfig;
import document.PropertyConfig;

import builder.PropertyAdder;

import exception.SchemaDefinitionException;

public final class $$__AppSearch__PotentialActionDataDocument implements DocumentConverter<PotentialActionDataDocument> {
    public static final String SCHEMA_NAME = "ContextualInsightData:PotentialAction";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:PotentialAction");
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        ScreenTimeView screenTimeView = new ScreenTimeView("name");
        screenTimeView.setIndexingType(2);
        screenTimeView.setTokenizerType(0);
        screenTimeView.setJoinableType(0);
        screenTimeView.setSubtype(0);
        // Adds name, description, shortName, shortDescription and uri
        schemaBuilder.addProperty(PropertyAdder.configureAndBuild(PropertyAdder.finishAndStartStringProperty(SchemaUtils.addAndStartStringProperty(schemaBuilder,
                PropertyAdder.configureAndBuild(PropertyAdder.finishAndStartStringProperty(SchemaUtils.addAndStartStringProperty(schemaBuilder, screenTimeView.build(), "description", 2, 0), 0, 0, schemaBuilder, "shortName"), 2, 0, 0, 0),
                "shortDescription", 2, 0), 0, 0, schemaBuilder, "uri"), 2, 0, 0, 0));
        // image starts from a fresh, empty nested-name set, copied into its DocumentPropertyConfig
        // with false as the flag. icon gets its set from appendAndNewNameSet instead.
        PropertyNameSet imageNestedProperties = new PropertyNameSet(0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig imageIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(imageNestedProperties), false);
        // Both image and icon declare the nested type ContextualInsightData:ImageResource, so one
        // dependency entry covers the two of them.
        PropertyConfig image = new PropertyConfig("image", 6, 2, "ContextualInsightData:ImageResource", null, imageIndexingConfig, null, null, null);
        // A built schema's lists are copied before they are changed
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String imageName = image.name;
        // A repeated image name stops getSchema with SchemaDefinitionException before the property
        // reaches the list.
        if (!propertyNames.add(imageName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", imageName));
        }
        // image has no explicit add here: it is passed to appendAndNewNameSet, and the set that
        // call returns becomes icon's nested-name set. Moving or removing this call affects both
        // the image entry and icon's indexing config.
        PropertyNameSet iconNestedProperties = CommonUtilsKt.appendAndNewNameSet((ArrayList) schemaBuilder.properties, image, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig iconIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(iconNestedProperties), false);
        PropertyConfig icon = new PropertyConfig("icon", 6, 2, "ContextualInsightData:ImageResource", null, iconIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String iconName = icon.name;
        if (!propertyNames.add(iconName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", iconName));
        }
        // icon is handed to appendAndStartStringProperty, which also starts the feedbackId
        // property that is finished and added below. feedbackId is the last property, so the
        // schema is built right after it.
        ScreenTimeView feedbackId = PropertyAdder.appendAndStartStringProperty((ArrayList) schemaBuilder.properties, icon, "feedbackId", 2, 0);
        feedbackId.setJoinableType(0);
        feedbackId.setSubtype(0);
        schemaBuilder.addProperty(feedbackId.build());
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:PotentialAction";
    }

    /**
     * ImageResourceDataDocument appears once, although two properties use it, because image and
     * icon share that type.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(ImageResourceDataDocument.class);
        return arrayList;
    }

    /**
     * String properties keep only the first stored value. A missing or empty array gives null.
     */
    @Override
    public PotentialActionDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        String[] names = genericDocument.getPropertyStrings("name");
        String name = names != null && names.length != 0 ? names[0] : null;
        String[] descriptions = genericDocument.getPropertyStrings("description");
        String description = descriptions != null && descriptions.length != 0 ? descriptions[0] : null;
        String[] shortNames = genericDocument.getPropertyStrings("shortName");
        String shortName = shortNames != null && shortNames.length != 0 ? shortNames[0] : null;
        String[] shortDescriptions = genericDocument.getPropertyStrings("shortDescription");
        String shortDescription = shortDescriptions != null && shortDescriptions.length != 0 ? shortDescriptions[0] : null;
        String[] uris = genericDocument.getPropertyStrings("uri");
        String uri = uris != null && uris.length != 0 ? uris[0] : null;
        // image and icon are read the same way. A missing property gives null; otherwise the
        // nested document becomes an ImageResourceDataDocument, and the caller's map is passed on.
        GenericDocument2 imageDocument = genericDocument.getDocumentProperty("image");
        ImageResourceDataDocument image = imageDocument != null
                ? (ImageResourceDataDocument) imageDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        GenericDocument2 iconDocument = genericDocument.getDocumentProperty("icon");
        ImageResourceDataDocument icon = iconDocument != null
                ? (ImageResourceDataDocument) iconDocument.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        String[] feedbackIds = genericDocument.getPropertyStrings("feedbackId");
        String feedbackId = feedbackIds != null && feedbackIds.length != 0 ? feedbackIds[0] : null;
        return new PotentialActionDataDocument(namespace, id, name, description, shortName, shortDescription, uri, image, icon, feedbackId);
    }

    /**
     * Each null field is left out of the document. image and icon are converted with
     * GenericDocument2.fromDocumentClass and stored as one-element document arrays.
     */
    @Override
    public GenericDocument2 toGenericDocument(PotentialActionDataDocument potentialActionDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(potentialActionDataDocument.namespace, potentialActionDataDocument.id, SCHEMA_NAME);
        String name = potentialActionDataDocument.name;
        if (name != null) {
            builder.setPropertyString(new String[]{name}, "name");
        }
        String description = potentialActionDataDocument.description;
        if (description != null) {
            builder.setPropertyString(new String[]{description}, "description");
        }
        String shortName = potentialActionDataDocument.shortName;
        if (shortName != null) {
            builder.setPropertyString(new String[]{shortName}, "shortName");
        }
        String shortDescription = potentialActionDataDocument.shortDescription;
        if (shortDescription != null) {
            builder.setPropertyString(new String[]{shortDescription}, "shortDescription");
        }
        String uri = potentialActionDataDocument.uri;
        if (uri != null) {
            builder.setPropertyString(new String[]{uri}, "uri");
        }
        ImageResourceDataDocument imageResourceDataDocument = potentialActionDataDocument.image;
        if (imageResourceDataDocument != null) {
            builder.setPropertyDocument("image", new GenericDocument2[]{GenericDocument2.fromDocumentClass(imageResourceDataDocument)});
        }
        ImageResourceDataDocument iconDataDocument = potentialActionDataDocument.icon;
        if (iconDataDocument != null) {
            builder.setPropertyDocument("icon", new GenericDocument2[]{GenericDocument2.fromDocumentClass(iconDataDocument)});
        }
        String feedbackId = potentialActionDataDocument.feedbackId;
        if (feedbackId != null) {
            builder.setPropertyString(new String[]{feedbackId}, "feedbackId");
        }
        return builder.build();
    }
}
