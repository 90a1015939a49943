/*
 * Converts between RankingMetaDataDocument and generic documents of type
 * "ContextualInsightData:RankingMeta", and builds that schema. Unlike the other converters here,
 * every field is a list: two string lists of contexts and two lists of nested TimeDuration
 * documents. fromGenericDocument turns stored arrays into lists element by element, and
 * toGenericDocument turns lists back into arrays, keeping element order. A null list is not
 * written, and a missing stored array reads back as null. An empty stored array becomes an empty
 * list.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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

import exception.SchemaDefinitionException;

public final class $$__AppSearch__RankingMetaDataDocument implements DocumentConverter<RankingMetaDataDocument> {
    public static final String SCHEMA_NAME = "ContextualInsightData:RankingMeta";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:RankingMeta");
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        ScreenTimeView screenTimeView = new ScreenTimeView("importantContexts");
        screenTimeView.setIndexingType(1);
        screenTimeView.setTokenizerType(0);
        screenTimeView.setJoinableType(0);
        screenTimeView.setSubtype(0);
        // Adds importantContexts and validContexts
        PropertyNameSet importantNestedProperties = SchemaUtils.finishStringPropertyAndNewNameSet(SchemaUtils.addAndStartStringProperty(schemaBuilder, screenTimeView.build(), "validContexts", 1, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        // Both time-frame properties pass true as the DocumentPropertyConfig flag, where the other
        // schemas pass false. With true, this check throws IllegalArgumentException if any nested
        // property names were supplied, so the set must stay empty.
        if (!importantNestedProperties.isEmpty()) {
            throw new IllegalArgumentException("DocumentIndexingConfig#shouldIndexNestedProperties is required to be false when one or more indexableNestedProperties are provided.");
        }
        // The set's contents are copied into a new ArrayList, so the config does not share the set
        // itself.
        DocumentPropertyConfig importantIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(importantNestedProperties), true);
        PropertyConfig importantTimeFrames = new PropertyConfig("importantTimeFrames", 6, 1, "ContextualInsightData:TimeDuration", null, importantIndexingConfig, null, null, null);
        // A built schema's lists are copied before they are changed
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String importantTimeFramesName = importantTimeFrames.name;
        if (!propertyNames.add(importantTimeFramesName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", importantTimeFramesName));
        }
        // importantTimeFrames is appended to the list through appendAndNewNameSet. That call also
        // returns the name set that is checked and then used for validTimeFrames.
        PropertyNameSet validNestedProperties = CommonUtilsKt.appendAndNewNameSet((ArrayList) schemaBuilder.properties, importantTimeFrames, 0);
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        if (!validNestedProperties.isEmpty()) {
            throw new IllegalArgumentException("DocumentIndexingConfig#shouldIndexNestedProperties is required to be false when one or more indexableNestedProperties are provided.");
        }
        DocumentPropertyConfig validIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(validNestedProperties), true);
        PropertyConfig validTimeFrames = new PropertyConfig("validTimeFrames", 6, 1, "ContextualInsightData:TimeDuration", null, validIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String validTimeFramesName = validTimeFrames.name;
        if (!propertyNames.add(validTimeFramesName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", validTimeFramesName));
        }
        ((ArrayList) schemaBuilder.properties).add(validTimeFrames);
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:RankingMeta";
    }

    /**
     * TimeDurationDataDocument is listed once, although both time-frame properties use it.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(TimeDurationDataDocument.class);
        return arrayList;
    }

    @Override
    public RankingMetaDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        String[] importantContextValues = genericDocument.getPropertyStrings("importantContexts");
        // Arrays.asList wraps the stored array in a fixed-size list backed by it, so adding to or
        // removing from the list passed to the constructor throws. An empty array yields an empty
        // list, not null.
        List<String> importantContexts = importantContextValues != null ? Arrays.asList(importantContextValues) : null;
        String[] validContextValues = genericDocument.getPropertyStrings("validContexts");
        List<String> validContexts = validContextValues != null ? Arrays.asList(validContextValues) : null;
        // i serves only the validTimeFrames loop further down. The importantTimeFrames loop
        // iterates on its own, so i is still 0 when the second loop begins.
        int i = 0;
        GenericDocument2[] documentArrayProperty = genericDocument.getDocumentArrayProperty("importantTimeFrames");
        ArrayList<TimeDurationDataDocument> arrayList = null;
        if (documentArrayProperty != null) {
            // The list is presized to the array length. Each nested document is converted in array
            // order with the caller's map, so list order matches stored order.
            arrayList = new ArrayList<>(documentArrayProperty.length);
            for (GenericDocument2 timeFrameDocument : documentArrayProperty) {
                arrayList.add((TimeDurationDataDocument) timeFrameDocument.toDocumentClass(TimeDurationDataDocument.class, map));
            }
        }
        GenericDocument2[] documentArrayProperty2 = genericDocument.getDocumentArrayProperty("validTimeFrames");
        ArrayList<TimeDurationDataDocument> arrayList2 = null;
        if (documentArrayProperty2 != null) {
            arrayList2 = new ArrayList<>(documentArrayProperty2.length);
            while (i < documentArrayProperty2.length) {
                arrayList2.add((TimeDurationDataDocument) documentArrayProperty2[i].toDocumentClass(TimeDurationDataDocument.class, map));
                i++;
            }
        }
        return new RankingMetaDataDocument(namespace, id, importantContexts, validContexts, arrayList, arrayList2);
    }

    @Override
    public GenericDocument2 toGenericDocument(RankingMetaDataDocument rankingMetaDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(rankingMetaDataDocument.namespace, rankingMetaDataDocument.id, SCHEMA_NAME);
        List<String> importantContexts = rankingMetaDataDocument.importantContexts;
        // i indexes only validDocuments, while importantDocuments uses index. Both start at 0 and
        // rise once per element, so each array is filled in list order. For example, a two-element
        // list fills slots 0 and 1.
        int i = 0;
        if (importantContexts != null) {
            // Passing an empty String array to toArray makes it return a new array of the list's
            // size holding the list's elements. An empty list therefore gives an empty array
            // rather than a skipped property.
            builder.setPropertyString((String[]) importantContexts.toArray(new String[0]), "importantContexts");
        }
        List<String> validContexts = rankingMetaDataDocument.validContexts;
        if (validContexts != null) {
            builder.setPropertyString((String[]) validContexts.toArray(new String[0]), "validContexts");
        }
        List<TimeDurationDataDocument> importantTimeFrames = rankingMetaDataDocument.importantTimeFrames;
        if (importantTimeFrames != null) {
            GenericDocument2[] importantDocuments = new GenericDocument2[importantTimeFrames.size()];
            Iterator<TimeDurationDataDocument> it = importantTimeFrames.iterator();
            int index = 0;
            while (it.hasNext()) {
                importantDocuments[index] = GenericDocument2.fromDocumentClass(it.next());
                index++;
            }
            builder.setPropertyDocument("importantTimeFrames", importantDocuments);
        }
        List<TimeDurationDataDocument> validTimeFrames = rankingMetaDataDocument.validTimeFrames;
        if (validTimeFrames != null) {
            GenericDocument2[] validDocuments = new GenericDocument2[validTimeFrames.size()];
            Iterator<TimeDurationDataDocument> it2 = validTimeFrames.iterator();
            while (it2.hasNext()) {
                validDocuments[i] = GenericDocument2.fromDocumentClass(it2.next());
                i++;
            }
            builder.setPropertyDocument("validTimeFrames", validDocuments);
        }
        return builder.build();
    }
}
