/*
 * Converts IoTDeviceDataDocument objects to and from the generic document form under the schema
 * name "ContextualInsightData:IoTDevice", and builds that schema. getSchema registers
 * schemaVersion, a nested deviceIcon of the ImageResource schema, and the strings deviceName,
 * deviceId, roomName and description. toGenericDocument and fromGenericDocument_2 write and read
 * those same names, so renaming a property means changing all three places.
 * getDependencyDocumentClasses reports ImageResourceDataDocument because deviceIcon nests that
 * type, and the Object-typed overloads only cast or delegate to the typed methods.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.DocumentClassMap;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import property.DocumentPropertyConfig;
import property.LongPropertyType;
import property.PropertyConfig;

import app.layout.CommonUtilsKt;
import helper.PropertyAdder;
import errors.DuplicatePropertyException;
import property.DocumentMetadata;

public final class $$__AppSearch__IoTDeviceDataDocument implements DocumentConverter {
    /**
     * Every generic document built here is stamped with this name, and getSchemaName returns it;
     * it equals the type string the energy saving suggestion schema uses for its devices property,
     * so changing it here alone breaks that link.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:IoTDevice";

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // The cast is unchecked, so an object of any other class fails here with
        // ClassCastException.
        return toGenericDocument((IoTDeviceDataDocument) obj);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        // The literal cardinality and indexing values are checked against their ranges before the
        // schemaVersion property that uses them is created.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // A builder that was already built gets fresh copies of its collections before it changes
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        // propertyNames holds every name registered so far, and add returns false for a repeat, so
        // a second property with the same name fails the whole getSchema call.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Appends schemaVersion to the property list and returns a set that the next lines copy
        // into deviceIcon's indexing config.
        PropertyNameSet deviceIconNestedProperties = CommonUtilsKt.addAndCreate((ArrayList) schemaBuilder.properties, schemaVersionProperty, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The set is copied into a new ArrayList, so later changes to the set do not reach this
        // config.
        DocumentPropertyConfig deviceIconIndexing = new DocumentPropertyConfig(new ArrayList<>(deviceIconNestedProperties), false);
        // deviceIcon nests a document of the ImageResource schema, which is why
        // ImageResourceDataDocument appears in getDependencyDocumentClasses.
        PropertyConfig deviceIconProperty = new PropertyConfig("deviceIcon", 6, 2, "ContextualInsightData:ImageResource", null, deviceIconIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String deviceIconName = deviceIconProperty.name;
        if (!propertyNames.add(deviceIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", deviceIconName));
        }
        // The innermost call adds deviceIcon and starts deviceName, and each outer call starts the
        // next name, so the properties follow in the order deviceName, deviceId, roomName,
        // description.
        schemaBuilder.addProperty(PropertyAdder.buildStringProperty(PropertyAdder.addAndStartNextString(SchemaUtils.addToSchemaAndStartString(schemaBuilder,
                PropertyAdder.buildStringProperty(PropertyAdder.addAndStartNextString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, deviceIconProperty, "deviceName", 2, 0), 0, 0, schemaBuilder, "deviceId"), 2, 0, 0, 0),
                "roomName", 2, 0), 0, 0, schemaBuilder, "description"), 2, 0, 0, 0));
        // A new builder is created on every call, so each getSchema call returns a separately
        // built schema.
        return schemaBuilder.build();
    }

    public Object fromGenericDocument(GenericDocument2 genericDocument2, Map map) {
        return fromGenericDocument_2(genericDocument2, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(ImageResourceDataDocument.class);
        return arrayList;
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * namespace and id come from the document metadata and schemaVersion from a long property.
     * deviceIcon is converted one level down with the same map, and each string property keeps
     * only its first value. For example, a document holding ["Lamp", "Fan"] under deviceName reads
     * back with deviceName "Lamp", and a missing or empty array reads back as null.
     */
    public IoTDeviceDataDocument fromGenericDocument_2(GenericDocument2 genericDocument2, Map<String, List<String>> map) {
        String deviceName;
        String deviceId;
        String roomName;
        String description;
        DocumentMetadata metadata = genericDocument2.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument2.getLong("schemaVersion");
        GenericDocument2 document = genericDocument2.getDocument("deviceIcon");
        // A missing deviceIcon yields null without a conversion call.
        ImageResourceDataDocument imageResourceDataDocument = document != null ? (ImageResourceDataDocument) document.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        String[] deviceNames = genericDocument2.getStrings("deviceName");
        if (deviceNames == null || deviceNames.length == 0) {
            deviceName = null;
        } else {
            deviceName = deviceNames[0];
        }
        String[] deviceIds = genericDocument2.getStrings("deviceId");
        if (deviceIds == null || deviceIds.length == 0) {
            deviceId = null;
        } else {
            deviceId = deviceIds[0];
        }
        String[] roomNames = genericDocument2.getStrings("roomName");
        if (roomNames == null || roomNames.length == 0) {
            roomName = null;
        } else {
            roomName = roomNames[0];
        }
        String[] descriptions = genericDocument2.getStrings("description");
        if (descriptions == null || descriptions.length == 0) {
            description = null;
        } else {
            description = descriptions[0];
        }
        return new IoTDeviceDataDocument(namespace, id, schemaVersion, imageResourceDataDocument, deviceName, deviceId, roomName, description);
    }

    /**
     * schemaVersion is always written, while deviceIcon and each string are written only when
     * non-null, so a null field round-trips through fromGenericDocument_2 as null.
     */
    public GenericDocument2 toGenericDocument(IoTDeviceDataDocument ioTDeviceDataDocument) {
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(ioTDeviceDataDocument.getNamespace(), ioTDeviceDataDocument.getId(), SCHEMA_NAME);
        genericDocumentBuilder.putLong("schemaVersion", ioTDeviceDataDocument.getSchemaVersion());
        ImageResourceDataDocument deviceIcon = ioTDeviceDataDocument.getDeviceIcon();
        if (deviceIcon != null) {
            genericDocumentBuilder.putDocument("deviceIcon", GenericDocument2.wrapDocument(deviceIcon));
        }
        String deviceName = ioTDeviceDataDocument.getDeviceName();
        if (deviceName != null) {
            // The single value goes in as a one-element array, which the reader takes back out at
            // index 0.
            genericDocumentBuilder.putStrings(new String[]{deviceName}, "deviceName");
        }
        String deviceId = ioTDeviceDataDocument.getDeviceId();
        if (deviceId != null) {
            genericDocumentBuilder.putStrings(new String[]{deviceId}, "deviceId");
        }
        String roomName = ioTDeviceDataDocument.getRoomName();
        if (roomName != null) {
            genericDocumentBuilder.putStrings(new String[]{roomName}, "roomName");
        }
        String description = ioTDeviceDataDocument.getDescription();
        if (description != null) {
            genericDocumentBuilder.putStrings(new String[]{description}, "description");
        }
        return genericDocumentBuilder.build();
    }

    public Object fromGenericDocument(GenericDocument2 genericDocument2, DocumentClassMap documentClassMap) {
        // Returns null for any input without reading the document; conversion is done only by the
        // Map overload.
        return null;
    }
}
