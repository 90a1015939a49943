/*
 * Converts between ImageResourceDataDocument and generic documents of type
 * "ContextualInsightData:ImageResource", and builds that schema. Besides strings, the type holds a
 * nested BlobStoreHandle document, two properties read as byte arrays and one read as booleans.
 * fromGenericDocument therefore casts those values by class and hands the nested document to its
 * own class. For each property it builds as a PropertyConfig, getSchema repeats the same steps:
 * cardinality check, copy the builder's lists if already built, reject a duplicate name, then
 * append.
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

import document.DocumentMetadata;
import document.DocumentPropertyConfig;
import document.PropertyConfig;

import builder.PropertyAdder;

import exception.SchemaDefinitionException;

public final class $$__AppSearch__ImageResourceDataDocument implements DocumentConverter<ImageResourceDataDocument> {
    public static final String SCHEMA_NAME = "ContextualInsightData:ImageResource";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:ImageResource");
        // propertyNames is read once from the builder and shared by every duplicate-name check
        // below. The properties list is appended to directly instead of through addProperty, so
        // these checks are what keep names unique.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        ScreenTimeView screenTimeView = new ScreenTimeView("url");
        screenTimeView.setIndexingType(2);
        screenTimeView.setTokenizerType(0);
        screenTimeView.setJoinableType(0);
        screenTimeView.setSubtype(0);
        schemaBuilder.addProperty(screenTimeView.build());
        // This fresh name set supplies the nested property names for blobStoreImage's indexing
        // config. Its contents are copied into a new ArrayList, so later changes to the set do not
        // reach the config.
        PropertyNameSet nestedProperties = new PropertyNameSet(0);
        // The range check runs before the PropertyConfig is created. A cardinality value outside
        // the given bounds therefore stops getSchema before anything is appended.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig indexingConfig = new DocumentPropertyConfig(new ArrayList<>(nestedProperties), false);
        // The nested type is named ContextualInsightData:BlobStoreHandle.
        // getDependencyDocumentClasses lists BlobStoreHandleDataDocument for it, and
        // fromGenericDocument converts the nested value with that class.
        PropertyConfig blobStoreImage = new PropertyConfig("blobStoreImage", 6, 2, "ContextualInsightData:BlobStoreHandle", null, indexingConfig, null, null, null);
        // A built schema's lists are copied before they are changed
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String blobStoreImageName = blobStoreImage.name;
        // If add reports false because the name is already in the set, getSchema fails here with
        // SchemaDefinitionException and the property is never appended to the list.
        if (!propertyNames.add(blobStoreImageName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", blobStoreImageName));
        }
        ((ArrayList) schemaBuilder.properties).add(blobStoreImage);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyConfig bitmapByteArray = new PropertyConfig("bitmapByteArray", 5, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String bitmapByteArrayName = bitmapByteArray.name;
        if (!propertyNames.add(bitmapByteArrayName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", bitmapByteArrayName));
        }
        // Unlike its neighbours, bitmapByteArray has no explicit add of its own. It is handed to
        // appendAndStartStringProperty together with the darkModeUrl property, and
        // finishStringProperty then completes that property against the builder.
        PropertyAdder.finishStringProperty(PropertyAdder.appendAndStartStringProperty((ArrayList) schemaBuilder.properties, bitmapByteArray, "darkModeUrl", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyConfig darkModeBitmapByteArray = new PropertyConfig("darkModeBitmapByteArray", 5, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String darkModeBitmapByteArrayName = darkModeBitmapByteArray.name;
        if (!propertyNames.add(darkModeBitmapByteArrayName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", darkModeBitmapByteArrayName));
        }
        ((ArrayList) schemaBuilder.properties).add(darkModeBitmapByteArray);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyConfig autoTintEnabled = new PropertyConfig("autoTintEnabled", 4, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String autoTintEnabledName = autoTintEnabled.name;
        if (!propertyNames.add(autoTintEnabledName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", autoTintEnabledName));
        }
        ((ArrayList) schemaBuilder.properties).add(autoTintEnabled);
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:ImageResource";
    }

    /**
     * Only BlobStoreHandleDataDocument is listed, because blobStoreImage is the one
     * document-valued property. A new list is created on every call.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(BlobStoreHandleDataDocument.class);
        return arrayList;
    }

    @Override
    public ImageResourceDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        String[] urls = genericDocument.getPropertyStrings("url");
        String url = urls != null && urls.length != 0 ? urls[0] : null;
        GenericDocument2 blobStoreDocument = genericDocument.getDocumentProperty("blobStoreImage");
        BlobStoreHandleDataDocument blobStoreImage = blobStoreDocument != null
                ? (BlobStoreHandleDataDocument) blobStoreDocument.toDocumentClass(BlobStoreHandleDataDocument.class, map) : null;
        Object bitmapProperty = genericDocument.getProperty("bitmapByteArray");
        Class<byte[][]> bytesClass = byte[][].class;
        byte[][] bitmaps = (byte[][]) GenericDocument2.safeCastProperty("bitmapByteArray", bitmapProperty, bytesClass);
        // Each stored byte property is an array of byte arrays, and only the first is kept. A
        // document holding two bitmaps under one name comes back with just the first, and an
        // absent or empty value gives null.
        byte[] bitmapByteArray = bitmaps != null && bitmaps.length != 0 ? bitmaps[0] : null;
        String[] darkModeUrls = genericDocument.getPropertyStrings("darkModeUrl");
        String darkModeUrl = darkModeUrls != null && darkModeUrls.length != 0 ? darkModeUrls[0] : null;
        byte[][] darkModeBitmaps = (byte[][]) GenericDocument2.safeCastProperty("darkModeBitmapByteArray", genericDocument.getProperty("darkModeBitmapByteArray"), bytesClass);
        byte[] darkModeBitmapByteArray = darkModeBitmaps != null && darkModeBitmaps.length != 0 ? darkModeBitmaps[0] : null;
        boolean[] autoTintValues = (boolean[]) GenericDocument2.safeCastProperty("autoTintEnabled", genericDocument.getProperty("autoTintEnabled"), boolean[].class);
        // The value is boxed into a Boolean so that absence stays distinct from false. A missing
        // or empty boolean array gives null, not false.
        Boolean autoTintEnabled = autoTintValues != null && autoTintValues.length != 0 ? Boolean.valueOf(autoTintValues[0]) : null;
        return new ImageResourceDataDocument(namespace, id, url, blobStoreImage, bitmapByteArray, darkModeUrl, darkModeBitmapByteArray, autoTintEnabled);
    }

    /**
     * Null fields are skipped, and each present value is wrapped in a one-element array. The
     * nested blobStoreImage is first turned into a generic document with
     * GenericDocument2.fromDocumentClass.
     */
    @Override
    public GenericDocument2 toGenericDocument(ImageResourceDataDocument imageResourceDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(imageResourceDataDocument.namespace, imageResourceDataDocument.id, SCHEMA_NAME);
        String url = imageResourceDataDocument.url;
        if (url != null) {
            builder.setPropertyString(new String[]{url}, "url");
        }
        BlobStoreHandleDataDocument blobStoreHandleDataDocument = imageResourceDataDocument.blobStoreImage;
        if (blobStoreHandleDataDocument != null) {
            builder.setPropertyDocument("blobStoreImage", new GenericDocument2[]{GenericDocument2.fromDocumentClass(blobStoreHandleDataDocument)});
        }
        byte[] bitmapByteArray = imageResourceDataDocument.bitmapByteArray;
        if (bitmapByteArray != null) {
            builder.setPropertyBytes("bitmapByteArray", new byte[][]{bitmapByteArray});
        }
        String darkModeUrl = imageResourceDataDocument.darkModeUrl;
        if (darkModeUrl != null) {
            builder.setPropertyString(new String[]{darkModeUrl}, "darkModeUrl");
        }
        byte[] darkModeBitmapByteArray = imageResourceDataDocument.darkModeBitmapByteArray;
        if (darkModeBitmapByteArray != null) {
            builder.setPropertyBytes("darkModeBitmapByteArray", new byte[][]{darkModeBitmapByteArray});
        }
        Boolean autoTintEnabled = imageResourceDataDocument.autoTintEnabled;
        if (autoTintEnabled != null) {
            builder.setPropertyBoolean("autoTintEnabled", autoTintEnabled);
        }
        return builder.build();
    }
}
