package com.samsung.android.sdk.aisuggestion.schema.smartthings;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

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

public final class $$__AppSearch__IoTEnergySavingSuggestionDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:IoTEnergySavingSuggestion";

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // The cast is unchecked, so any other class fails with ClassCastException.
        return toGenericDocument((IoTEnergySavingSuggestionDataDocument) obj);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.addParentType();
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
        // runs before each document property below.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The innermost call appends schemaVersion and starts reasonDescription, and the outer
        // calls start insightMessageTitle and then insightMessageDescription. The set the chain
        // returns becomes refreshDocumentAction's nested-property list on the next lines.
        PropertyNameSet refreshActionNestedProperties = SchemaUtils.addToSchemaAndCreateNameSet(SchemaUtils.addToSchemaAndStartString(schemaBuilder,
                PropertyAdder.buildStringProperty(PropertyAdder.addAndStartNextString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, schemaVersionProperty, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshActionIndexing = new DocumentPropertyConfig(new ArrayList<>(refreshActionNestedProperties), false);
        // refreshDocumentAction and runAction both nest the PotentialAction schema, each with its
        // own indexing config built from a different name set.
        PropertyConfig refreshActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshActionIndexing, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshActionName = refreshActionProperty.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Appends refreshDocumentAction and then starts contentId, scenario and locationName in
        // that order. The returned set is copied into the devices config.
        PropertyNameSet devicesNestedProperties = SchemaUtils.addToSchemaAndCreateNameSet(SchemaUtils.addToSchemaAndStartString(schemaBuilder,
                PropertyAdder.buildStringProperty(PropertyAdder.addAndStartNextString(PropertyAdder.addAndStartString((ArrayList) schemaBuilder.properties, refreshActionProperty, "contentId", 2, 0), 0, 0, schemaBuilder, "scenario"), 2, 0, 0, 0),
                "locationName", 2, 0), 0, 0, schemaBuilder, 0);
        // devices uses the cardinality value 1, while every other property in this schema uses 2.
        // It is also the only property read with getDocuments and written as an array.
        PropertyValidator.checkInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig devicesIndexing = new DocumentPropertyConfig(new ArrayList<>(devicesNestedProperties), false);
        // The nested type string matches the SCHEMA_NAME of the IoTDevice converter, and
        // IoTDeviceDataDocument is listed as a dependency for the same reason.
        PropertyConfig devicesProperty = new PropertyConfig("devices", 6, 1, "ContextualInsightData:IoTDevice", null, devicesIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String devicesName = devicesProperty.name;
        if (!propertyNames.add(devicesName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", devicesName));
        }
        // Appends devices and returns the set that runAction's config copies.
        PropertyNameSet runActionNestedProperties = CommonUtilsKt.addAndCreate((ArrayList) schemaBuilder.properties, devicesProperty, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig runActionIndexing = new DocumentPropertyConfig(new ArrayList<>(runActionNestedProperties), false);
        PropertyConfig runActionProperty = new PropertyConfig("runAction", 6, 2, "ContextualInsightData:PotentialAction", null, runActionIndexing, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        // runAction passes the duplicate check and is then appended directly as the last property,
        // with no helper chain after it.
        String runActionName = runActionProperty.name;
        if (!propertyNames.add(runActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", runActionName));
        }
        ((ArrayList) schemaBuilder.properties).add(runActionProperty);
        return schemaBuilder.build();
    }

    public Object fromGenericDocument(GenericDocument2 genericDocument2, Map map) {
        return fromGenericDocument_2(genericDocument2, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Three classes are named: the two nested here through PotentialAction and IoTDevice, plus
        // AppDomainDataDocument.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, IoTDeviceDataDocument.class);
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * Every string property keeps only its first stored value, and a missing or empty array gives
     * null; a document with ["Heating", "Cooling"] under scenario reads back as "Heating". Nested
     * documents are converted with the same map that the caller passed in.
     */
    public IoTEnergySavingSuggestionDataDocument fromGenericDocument_2(GenericDocument2 genericDocument2, Map<String, List<String>> map) {
        String reasonDescription;
        String insightMessageTitle;
        String insightMessageDescription;
        String contentId;
        String scenario;
        String locationName;
        ArrayList<IoTDeviceDataDocument> devices;
        DocumentMetadata metadata = genericDocument2.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument2.getLong("schemaVersion");
        String[] reasonDescriptions = genericDocument2.getStrings("reasonDescription");
        if (reasonDescriptions == null || reasonDescriptions.length == 0) {
            reasonDescription = null;
        } else {
            reasonDescription = reasonDescriptions[0];
        }
        String[] insightMessageTitles = genericDocument2.getStrings("insightMessageTitle");
        if (insightMessageTitles == null || insightMessageTitles.length == 0) {
            insightMessageTitle = null;
        } else {
            insightMessageTitle = insightMessageTitles[0];
        }
        String[] insightMessageDescriptions = genericDocument2.getStrings("insightMessageDescription");
        if (insightMessageDescriptions == null || insightMessageDescriptions.length == 0) {
            insightMessageDescription = null;
        } else {
            insightMessageDescription = insightMessageDescriptions[0];
        }
        GenericDocument2 refreshActionDocument = genericDocument2.getDocument("refreshDocumentAction");
        // A missing refreshDocumentAction stays null instead of going through a conversion.
        PotentialActionDataDocument potentialActionDataDocument = refreshActionDocument != null ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] contentIds = genericDocument2.getStrings("contentId");
        if (contentIds == null || contentIds.length == 0) {
            contentId = null;
        } else {
            contentId = contentIds[0];
        }
        String[] scenarios = genericDocument2.getStrings("scenario");
        if (scenarios == null || scenarios.length == 0) {
            scenario = null;
        } else {
            scenario = scenarios[0];
        }
        String[] locationNames = genericDocument2.getStrings("locationName");
        if (locationNames == null || locationNames.length == 0) {
            locationName = null;
        } else {
            locationName = locationNames[0];
        }
        // A missing devices property leaves the list null, while an empty stored array gives an
        // empty list, so the two cases stay distinct. Elements are converted in array order, so
        // three stored device documents give a list of three IoTDeviceDataDocument in the same
        // order.
        GenericDocument2[] deviceDocuments = genericDocument2.getDocuments("devices");
        if (deviceDocuments != null) {
            devices = new ArrayList<>(deviceDocuments.length);
            for (GenericDocument2 deviceDocument : deviceDocuments) {
                devices.add((IoTDeviceDataDocument) deviceDocument.toDocumentClass(IoTDeviceDataDocument.class, map));
            }
        } else {
            devices = null;
        }
        GenericDocument2 runActionDocument = genericDocument2.getDocument("runAction");
        PotentialActionDataDocument runAction = runActionDocument != null ? (PotentialActionDataDocument) runActionDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        // The constructor receives only namespace, the three insight strings, scenario,
        // locationName, devices and runAction.
        IoTEnergySavingSuggestionDataDocument ioTEnergySavingSuggestionDataDocument = new IoTEnergySavingSuggestionDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, scenario, locationName, devices, runAction);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments, so
        // they are assigned directly after construction; without these lines they would not carry
        // the stored values.
        ioTEnergySavingSuggestionDataDocument.id = id;
        ioTEnergySavingSuggestionDataDocument.schemaVersion = schemaVersion;
        ioTEnergySavingSuggestionDataDocument.refreshDocumentAction = potentialActionDataDocument;
        ioTEnergySavingSuggestionDataDocument.contentId = contentId;
        return ioTEnergySavingSuggestionDataDocument;
    }

    /**
     * schemaVersion is always written, while every string and nested document is written only when
     * non-null. The names match getSchema and fromGenericDocument_2.
     */
    public GenericDocument2 toGenericDocument(IoTEnergySavingSuggestionDataDocument ioTEnergySavingSuggestionDataDocument) {
        // i is the array slot for the next device while the for-each walks the list.
        int i = 0;
        GenericDocumentBuilder genericDocumentBuilder = new GenericDocumentBuilder(ioTEnergySavingSuggestionDataDocument.namespace, ioTEnergySavingSuggestionDataDocument.id, SCHEMA_NAME);
        genericDocumentBuilder.putLong("schemaVersion", ioTEnergySavingSuggestionDataDocument.schemaVersion);
        String reasonDescription = ioTEnergySavingSuggestionDataDocument.reasonDescription;
        if (reasonDescription != null) {
            genericDocumentBuilder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = ioTEnergySavingSuggestionDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            genericDocumentBuilder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = ioTEnergySavingSuggestionDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            genericDocumentBuilder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = ioTEnergySavingSuggestionDataDocument.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            genericDocumentBuilder.putDocument("refreshDocumentAction", GenericDocument2.wrapDocument(refreshDocumentAction));
        }
        String contentId = ioTEnergySavingSuggestionDataDocument.contentId;
        if (contentId != null) {
            genericDocumentBuilder.putStrings(new String[]{contentId}, "contentId");
        }
        String scenario = ioTEnergySavingSuggestionDataDocument.getScenario();
        if (scenario != null) {
            genericDocumentBuilder.putStrings(new String[]{scenario}, "scenario");
        }
        String locationName = ioTEnergySavingSuggestionDataDocument.getLocationName();
        if (locationName != null) {
            genericDocumentBuilder.putStrings(new String[]{locationName}, "locationName");
        }
        List<IoTDeviceDataDocument> devices = ioTEnergySavingSuggestionDataDocument.getDevices();
        if (devices != null) {
            // The array is sized from the list before the loop; for a two-device list, slots 0 and
            // 1 are filled and i ends at 2.
            GenericDocument2[] deviceDocuments = new GenericDocument2[devices.size()];
            for (IoTDeviceDataDocument ioTDeviceDataDocument : devices) {
                deviceDocuments[i] = GenericDocument2.wrapDocument(ioTDeviceDataDocument);
                i++;
            }
            // A non-null but empty list still writes devices as an empty array, while a null list
            // writes nothing, matching the null versus empty split in the reader.
            genericDocumentBuilder.putDocument("devices", deviceDocuments);
        }
        PotentialActionDataDocument runAction = ioTEnergySavingSuggestionDataDocument.getRunAction();
        if (runAction != null) {
            genericDocumentBuilder.putDocument("runAction", GenericDocument2.wrapDocument(runAction));
        }
        return genericDocumentBuilder.build();
    }

    public Object fromGenericDocument(GenericDocument2 genericDocument2, DocumentClassMap documentClassMap) {
        // Returns null for any input without reading the document; conversion is done only by the
        // Map overload.
        return null;
    }
}
