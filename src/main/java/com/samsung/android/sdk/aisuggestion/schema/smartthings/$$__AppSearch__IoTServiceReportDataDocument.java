package com.samsung.android.sdk.aisuggestion.schema.smartthings;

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

import schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import errors.SchemaDefinitionException;

import app.layout.CommonUtilsKt;

import config.DocumentMetadata;
import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;

import property.PropertyAdder;

/**
 * Holds no instance state: every method works only from its arguments and the static schema name,
 * so one instance can serve any number of conversions.
 */
public final class $$__AppSearch__IoTServiceReportDataDocument implements DocumentConverter {
    /**
     * Read both by getSchema for the builder and by toGenericDocument as each document's type, so
     * changing it renames the schema and the documents' type together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:IoTServiceReport";

    @Override
    public IoTServiceReportDataDocument fromGenericDocument(GenericDocument2 genericDoc, Map param) {
        // The raw Map is passed on unchanged, and toDataDocument hands the same map to every
        // nested conversion.
        return toDataDocument(genericDoc, param);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // These are the typed classes behind the nested properties: PotentialActionDataDocument
        // for refreshDocumentAction and runAction, and ImageResourceDataDocument for serviceIcon.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class,
                PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // A new builder on each call, so no builder state carries over from one getSchema call to
        // the next.
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.start();
        // The checked value 2 is the same value passed as the third argument of the schemaVersion
        // PropertyConfig below, and it is checked against the bounds 1 and 3 before that config is
        // made.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // schemaVersion is the one long property; after its name is registered, this config is
        // handed to PropertyAdder.addAndStart together with the builder's config list.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // An already built schema gets fresh copies of its collections before it is changed
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // When add reports the name as already present, the build stops; a second schemaVersion,
        // for example, throws with the message "Property defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The helper chain takes, in this order, the schemaVersion config and the string property
        // names reasonDescription, insightMessageTitle and insightMessageDescription; the name set
        // it returns is copied into refreshDocumentAction's document config.
        PropertyNameSet refreshDocumentActionProperties = SchemaUtils.newNameSet(SchemaUtils.addStringProperty(
                schemaBuilder,
                PropertyAdder.withIndexing(PropertyAdder.continueWith(PropertyAdder.addAndStart(
                        (ArrayList) schemaBuilder.propertyConfigs, schemaVersionConfig, "reasonDescription", 2, 0),
                        0, 0, schemaBuilder, "insightMessageTitle"), 2, 0, 0, 0),
                "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig refreshDocumentActionDocumentConfig = new DocumentPropertyConfig(
                new ArrayList<>(refreshDocumentActionProperties), false);
        // Refers to the nested type by the string ContextualInsightData:PotentialAction, while
        // getDependencyDocumentClasses supplies the matching class PotentialActionDataDocument.
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionDocumentConfig, null, null,
                null);
        // The copy-and-reset step comes before every name registration, not only the first, so the
        // rule holds at each append.
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // serviceIcon's name set comes from a chain that takes the refreshDocumentAction config
        // and the contentId name.
        PropertyNameSet serviceIconProperties = SchemaUtils.newNameSet(PropertyAdder.addAndStart(
                (ArrayList) schemaBuilder.propertyConfigs, refreshDocumentActionConfig, "contentId", 2, 0),
                0, 0, schemaBuilder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig serviceIconDocumentConfig = new DocumentPropertyConfig(
                new ArrayList<>(serviceIconProperties), false);
        PropertyConfig serviceIconConfig = new PropertyConfig("serviceIcon", 6, 2,
                "ContextualInsightData:ImageResource", null, serviceIconDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String serviceIconName = serviceIconConfig.name;
        if (!propertyNames.add(serviceIconName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", serviceIconName));
        }
        // reportTitle and reportDescription go through the same kind of chain, starting from the
        // serviceIcon config, but the result goes straight to the builder instead of into a nested
        // document config.
        schemaBuilder.addProperty(PropertyAdder.withIndexing(PropertyAdder.continueWith(PropertyAdder.addAndStart(
                (ArrayList) schemaBuilder.propertyConfigs, serviceIconConfig, "reportTitle", 2, 0),
                0, 0, schemaBuilder, "reportDescription"), 2, 0, 0, 0));
        // runAction's document config starts from an empty name set, while the name sets for
        // refreshDocumentAction and serviceIcon come from the helper chains before them.
        PropertyNameSet runActionProperties = new PropertyNameSet(0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig runActionDocumentConfig = new DocumentPropertyConfig(
                new ArrayList<>(runActionProperties), false);
        PropertyConfig runActionConfig = new PropertyConfig("runAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, runActionDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.propertyConfigs = new ArrayList<>((ArrayList) schemaBuilder.propertyConfigs);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String runActionName = runActionConfig.name;
        if (!propertyNames.add(runActionName)) {
            throw new SchemaDefinitionException(
                    SchemaUtils.concat("Property defined more than once: ", runActionName));
        }
        ((ArrayList) schemaBuilder.propertyConfigs).add(runActionConfig);
        // runAction, appended just above, is the last property, so build() runs only after every
        // name has passed the duplicate check.
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // The cast is unchecked, so any argument that is not an IoTServiceReportDataDocument
        // throws ClassCastException.
        return toGenericDocument((IoTServiceReportDataDocument) obj);
    }

    public IoTServiceReportDataDocument toDataDocument(
            GenericDocument2 document, Map<String, List<String>> param) {
        // namespace and id come from the document metadata rather than from properties, mirroring
        // how toGenericDocument passes them to the builder.
        DocumentMetadata metadata = document.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = document.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = document.getPropertyStrings("reasonDescription");
        // Only the first value is kept, so ["a", "b"] gives "a", and a null or zero-length array
        // gives null; every string property below follows the same rule.
        String reasonDescription = reasonDescriptionValues != null && reasonDescriptionValues.length != 0
                ? reasonDescriptionValues[0] : null;
        String[] insightMessageTitleValues = document.getPropertyStrings("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0
                ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = document.getPropertyStrings("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null
                && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshDocumentActionDocument = document.getPropertyDocument("refreshDocumentAction");
        // An absent nested document leaves the field null; a present one is converted with the
        // same param map.
        PotentialActionDataDocument refreshDocumentAction = refreshDocumentActionDocument != null
                ? (PotentialActionDataDocument) refreshDocumentActionDocument.toDocumentClass(
                        PotentialActionDataDocument.class, param) : null;
        String[] contentIdValues = document.getPropertyStrings("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        GenericDocument2 serviceIconDocument = document.getPropertyDocument("serviceIcon");
        ImageResourceDataDocument serviceIcon = serviceIconDocument != null
                ? (ImageResourceDataDocument) serviceIconDocument.toDocumentClass(
                        ImageResourceDataDocument.class, param) : null;
        String[] reportTitleValues = document.getPropertyStrings("reportTitle");
        String reportTitle = reportTitleValues != null && reportTitleValues.length != 0
                ? reportTitleValues[0] : null;
        String[] reportDescriptionValues = document.getPropertyStrings("reportDescription");
        String reportDescription = reportDescriptionValues != null && reportDescriptionValues.length != 0
                ? reportDescriptionValues[0] : null;
        GenericDocument2 runActionDocument = document.getPropertyDocument("runAction");
        PotentialActionDataDocument runAction = runActionDocument != null
                ? (PotentialActionDataDocument) runActionDocument.toDocumentClass(
                        PotentialActionDataDocument.class, param) : null;
        // The constructor takes namespace and seven fields; id, schemaVersion,
        // refreshDocumentAction and contentId are not among them and are set right after.
        IoTServiceReportDataDocument _document = new IoTServiceReportDataDocument(namespace, reasonDescription,
                insightMessageTitle, insightMessageDescription, serviceIcon, reportTitle, reportDescription,
                runAction);
        _document.id = id;
        _document.schemaVersion = schemaVersion;
        _document.refreshDocumentAction = refreshDocumentAction;
        _document.contentId = contentId;
        return _document;
    }

    public GenericDocument2 toGenericDocument(IoTServiceReportDataDocument _document) {
        // Takes namespace, id and SCHEMA_NAME, the same metadata toDataDocument reads back.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
            _document.namespace,
            _document.id, SCHEMA_NAME);
        // schemaVersion is written unconditionally, so every built document carries it even when
        // all other fields are null.
        builder.putLongProperty("schemaVersion", _document.schemaVersion);
        // Each non-null string is stored as a one-element array, for example "x" as ["x"], which
        // toDataDocument reads back through its first element; a null field adds no property.
        if (_document.reasonDescription != null) {
            builder.putStringProperty(new String[]{_document.reasonDescription},  "reasonDescription");
        }
        if (_document.insightMessageTitle != null) {
            builder.putStringProperty(new String[]{_document.insightMessageTitle},  "insightMessageTitle");
        }
        if (_document.insightMessageDescription != null) {
            builder.putStringProperty(new String[]{_document.insightMessageDescription},  "insightMessageDescription");
        }
        if (_document.refreshDocumentAction != null) {
            builder.putDocumentProperty("refreshDocumentAction", GenericDocument2.wrapDocument(_document.refreshDocumentAction) );
        }
        if (_document.contentId != null) {
            builder.putStringProperty(new String[]{_document.contentId},  "contentId");
        }
        // From here on values come through getters, while the earlier fields are read directly.
        ImageResourceDataDocument serviceIcon = _document.getServiceIcon();
        if (serviceIcon != null) {
            builder.putDocumentProperty("serviceIcon", GenericDocument2.wrapDocument(serviceIcon) );
        }
        String reportTitle = _document.getReportTitle();
        if (reportTitle != null) {
            builder.putStringProperty(new String[]{reportTitle}, "reportTitle");
        }
        String reportDescription = _document.getReportDescription();
        if (reportDescription != null) {
            builder.putStringProperty(new String[]{reportDescription}, "reportDescription");
        }
        PotentialActionDataDocument runAction = _document.getRunAction();
        if (runAction != null) {
            builder.putDocumentProperty("runAction", GenericDocument2.wrapDocument(runAction));
        }
        return builder.build();
    }
}
