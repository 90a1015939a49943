/*
 * Converts IoTEnvFactorDataDocument objects to and from generic documents under
 * "ContextualInsightData:IoTEnvFactor", and builds the schema. The schema has schemaVersion, a
 * nested icon of the ImageResource schema, the strings type and value, and a long status. The
 * schema, the writer and the reader share these property names, so they must change together.
 * ImageResourceDataDocument is the only dependency class because icon is the only nested property.
 * schemaVersion and status are always written, while icon, type and value are written only when
 * non-null.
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

public final class $$__AppSearch__IoTEnvFactorDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:IoTEnvFactor";

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // The cast is unchecked, so any other class fails with ClassCastException.
        return toGenericDocument((IoTEnvFactorDataDocument) obj);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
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
        // A name already in propertyNames throws DuplicatePropertyException, and the same guard
        // runs before icon and status below.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Appends schemaVersion and returns the set that the next lines copy into icon's indexing
        // config.
        PropertyNameSet iconNestedProperties = CommonUtilsKt.addAndCreate((ArrayList) schemaBuilder.properties, schemaVersionProperty, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig iconIndexing = new DocumentPropertyConfig(new ArrayList<>(iconNestedProperties), false);
        // icon nests a document of the ImageResource schema, which is why
        // ImageResourceDataDocument is listed as a dependency.
        PropertyConfig iconProperty = new PropertyConfig("icon", 6, 2, "ContextualInsightData:ImageResource", null, iconIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String iconName = iconProperty.name;
        if (!propertyNames.add(iconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", iconName));
        }
        // The innermost call appends icon and starts type, the next call starts value, and the
        // outer addProperty completes it, so the order is icon, type, value.
        schemaBuilder.addProperty(PropertyAdder.buildStringProperty(PropertyAdder.addAndStartNextString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, iconProperty, "type", 2, 0), 0, 0, schemaBuilder, "value"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // status is registered like schemaVersion, with the same literal values and
        // LongPropertyType, and it is appended last.
        PropertyConfig statusProperty = new PropertyConfig("status", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String statusName = statusProperty.name;
        if (!propertyNames.add(statusName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", statusName));
        }
        ((ArrayList) schemaBuilder.properties).add(statusProperty);
        // A new builder is created on every call, so each call returns its own schema.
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
     * namespace and id come from the metadata. icon is converted one level down with the same map,
     * and type and value keep only their first stored value. For example, ["22", "23"] under value
     * reads back as "22", and a missing or empty array gives null.
     */
    public IoTEnvFactorDataDocument fromGenericDocument_2(GenericDocument2 genericDocument2, Map<String, List<String>> map) {
        String type;
        String value;
        DocumentMetadata metadata = genericDocument2.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument2.getLong("schemaVersion");
        GenericDocument2 document = genericDocument2.getDocument("icon");
        ImageResourceDataDocument imageResourceDataDocument = document != null ? (ImageResourceDataDocument) document.toDocumentClass(ImageResourceDataDocument.class, map) : null;
        String[] types = genericDocument2.getStrings("type");
        if (types == null || types.length == 0) {
            type = null;
        } else {
            type = types[0];
        }
        String[] values = genericDocument2.getStrings("value");
        if (values == null || values.length == 0) {
            value = null;
        } else {
            value = values[0];
        }
        // status is read as the last constructor argument, in the same call that builds the
        // object.
        return new IoTEnvFactorDataDocument(namespace, id, schemaVersion, imageResourceDataDocument, type, value, genericDocument2.getLong("status"));
    }

    public GenericDocument2 toGenericDocument(IoTEnvFactorDataDocument ioTEnvFactorDataDocument) {
        // schemaVersion and status are always written, while icon, type and value are written only
        // when non-null, so a null field reads back as null.
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(ioTEnvFactorDataDocument.getNamespace(), ioTEnvFactorDataDocument.getId(), SCHEMA_NAME);
        genericDocumentBuilder.putLong("schemaVersion", ioTEnvFactorDataDocument.getSchemaVersion());
        ImageResourceDataDocument icon = ioTEnvFactorDataDocument.getIcon();
        if (icon != null) {
            genericDocumentBuilder.putDocument("icon", GenericDocument2.wrapDocument(icon));
        }
        String type = ioTEnvFactorDataDocument.getType();
        if (type != null) {
            genericDocumentBuilder.putStrings(new String[]{type}, "type");
        }
        String value = ioTEnvFactorDataDocument.getValue();
        if (value != null) {
            // The single value is wrapped in a one-element array, which the reader takes back out
            // at index 0.
            genericDocumentBuilder.putStrings(new String[]{value}, "value");
        }
        // status has no null check, unlike the strings and icon, so it is present in every
        // document this method builds.
        genericDocumentBuilder.putLong("status", ioTEnvFactorDataDocument.getStatus());
        return genericDocumentBuilder.build();
    }

    public Object fromGenericDocument(GenericDocument2 genericDocument2, DocumentClassMap documentClassMap) {
        // Returns null for any input without reading the document; conversion is done only by the
        // Map overload.
        return null;
    }
}
