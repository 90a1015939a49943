/*
 * Converts ContextualInsightDataDocument objects to and from GenericDocument2 records of the
 * "ContextualInsightData:ContextualInsight" schema and builds that schema. The schema has
 * schemaVersion, currentLocale and four nested document properties: tapAction and dismissAction of
 * the PotentialAction type, rankingMetaData, and appDomain. The three nested classes are reported
 * as dependencies. Each nested property is converted through GenericDocument2, and on reading it
 * uses the same documentClassMap. This converter also carries the document creation time and
 * time-to-live through metadata, and it rejects a negative ttl when writing.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.layout.CommonUtilsKt;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import exceptions.SchemaDefinitionException;

import model.DocumentMetadata;
import model.DocumentMetadataBuilder;
import model.DocumentPropertyConfig;
import model.LongPropertyType;
import model.PropertyConfig;

import properties.PropertyAdder;

public final class $$__AppSearch__ContextualInsightDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:ContextualInsight";

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentClassMap) {
        return fromGenericDocumentImpl(genericDoc, documentClassMap);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // There is one entry per nested type. PotentialActionDataDocument serves both tapAction
        // and dismissAction, so three classes cover the four nested properties.
        return CommonUtilsKt.listOf(PotentialActionDataDocument.class, RankingMetaDataDocument.class, AppDomainDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // Every property name in this method goes through this one set, so adding a second
        // property named, for example, "tapAction" throws SchemaDefinitionException before build.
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
        if (!propertyNames.add(schemaVersionName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // currentLocale
        PropertyNameSet tapActionNested = SchemaUtils.finishAndCreateNameSet(
                PropertyAdder.addToListAndStartString((ArrayList) builder.properties, schemaVersion, "currentLocale", 2, 0),
                0, 0, builder, 0);
        // tapAction
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // tapAction's nested list is the name set returned once currentLocale is finished. It is
        // copied into a new list and paired with false.
        DocumentPropertyConfig tapActionIndexing = new DocumentPropertyConfig(new ArrayList<>(tapActionNested), false);
        // Type code 6 together with the PotentialAction schema name makes this a document-valued
        // property.
        PropertyConfig tapAction = new PropertyConfig("tapAction", 6, 2, "ContextualInsightData:PotentialAction", null,
                tapActionIndexing, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String tapActionName = tapAction.name;
        if (!propertyNames.add(tapActionName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", tapActionName));
        }
        // dismissAction
        PropertyNameSet dismissActionNested = CommonUtilsKt.addAndCreateNameSet((ArrayList) builder.properties, tapAction, 0);
        // tapAction was passed with the property list to the helper just above instead of being
        // added directly. That helper also returns the name set used as dismissAction's nested
        // list, and each document property is handed on to the next step in the same way.
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig dismissActionIndexing = new DocumentPropertyConfig(new ArrayList<>(dismissActionNested), false);
        PropertyConfig dismissAction = new PropertyConfig("dismissAction", 6, 2, "ContextualInsightData:PotentialAction", null,
                dismissActionIndexing, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String dismissActionName = dismissAction.name;
        if (!propertyNames.add(dismissActionName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", dismissActionName));
        }
        // rankingMetaData
        PropertyNameSet rankingMetaDataNested = CommonUtilsKt.addAndCreateNameSet((ArrayList) builder.properties, dismissAction, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // rankingMetaData sets the nested-indexing flag to true, which, as the message says, may
        // only go with an empty list. A non-empty set from the helper aborts with
        // IllegalArgumentException.
        if (!rankingMetaDataNested.isEmpty()) {
            throw new IllegalArgumentException("DocumentIndexingConfig#shouldIndexNestedProperties is required to be false when one or more indexableNestedProperties are provided.");
        }
        // The flag is true here, unlike tapAction and dismissAction, which pass false together
        // with their lists.
        DocumentPropertyConfig rankingMetaDataIndexing = new DocumentPropertyConfig(new ArrayList<>(rankingMetaDataNested), true);
        // Points at the RankingMeta type, whose objects fromGenericDocumentImpl reads back as
        // RankingMetaDataDocument.
        PropertyConfig rankingMetaData = new PropertyConfig("rankingMetaData", 6, 2, "ContextualInsightData:RankingMeta", null,
                rankingMetaDataIndexing, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String rankingMetaDataName = rankingMetaData.name;
        if (!propertyNames.add(rankingMetaDataName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", rankingMetaDataName));
        }
        // appDomain
        PropertyNameSet appDomainNested = CommonUtilsKt.addAndCreateNameSet((ArrayList) builder.properties, rankingMetaData, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        // The same rule as for rankingMetaData applies: a true flag requires the nested list to be
        // empty.
        if (!appDomainNested.isEmpty()) {
            throw new IllegalArgumentException("DocumentIndexingConfig#shouldIndexNestedProperties is required to be false when one or more indexableNestedProperties are provided.");
        }
        DocumentPropertyConfig appDomainIndexing = new DocumentPropertyConfig(new ArrayList<>(appDomainNested), true);
        // Points at "ContextualInsightData:AppDomain", the type that AppDomainDataDocument's
        // converter describes.
        PropertyConfig appDomain = new PropertyConfig("appDomain", 6, 2, "ContextualInsightData:AppDomain", null,
                appDomainIndexing, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String appDomainName = appDomain.name;
        if (!propertyNames.add(appDomainName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", appDomainName));
        }
        ((ArrayList) builder.properties).add(appDomain);
        // appDomain is the last property, so no later helper call receives it. It is appended to
        // the list directly just above, after its name check.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object dataClass) {
        // Any other type throws ClassCastException here.
        return toGenericDocument((ContextualInsightDataDocument) dataClass);
    }

    public ContextualInsightDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        final String namespace, id;
        DocumentMetadata metadata = genericDoc.metadata;
        namespace = metadata.namespace;
        id = metadata.id;
        // Both the creation time and the ttl come from metadata and are passed to the constructor
        // together with the property values.
        long creationTimestampMillis = metadata.creationTimestampMillis;
        long documentTtlMillis = metadata.ttlMillis;
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String currentLocale;
        String[] currentLocaleCopyArray = genericDoc.getPropertyStringArray("currentLocale");
        // Only the first stored value is kept. A missing or empty array gives null.
        if (currentLocaleCopyArray == null || currentLocaleCopyArray.length == 0) {
            currentLocale = null;
        } else {
            currentLocale = currentLocaleCopyArray[0];
        }
        PotentialActionDataDocument tapAction;
        GenericDocument2 tapActionCopyDocument = genericDoc.getPropertyDocument("tapAction");
        // A missing nested document gives null. Each nested document present is converted back to
        // its own class with the shared documentClassMap.
        if(tapActionCopyDocument == null) {
            tapAction = null;
        } else {
            tapAction = tapActionCopyDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        PotentialActionDataDocument dismissAction;
        GenericDocument2 dismissActionCopyDocument = genericDoc.getPropertyDocument("dismissAction");
        if(dismissActionCopyDocument == null) {
            dismissAction = null;
        } else {
            dismissAction = dismissActionCopyDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        RankingMetaDataDocument rankingMetaData;
        GenericDocument2 rankingMetaDataCopyDocument = genericDoc.getPropertyDocument("rankingMetaData");
        if(rankingMetaDataCopyDocument == null) {
            rankingMetaData = null;
        } else {
            rankingMetaData = rankingMetaDataCopyDocument.toDocumentClass(RankingMetaDataDocument.class, documentClassMap);
        }
        AppDomainDataDocument appDomain;
        GenericDocument2 appDomainCopyDocument = genericDoc.getPropertyDocument("appDomain");
        if(appDomainCopyDocument == null) {
            appDomain = null;
        } else {
            appDomain = appDomainCopyDocument.toDocumentClass(AppDomainDataDocument.class, documentClassMap);
        }
        // Every value, including id, goes through the constructor, and no field is assigned
        // afterwards.
        ContextualInsightDataDocument contextualInsightDataDocument = new ContextualInsightDataDocument (
                namespace,
                id,
                creationTimestampMillis,
                documentTtlMillis,
                schemaVersion,
                currentLocale,
                tapAction,
                dismissAction,
                rankingMetaData,
                appDomain
        );
        return contextualInsightDataDocument;
    }

    public GenericDocument2 toGenericDocument(ContextualInsightDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
                dataClass.namespace, dataClass.id, SCHEMA_NAME);
        long creationTimestampMillis = dataClass.creationTimestampMillis;
        DocumentMetadataBuilder metadataBuilder = builder.metadataBuilder;
        // The creation time is copied into metadata unchanged, with no range check.
        metadataBuilder.creationTimestampMillis = creationTimestampMillis;
        long documentTtlMillis = dataClass.documentTtlMillis;
        // A negative ttl such as -1 throws IllegalArgumentException before metadata is touched,
        // while 0 passes.
        if (documentTtlMillis < 0L) {
            throw new IllegalArgumentException("Document ttlMillis cannot be negative.");
        }
        if (documentTtlMillis < 0L) {
            throw new IllegalArgumentException("Document ttlMillis cannot be negative.");
        }
        metadataBuilder.ttlMillis = documentTtlMillis;
        // schemaVersion is a primitive long, so it is always written.
        builder.putInPropertyLong("schemaVersion", dataClass.schemaVersion);
        String currentLocaleCopy = dataClass.currentLocale;
        // A null locale is left out and comes back as null when the document is read.
        if (currentLocaleCopy != null) {
            builder.putInPropertyStringArray(new String[]{currentLocaleCopy}, "currentLocale");
        }
        PotentialActionDataDocument tapActionCopy = dataClass.tapAction;
        if (tapActionCopy != null) {
            // Each nested object is converted into its own generic document, and a null object
            // leaves its property absent.
            builder.putInPropertyDocument("tapAction", GenericDocument2.fromDocument(tapActionCopy));
        }
        PotentialActionDataDocument dismissActionCopy = dataClass.dismissAction;
        if (dismissActionCopy != null) {
            builder.putInPropertyDocument("dismissAction", GenericDocument2.fromDocument(dismissActionCopy));
        }
        RankingMetaDataDocument rankingMetaDataCopy = dataClass.rankingMetaData;
        if (rankingMetaDataCopy != null) {
            builder.putInPropertyDocument("rankingMetaData", GenericDocument2.fromDocument(rankingMetaDataCopy));
        }
        AppDomainDataDocument appDomainCopy = dataClass.appDomain;
        if (appDomainCopy != null) {
            builder.putInPropertyDocument("appDomain", GenericDocument2.fromDocument(appDomainCopy));
        }
        return builder.build();
    }
}
