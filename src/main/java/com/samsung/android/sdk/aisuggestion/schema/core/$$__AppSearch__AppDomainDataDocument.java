/*
 * Maps AppDomainDataDocument objects to and from GenericDocument2 records of the
 * "ContextualInsightData:AppDomain" schema, and builds that schema's definition. getSchema
 * declares six properties in a fixed order: schemaVersion as a long, three single strings,
 * refreshDocumentAction as a nested document of the "ContextualInsightData:PotentialAction" type,
 * and contentId. The untyped fromGenericDocument and toGenericDocument entry points only delegate
 * or cast to the typed methods, and those methods read and write the same property names that
 * getSchema declares. The nested property is why PotentialActionDataDocument is reported as a
 * dependency. In both directions its conversion is handed to GenericDocument2.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import checks.PropertyValidator;

import java.util.ArrayList;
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
import model.DocumentPropertyConfig;
import model.LongPropertyType;
import model.PropertyConfig;

import properties.PropertyAdder;

public final class $$__AppSearch__AppDomainDataDocument implements DocumentConverter {
    /**
     * Used both as the type name in getSchema and as the schema stamped on every document that
     * toGenericDocument produces, so changing it changes both at once.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:AppDomain";

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentClassMap) {
        return fromGenericDocumentImpl(genericDoc, documentClassMap);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // The single entry matches the one nested document property, refreshDocumentAction, whose
        // values are PotentialActionDataDocument objects.
        List<Class<?>> result = new ArrayList<>();
        result.add(PotentialActionDataDocument.class);
        return result;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // This set is shared by the whole method. Each property name is added to it before that
        // property's config is kept, so a second property with the same name throws
        // SchemaDefinitionException instead of appearing twice.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        // schemaVersion
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersion = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections again if the builder has already been built
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersion.name;
        // A false result means the name is already registered, which stops the build here.
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // reasonDescription, insightMessageTitle and insightMessageDescription
        PropertyNameSet refreshDocumentActionNested = SchemaUtils.finishAndCreateNameSet(
                SchemaUtils.addPropertyAndStartString(builder,
                        PropertyAdder.buildConfigured(
                                PropertyAdder.finishAndStartString(
                                        PropertyAdder.addToListAndStartString((ArrayList) builder.properties,
                                                schemaVersion, "reasonDescription", 2, 0),
                                        0, 0, builder, "insightMessageTitle"),
                                2, 0, 0, 0),
                        "insightMessageDescription", 2, 0),
                0, 0, builder, 0);
        // refreshDocumentAction
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // The name set returned by the chained helpers above becomes the nested property list for
        // the embedded action. It is copied into a new list so that the config does not share the
        // set, and it is paired with the flag false.
        DocumentPropertyConfig refreshDocumentActionIndexing =
                new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionNested), false);
        // Type code 6 together with a schema name makes this a document-valued property that
        // points at the PotentialAction type, the same nested class that
        // getDependencyDocumentClasses reports.
        PropertyConfig refreshDocumentAction = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentAction.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // contentId
        ScreenTimeView contentId = PropertyAdder.addToListAndStartString((ArrayList) builder.properties,
                refreshDocumentAction, "contentId", 2, 0);
        // refreshDocumentAction is not added here. It was handed, with the property list, to the
        // helper that started contentId, and the returned ScreenTimeView is finished below as the
        // last property.
        contentId.setIndexingType(0);
        contentId.setJoinableValueType(0);
        builder.addProperty(contentId.build());
        // build runs only after every name has passed its duplicate check, so a failed check means
        // no schema is returned.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object dataClass) {
        // Any other type throws ClassCastException here, and a null reaches the typed overload,
        // where reading dataClass.namespace throws.
        return toGenericDocument((AppDomainDataDocument) dataClass);
    }

    public AppDomainDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        final String namespace, id;
        DocumentMetadata metadata = genericDoc.metadata;
        namespace = metadata.namespace;
        id = metadata.id;
        // The long is read directly, with no null branch like the one the string properties get.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String reasonDescription;
        String[] reasonDescriptionCopyArray = genericDoc.getPropertyStringArray("reasonDescription");
        // Only the first stored value is kept. For example, ["Title A", "Title B"] yields "Title
        // A", and a missing or empty array yields null.
        if (reasonDescriptionCopyArray == null || reasonDescriptionCopyArray.length == 0) {
            reasonDescription = null;
        } else {
            reasonDescription = reasonDescriptionCopyArray[0];
        }
        String insightMessageTitle;
        String[] insightMessageTitleCopyArray = genericDoc.getPropertyStringArray("insightMessageTitle");
        if (insightMessageTitleCopyArray == null || insightMessageTitleCopyArray.length == 0) {
            insightMessageTitle = null;
        } else {
            insightMessageTitle = insightMessageTitleCopyArray[0];
        }
        String insightMessageDescription;
        String[] insightMessageDescriptionCopyArray = genericDoc.getPropertyStringArray("insightMessageDescription");
        if (insightMessageDescriptionCopyArray == null || insightMessageDescriptionCopyArray.length == 0) {
            insightMessageDescription = null;
        } else {
            insightMessageDescription = insightMessageDescriptionCopyArray[0];
        }
        PotentialActionDataDocument refreshDocumentAction;
        GenericDocument2 refreshDocumentActionCopyDocument = genericDoc.getPropertyDocument("refreshDocumentAction");
        // A missing nested document gives null. Otherwise it is turned back into a
        // PotentialActionDataDocument using the same documentClassMap that was passed in.
        if(refreshDocumentActionCopyDocument == null) {
            refreshDocumentAction = null;
        } else {
            refreshDocumentAction = refreshDocumentActionCopyDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        String contentId;
        String[] contentIdCopyArray = genericDoc.getPropertyStringArray("contentId");
        if (contentIdCopyArray == null || contentIdCopyArray.length == 0) {
            contentId = null;
        } else {
            contentId = contentIdCopyArray[0];
        }
        // The constructor takes only five values. id, refreshDocumentAction and contentId are
        // assigned afterwards, and metadata such as creation time is not read at all.
        AppDomainDataDocument appDomainDataDocument = new AppDomainDataDocument (
                namespace,
                schemaVersion,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription
        );
        appDomainDataDocument.id = id;
        appDomainDataDocument.refreshDocumentAction = refreshDocumentAction;
        appDomainDataDocument.contentId = contentId;
        return appDomainDataDocument;
    }

    public GenericDocument2 toGenericDocument(AppDomainDataDocument dataClass) {
        // Namespace and id come from the object, while the schema is always SCHEMA_NAME.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
                dataClass.namespace, dataClass.id, SCHEMA_NAME);
        builder.putInPropertyLong("schemaVersion", dataClass.schemaVersion);
        String reasonDescriptionCopy = dataClass.reasonDescription;
        // A null string is left out rather than stored, and fromGenericDocumentImpl reads the
        // missing property back as null, so null survives a round trip. A non-null value is stored
        // as a one-element array.
        if (reasonDescriptionCopy != null) {
            builder.putInPropertyStringArray(new String[]{reasonDescriptionCopy}, "reasonDescription");
        }
        String insightMessageTitleCopy = dataClass.insightMessageTitle;
        if (insightMessageTitleCopy != null) {
            builder.putInPropertyStringArray(new String[]{insightMessageTitleCopy}, "insightMessageTitle");
        }
        String insightMessageDescriptionCopy = dataClass.insightMessageDescription;
        if (insightMessageDescriptionCopy != null) {
            builder.putInPropertyStringArray(new String[]{insightMessageDescriptionCopy}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentActionCopy = dataClass.refreshDocumentAction;
        if (refreshDocumentActionCopy != null) {
            // The nested object is converted on its own into a generic document and embedded under
            // this property name. When it is null, the property is simply absent.
            builder.putInPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentActionCopy));
        }
        String contentIdCopy = dataClass.contentId;
        if (contentIdCopy != null) {
            builder.putInPropertyStringArray(new String[]{contentIdCopy}, "contentId");
        }
        return builder.build();
    }
}
