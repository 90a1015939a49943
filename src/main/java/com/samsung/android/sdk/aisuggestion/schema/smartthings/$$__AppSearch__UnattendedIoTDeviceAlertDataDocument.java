/*
 * Converts UnattendedIoTDeviceAlertDataDocument objects to and from GenericDocument2 records under
 * one schema name, and builds that schema. getSchema puts each property name into one
 * PropertyNameSet, so a repeated name throws InvalidSchemaException, and it declares two nested
 * properties that use the PotentialAction schema. toGenericDocument always writes schemaVersion
 * and writes every other field only when it is non-null, with each string stored as a one-element
 * array. fromGenericDocumentTyped reads back the first element of each array, or null. Both nested
 * actions are turned back into PotentialActionDataDocument, one of the two classes that
 * getDependencyDocumentClasses returns.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import builders.PropertySteps;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import errors.InvalidSchemaException;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helpers.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import parcels.DocumentParcel;
import parcels.DocumentPropertyConfig;
import parcels.LongPropertyType;
import parcels.PropertyConfig;

public final class $$__AppSearch__UnattendedIoTDeviceAlertDataDocument implements DocumentConverter {

    /**
     * Every GenericDocumentBuilder in this class gets this same constant, so written records carry
     * the schema name that getSchema declares.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:UnattendedIoTDeviceAlert";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument is the class that both nested action properties are
        // converted into when they are read back below.
        return SchemaUtils.toClassList(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // Collects every property name added in this call; add returns false on a repeat, and each
        // check below turns that into an InvalidSchemaException.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Checks 2 against the bounds 1 to 3 and 0 against the bounds 0 to 1; both hold for these
        // fixed constants.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersion = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersion.name;
        // The name is added before the config reaches the list, so defining schemaVersion twice
        // throws with the message "Property defined more than once: schemaVersion" and no second
        // entry is made.
        if (!propertyNames.add(schemaVersionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Adds the following string properties and starts an empty set of nested properties
        PropertyNameSet refreshNestedProperties = SchemaUtils.finishAndNewNameSet(SchemaUtils.addConfigAndStartString(builder,
                PropertySteps.buildString(PropertySteps.finishAndStartString(PropertySteps.addAndStartString((ArrayList) builder.propertyConfigs, schemaVersion, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        // Java runs the nested calls above from the innermost out, so schemaVersion is passed to
        // the list call first and the strings are started in the order reasonDescription,
        // insightMessageTitle, insightMessageDescription; changing the nesting changes the order
        // of the properties.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The nested name set is copied into a new ArrayList, so later changes to
        // refreshNestedProperties do not reach this config.
        DocumentPropertyConfig refreshIndexing = new DocumentPropertyConfig(new ArrayList<>(refreshNestedProperties), false);
        // This config is not appended here; like schemaVersion, it is passed into the next chained
        // call.
        PropertyConfig refreshDocumentAction = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshIndexing, null, null,
                null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentAction.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Follows the same pattern: refreshDocumentAction goes in first, then contentId,
        // deviceName and message, and then a new nested name set is started for runAction.
        PropertyNameSet runNestedProperties = SchemaUtils.finishAndNewNameSet(SchemaUtils.addConfigAndStartString(builder,
                PropertySteps.buildString(PropertySteps.finishAndStartString(PropertySteps.addAndStartString((ArrayList) builder.propertyConfigs, refreshDocumentAction, "contentId", 2, 0), 0, 0, builder, "deviceName"), 2, 0, 0, 0),
                "message", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig runIndexing = new DocumentPropertyConfig(new ArrayList<>(runNestedProperties), false);
        // runAction uses the same PotentialAction schema but has its own copied nested list, so
        // the nested settings of the two actions stay separate.
        PropertyConfig runAction = new PropertyConfig("runAction", 6, 2, "ContextualInsightData:PotentialAction", null, runIndexing, null, null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String runActionName = runAction.name;
        if (!propertyNames.add(runActionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", runActionName));
        }
        ((ArrayList) builder.propertyConfigs).add(runAction);
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object data) {
        // The cast means an object of any other class fails here with ClassCastException.
        return toGenericDocument((UnattendedIoTDeviceAlertDataDocument) data);
    }

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> prefixedParentTypeMap) {
        // prefixedParentTypeMap is passed on unchanged to the conversion of each nested action.
        return fromGenericDocumentTyped(genericDoc, prefixedParentTypeMap);
    }

    public GenericDocument2 toGenericDocument(UnattendedIoTDeviceAlertDataDocument data) {
        // namespace and id are taken straight from the data object; a null data argument fails on
        // this line.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(data.namespace, data.id, SCHEMA_NAME);
        // schemaVersion is a primitive long, so it is written on every call, even when it is zero.
        builder.setPropertyLong("schemaVersion", data.schemaVersion);
        if (data.reasonDescription != null) {
            // A null field is skipped, so the property is left out of the record rather than
            // holding null.
            builder.setPropertyString(new String[]{data.reasonDescription}, "reasonDescription");
        }
        if (data.insightMessageTitle != null) {
            builder.setPropertyString(new String[]{data.insightMessageTitle}, "insightMessageTitle");
        }
        if (data.insightMessageDescription != null) {
            builder.setPropertyString(new String[]{data.insightMessageDescription}, "insightMessageDescription");
        }
        if (data.refreshDocumentAction != null) {
            // A nested action becomes its own GenericDocument2 through fromDocument before it is
            // attached.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(data.refreshDocumentAction));
        }
        if (data.contentId != null) {
            builder.setPropertyString(new String[]{data.contentId}, "contentId");
        }
        // The alert fields are read through getters and the shared ones directly from fields; both
        // follow the same rule of skipping nulls.
        if (data.getDeviceName() != null) {
            builder.setPropertyString(new String[]{data.getDeviceName()}, "deviceName");
        }
        if (data.getMessage() != null) {
            builder.setPropertyString(new String[]{data.getMessage()}, "message");
        }
        if (data.getRunAction() != null) {
            builder.setPropertyDocument("runAction", GenericDocument2.fromDocument(data.getRunAction()));
        }
        return builder.build();
    }

    public UnattendedIoTDeviceAlertDataDocument fromGenericDocumentTyped(GenericDocument2 genericDoc, Map<String, List<String>> prefixedParentTypeMap) {
        DocumentParcel parcel = genericDoc.parcel;
        String namespace = parcel.namespace;
        String id = parcel.id;
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String[] reasonDescription = genericDoc.getPropertyStringArray("reasonDescription");
        String arg0 = null;
        // Only the first element is kept: a stored {"a","b"} gives "a", and a missing or empty
        // array gives null, which matches the one-element arrays that toGenericDocument writes.
        if (reasonDescription != null && reasonDescription.length != 0) {
            arg0 = reasonDescription[0];
        }
        String[] insightMessageTitle = genericDoc.getPropertyStringArray("insightMessageTitle");
        String arg1 = null;
        if (insightMessageTitle != null && insightMessageTitle.length != 0) {
            arg1 = insightMessageTitle[0];
        }
        String[] insightMessageDescription = genericDoc.getPropertyStringArray("insightMessageDescription");
        String arg2 = null;
        if (insightMessageDescription != null && insightMessageDescription.length != 0) {
            arg2 = insightMessageDescription[0];
        }
        PotentialActionDataDocument refreshDocumentAction;
        GenericDocument2 refreshDocumentActionDoc = genericDoc.getPropertyDocument("refreshDocumentAction");
        if (refreshDocumentActionDoc != null) {
            // The nested record is rebuilt as a PotentialActionDataDocument, and the parent type
            // map is passed along.
            refreshDocumentAction = refreshDocumentActionDoc.toDocumentClass(PotentialActionDataDocument.class, prefixedParentTypeMap);
        } else {
            refreshDocumentAction = null;
        }
        String[] contentId = genericDoc.getPropertyStringArray("contentId");
        String arg4 = null;
        if (contentId != null && contentId.length != 0) {
            arg4 = contentId[0];
        }
        String[] deviceName = genericDoc.getPropertyStringArray("deviceName");
        String arg5 = null;
        if (deviceName != null && deviceName.length != 0) {
            arg5 = deviceName[0];
        }
        String[] message = genericDoc.getPropertyStringArray("message");
        String arg6 = null;
        if (message != null && message.length != 0) {
            arg6 = message[0];
        }
        PotentialActionDataDocument runAction;
        GenericDocument2 runActionDoc = genericDoc.getPropertyDocument("runAction");
        if (runActionDoc != null) {
            runAction = runActionDoc.toDocumentClass(PotentialActionDataDocument.class, prefixedParentTypeMap);
        } else {
            runAction = null;
        }
        // The constructor gets namespace, the three insight strings, deviceName, message and
        // runAction; id, schemaVersion, refreshDocumentAction and contentId (arg4) are not among
        // its arguments and are set as fields afterwards.
        UnattendedIoTDeviceAlertDataDocument unattendedIoTDeviceAlert = new UnattendedIoTDeviceAlertDataDocument(namespace, arg0, arg1, arg2, arg5, arg6, runAction);
        unattendedIoTDeviceAlert.id = id;
        unattendedIoTDeviceAlert.schemaVersion = schemaVersion;
        unattendedIoTDeviceAlert.refreshDocumentAction = refreshDocumentAction;
        unattendedIoTDeviceAlert.contentId = arg4;
        return unattendedIoTDeviceAlert;
    }
}
