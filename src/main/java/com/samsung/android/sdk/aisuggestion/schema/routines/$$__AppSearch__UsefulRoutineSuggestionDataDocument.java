/*
 * Maps the useful-routine suggestion object to and from a generic AppSearch document of type
 * "ContextualInsightData:UsefulRoutineSuggestion", and builds that type's schema. getSchema adds
 * properties one after another to a SchemaBuilder, checks each hand-built config against a shared
 * name set, and declares the nested actions as document properties of the PotentialAction and
 * RoutineAction types. toGenericDocument writes the long version and every non-null field under
 * fixed property names, and convertFromGenericDocument reads the same names back, so the schema,
 * the writer and the reader must agree on each name. Nested actions are converted through
 * GenericDocument2, and the read path hands the class map on to each of them.
 */
package com.samsung.android.sdk.aisuggestion.schema.routines;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import exception.DuplicatePropertyException;

import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;
import config.DocumentMetadata;

import schemabuild.PropertyAdder;

import util.ListHelper;

/**
 * Converts {@link UsefulRoutineSuggestionDataDocument} to and from its AppSearch generic document.
 */
public final class $$__AppSearch__UsefulRoutineSuggestionDataDocument implements DocumentConverter {
    /**
     * The same literal is repeated in getSchema, getSchemaName and toGenericDocument rather than
     * read from this constant, so renaming the type means changing all four places together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:UsefulRoutineSuggestion";

    /**
     * Untyped entry point required by the converter interface; it forwards the raw map unchanged
     * to convertFromGenericDocument, which passes it on to every nested conversion.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map documentClassMap) {
        return convertFromGenericDocument(genericDocument, documentClassMap);
    }

    /**
     * PotentialAction and RoutineAction here match the schema types named by the
     * refreshDocumentAction, routineActions and suggestedActions properties built in getSchema.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return ListHelper.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class, RoutineActionDataDocument.class);
    }

    /**
     * Adds properties in a fixed order: schemaVersion, the three message strings,
     * refreshDocumentAction, contentId and name, then routineActions and suggestedActions. Each
     * hand-built config is registered in propertyNames before it is handed to the property list,
     * and a name already present there raises DuplicatePropertyException. The string properties go
     * through chained PropertyAdder and SchemaUtils helpers that receive the pending config
     * together with the property list.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:UsefulRoutineSuggestion");
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.beginProperties();
        // The cardinality value checked here, 2, is the same value passed as the third argument of
        // the schemaVersion config on the next line.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // If the builder has already produced a schema, the property list and parent types are
        // swapped for fresh copies and the flag is cleared, so the additions that follow go into
        // new collections rather than the ones held when built was set.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A false result from add means the name was already registered; the build stops with an
        // exception instead of producing a schema with two properties of one name.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The innermost call receives the pending schemaVersion config, and the names
        // reasonDescription, insightMessageTitle and insightMessageDescription follow in that
        // order; the set returned at the end becomes the nested property paths of
        // refreshDocumentAction.
        PropertyNameSet refreshActionNestedPaths = SchemaUtils.finishAndCreateSet(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        // The nested paths are copied into a new list, so later changes to the set do not reach
        // this config.
        DocumentPropertyConfig refreshActionDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(refreshActionNestedPaths), false);
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshActionDocumentConfig, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Hands the refreshDocumentAction config to the property list and adds contentId and name
        // as further string properties.
        builder.addProperty(PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, refreshActionConfig, "contentId", 2, 0), 0, 0, builder, "name"), 2, 0, 0, 0));
        // routineActions is declared with an empty nested path set, unlike refreshDocumentAction,
        // whose set came from the string chain above.
        PropertyNameSet routineActionsNestedPaths = new PropertyNameSet(0);
        // The two list-valued document properties use cardinality 1, matching the third argument
        // of their configs, while the single-valued properties above use 2.
        PropertyValidator.validate(1, 1, 3, "cardinality");
        DocumentPropertyConfig routineActionsDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(routineActionsNestedPaths), false);
        PropertyConfig routineActionsConfig = new PropertyConfig("routineActions", 6, 1, "ContextualInsightData:RoutineAction", null, routineActionsDocumentConfig, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String routineActionsName = routineActionsConfig.name;
        if (!propertyNames.add(routineActionsName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", routineActionsName));
        }
        // Passes the routineActions config to the list helper; the set it returns becomes the
        // nested paths of suggestedActions.
        PropertyNameSet suggestedActionsNestedPaths = ListHelper.addAndCreateSet((ArrayList) builder.properties, routineActionsConfig, 0);
        PropertyValidator.validate(1, 1, 3, "cardinality");
        DocumentPropertyConfig suggestedActionsDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(suggestedActionsNestedPaths), false);
        PropertyConfig suggestedActionsConfig = new PropertyConfig("suggestedActions", 6, 1, "ContextualInsightData:PotentialAction", null, suggestedActionsDocumentConfig, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String suggestedActionsName = suggestedActionsConfig.name;
        if (!propertyNames.add(suggestedActionsName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", suggestedActionsName));
        }
        ((ArrayList) builder.properties).add(suggestedActionsConfig);
        // The last config was appended straight to the list, so build now sees every property
        // added above.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:UsefulRoutineSuggestion";
    }

    /**
     * Casts before delegating, so passing any other object type fails with a ClassCastException.
     */
    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        return toGenericDocument((UsefulRoutineSuggestionDataDocument) obj);
    }

    public UsefulRoutineSuggestionDataDocument convertFromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> documentClassMap) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = genericDocument.getPropertyStringArray("reasonDescription");
        String reasonDescription;
        if (reasonDescriptionValues != null && reasonDescriptionValues.length != 0) {
            reasonDescription = reasonDescriptionValues[0];
        } else {
            reasonDescription = null;
        }
        String[] insightMessageTitleValues = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0 ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null
                ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap) : null;
        String[] contentIdValues = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        String[] nameValues = genericDocument.getPropertyStringArray("name");
        String name = nameValues != null && nameValues.length != 0 ? nameValues[0] : null;
        // A missing routineActions array gives a null list, not an empty one, while an array of
        // zero documents gives an empty list, so the two cases stay distinct after reading.
        GenericDocument2[] routineActionDocuments = genericDocument.getPropertyDocumentArray("routineActions");
        ArrayList<RoutineActionDataDocument> routineActions;
        if (routineActionDocuments != null) {
            // The list is presized to the array length and filled in array order, so three stored
            // documents end up at indices 0, 1 and 2 in the same order.
            routineActions = new ArrayList<>(routineActionDocuments.length);
            for (int i = 0; i < routineActionDocuments.length; i++) {
                routineActions.add((RoutineActionDataDocument) routineActionDocuments[i].toDocumentClass(RoutineActionDataDocument.class, documentClassMap));
            }
        } else {
            routineActions = null;
        }
        GenericDocument2[] suggestedActionDocuments = genericDocument.getPropertyDocumentArray("suggestedActions");
        ArrayList<PotentialActionDataDocument> suggestedActions;
        if (suggestedActionDocuments != null) {
            suggestedActions = new ArrayList<>(suggestedActionDocuments.length);
            for (int i = 0; i < suggestedActionDocuments.length; i++) {
                suggestedActions.add((PotentialActionDataDocument) suggestedActionDocuments[i].toDocumentClass(PotentialActionDataDocument.class, documentClassMap));
            }
        } else {
            suggestedActions = null;
        }
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor parameters,
        // which is why they are assigned to the fields afterwards.
        UsefulRoutineSuggestionDataDocument document = new UsefulRoutineSuggestionDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, name, routineActions,
                suggestedActions);
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    /**
     * The builder is keyed by the object's namespace and id. schemaVersion is written
     * unconditionally because it is a primitive; every other field is skipped when null, and the
     * reader turns an absent property back into null.
     */
    public GenericDocument2 toGenericDocument(UsefulRoutineSuggestionDataDocument document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, "ContextualInsightData:UsefulRoutineSuggestion");
        long schemaVersion = document.schemaVersion;
        long[] schemaVersionValues = new long[1];
        int suggestedIndex = 0;
        schemaVersionValues[0] = schemaVersion;
        builder.putLong("schemaVersion", schemaVersionValues);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // Each single string is wrapped in a one-element array, which the reader later unwraps
            // by taking element 0.
            builder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested action is converted with GenericDocument2.fromDocument and stored under
            // refreshDocumentAction.
            builder.putDocuments("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.putStrings(new String[]{contentId}, "contentId");
        }
        String name = document.getName();
        if (name != null) {
            builder.putStrings(new String[]{name}, "name");
        }
        List<RoutineActionDataDocument> routineActions = document.getRoutineActions();
        if (routineActions != null) {
            // The array is sized from the list and filled through the iterator with a running
            // index, so a list of two actions fills positions 0 and 1; an empty list still reaches
            // putDocuments with a zero-length array, while a null list skips the property.
            GenericDocument2[] nestedDocuments = new GenericDocument2[routineActions.size()];
            Iterator<RoutineActionDataDocument> iterator = routineActions.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                nestedDocuments[index] = GenericDocument2.fromDocument((RoutineActionDataDocument) iterator.next());
                index++;
            }
            builder.putDocuments("routineActions", nestedDocuments);
        }
        List<PotentialActionDataDocument> suggestedActions = document.getSuggestedActions();
        if (suggestedActions != null) {
            GenericDocument2[] nestedDocuments = new GenericDocument2[suggestedActions.size()];
            Iterator<PotentialActionDataDocument> iterator = suggestedActions.iterator();
            while (iterator.hasNext()) {
                // suggestedIndex was set to 0 at the top of the method and advances only in this
                // loop, so it does the same job as index in the routineActions loop.
                nestedDocuments[suggestedIndex] = GenericDocument2.fromDocument((PotentialActionDataDocument) iterator.next());
                suggestedIndex++;
            }
            builder.putDocuments("suggestedActions", nestedDocuments);
        }
        return builder.build();
    }
}
