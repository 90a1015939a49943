/*
 * Converts BlobStoreHandleDataDocument objects to and from GenericDocument2 records of the
 * "ContextualInsightData:BlobStoreHandle" schema and builds that schema. The schema has the string
 * properties resourceDigest, publisherLabel and tag, plus the long expiryTimeMillis. It has no
 * nested documents, so no dependency classes are reported. Both conversion directions also carry
 * the document creation time through metadata rather than as a property.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import documents.ScreenTimeView;

import exceptions.SchemaDefinitionException;

import model.DocumentMetadata;
import model.LongPropertyType;
import model.PropertyConfig;

import properties.PropertyAdder;

public final class $$__AppSearch__BlobStoreHandleDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:BlobStoreHandle";

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentClassMap) {
        return fromGenericDocumentImpl(genericDoc, documentClassMap);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // The list is empty because none of the four properties refers to another document type.
        return Collections.EMPTY_LIST;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // resourceDigest
        ScreenTimeView resourceDigest = new ScreenTimeView("resourceDigest");
        // resourceDigest is configured by hand as the first property. Its built config is passed
        // straight into the helper that starts publisherLabel, and the finishString call completes
        // that second string property.
        resourceDigest.setCardinality(2);
        resourceDigest.setTokenizerType(0);
        resourceDigest.setIndexingType(0);
        resourceDigest.setJoinableValueType(0);
        // publisherLabel
        PropertyAdder.finishString(SchemaUtils.addPropertyAndStartString(builder, resourceDigest.build(), "publisherLabel", 2, 0), 0, 0, builder);
        // expiryTimeMillis
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig expiryTimeMillis = new PropertyConfig("expiryTimeMillis", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections again if the builder has already been built
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        String expiryTimeMillisName = expiryTimeMillis.name;
        // A false result means expiryTimeMillis is already registered, and the build stops with
        // SchemaDefinitionException.
        if (!propertyNames.add(expiryTimeMillisName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", expiryTimeMillisName));
        }
        // tag
        ScreenTimeView tag = PropertyAdder.addToListAndStartString((ArrayList) builder.properties,
                expiryTimeMillis, "tag", 2, 0);
        // expiryTimeMillis was handed to the helper together with the property list rather than
        // added directly. The ScreenTimeView that the helper returns is finished here as the tag
        // property.
        tag.setIndexingType(0);
        tag.setJoinableValueType(0);
        builder.addProperty(tag.build());
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object dataClass) {
        return toGenericDocument((BlobStoreHandleDataDocument) dataClass);
    }

    public BlobStoreHandleDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        final String namespace, id;
        DocumentMetadata metadata = genericDoc.metadata;
        namespace = metadata.namespace;
        id = metadata.id;
        // The creation time comes from metadata, not from a property, and goes into the
        // constructor with the other values. The ttl is not read.
        long creationTimestampMillis = metadata.creationTimestampMillis;
        String resourceDigest;
        String[] resourceDigestCopyArray = genericDoc.getPropertyStringArray("resourceDigest");
        // Only the first stored value is kept. A missing or empty array gives null, and any extra
        // values are ignored.
        if (resourceDigestCopyArray == null || resourceDigestCopyArray.length == 0) {
            resourceDigest = null;
        } else {
            resourceDigest = resourceDigestCopyArray[0];
        }
        String publisherLabel;
        String[] publisherLabelCopyArray = genericDoc.getPropertyStringArray("publisherLabel");
        if (publisherLabelCopyArray == null || publisherLabelCopyArray.length == 0) {
            publisherLabel = null;
        } else {
            publisherLabel = publisherLabelCopyArray[0];
        }
        // The long is read directly, with no null branch.
        long expiryTimeMillis = genericDoc.getPropertyLong("expiryTimeMillis");
        String tag;
        String[] tagCopyArray = genericDoc.getPropertyStringArray("tag");
        if (tagCopyArray == null || tagCopyArray.length == 0) {
            tag = null;
        } else {
            tag = tagCopyArray[0];
        }
        BlobStoreHandleDataDocument blobStoreHandleDataDocument = new BlobStoreHandleDataDocument (
                namespace,
                id,
                resourceDigest,
                publisherLabel,
                creationTimestampMillis,
                expiryTimeMillis,
                tag
        );
        return blobStoreHandleDataDocument;
    }

    public GenericDocument2 toGenericDocument(BlobStoreHandleDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
                dataClass.namespace, dataClass.id, SCHEMA_NAME);
        // The object's creationTimestamp field is written back into metadata, mirroring how
        // fromGenericDocumentImpl fills it from metadata.creationTimestampMillis.
        builder.metadataBuilder.creationTimestampMillis = dataClass.creationTimestamp;
        String resourceDigestCopy = dataClass.resourceDigest;
        // Null strings are left out, so they come back as null when the document is read.
        if (resourceDigestCopy != null) {
            builder.putInPropertyStringArray(new String[]{resourceDigestCopy}, "resourceDigest");
        }
        String publisherLabelCopy = dataClass.publisherLabel;
        if (publisherLabelCopy != null) {
            builder.putInPropertyStringArray(new String[]{publisherLabelCopy}, "publisherLabel");
        }
        // Because it is a primitive long, it is always written. A value of 0 is stored as 0, not
        // omitted.
        builder.putInPropertyLong("expiryTimeMillis", dataClass.expiryTimeMillis);
        String tagCopy = dataClass.tag;
        if (tagCopy != null) {
            builder.putInPropertyStringArray(new String[]{tagCopy}, "tag");
        }
        return builder.build();
    }
}
