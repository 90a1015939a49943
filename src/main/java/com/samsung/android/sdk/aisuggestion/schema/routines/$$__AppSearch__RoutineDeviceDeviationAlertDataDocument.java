package com.samsung.android.sdk.aisuggestion.schema.routines;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.layout.CommonUtilsKt;

import errors.InvalidSchemaException;

import helpers.StringPropertyChain;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.DocumentClassMap;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import parcel.DocumentParcel;
import parcel.DocumentPropertyConfig;
import parcel.LongPropertyType;
import parcel.PropertyConfig;

public final class $$__AppSearch__RoutineDeviceDeviationAlertDataDocument implements DocumentConverter {
    /**
     * toGenericDocument and getSchemaName use this constant, while getSchema repeats the same text
     * as a literal, so the two must stay equal.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:RoutineDeviceDeviationAlert";

    /**
     * Every call ends in AbstractMethodError, so callers must use the Map overload at the end of
     * the class, which delegates to fromGenericDocumentTyped.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, DocumentClassMap documentClassMap) {
        // Only the map-based overload is generated for this converter.
        throw new AbstractMethodError();
    }

    @Override // app.widget3.DocumentConverter
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the three document classes this type depends on; PotentialActionDataDocument and
        // RoutineActionDataDocument are the classes its nested properties are converted into.
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, RoutineActionDataDocument.class);
    }

    @Override // app.widget3.DocumentConverter
    public AppSearchSchema2 getSchema() {
        // A new builder on every call, so repeated getSchema calls share no builder state.
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:RoutineDeviceDeviationAlert");
        // This set is read before begin() and is the one every duplicate-name check below adds to.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.begin();
        // Both checks get constants inside their ranges (2 within 1..3 and 0 within 0..1), so they
        // pass as written.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy-on-write: collections of an already built schema are not changed in place.
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // add returns false for a name already in the set; for example, adding schemaVersion twice
        // throws with the message "Property defined more than once: schemaVersion".
        if (!propertyNames.add(schemaVersionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Read from the inside out, these calls take schemaVersionConfig and then the string names
        // reasonDescription, insightMessageTitle and insightMessageDescription, in that order; the
        // name set they return becomes the nested-name list of refreshDocumentAction.
        PropertyNameSet refreshNestedNames = SchemaUtils.finishNested(SchemaUtils.addAndStart(schemaBuilder,
                StringPropertyChain.finish(StringPropertyChain.finishAndStart(StringPropertyChain.appendAndStart((ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, schemaBuilder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // The set is copied into a new ArrayList, so later changes to refreshNestedNames do not
        // reach this config.
        DocumentPropertyConfig refreshIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(refreshNestedNames), false);
        // The nested schema "ContextualInsightData:PotentialAction" matches the class
        // fromGenericDocumentTyped converts this property into.
        PropertyConfig refreshConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshIndexingConfig, null, null,
                null);
        // The same guard runs before each property, so whenever built is set, the next append goes
        // to a new list rather than to the one the earlier schema holds.
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshName = refreshConfig.name;
        if (!propertyNames.add(refreshName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", refreshName));
        }
        // refreshConfig is appended, followed by the string properties contentId and then name,
        // and the result is handed to addProperty.
        schemaBuilder.addProperty(StringPropertyChain.finish(StringPropertyChain.finishAndStart(StringPropertyChain.appendAndStart((ArrayList) schemaBuilder.properties, refreshConfig, "contentId", 2, 0), 0, 0, schemaBuilder, "name"), 2, 0, 0, 0));
        // routineActions gets an empty name set, so its DocumentPropertyConfig carries an empty
        // list, unlike refreshDocumentAction.
        PropertyNameSet routineNestedNames = new PropertyNameSet(0);
        // Value 1 is used only for the two list-valued properties, routineActions and
        // suggestedActions, while the single-valued ones use 2.
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig routineIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(routineNestedNames), false);
        PropertyConfig routineActionsConfig = new PropertyConfig("routineActions", 6, 1, "ContextualInsightData:RoutineAction", null, routineIndexingConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String routineActionsName = routineActionsConfig.name;
        if (!propertyNames.add(routineActionsName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", routineActionsName));
        }
        // addAndCreate appends routineActionsConfig to the property list and returns the name set
        // used for suggestedActions.
        PropertyNameSet suggestedNestedNames = CommonUtilsKt.addAndCreate((ArrayList) schemaBuilder.properties, routineActionsConfig, 0);
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig suggestedIndexingConfig = new DocumentPropertyConfig(new ArrayList<>(suggestedNestedNames), false);
        PropertyConfig suggestedActionsConfig = new PropertyConfig("suggestedActions", 6, 1, "ContextualInsightData:PotentialAction", null, suggestedIndexingConfig, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String suggestedActionsName = suggestedActionsConfig.name;
        if (!propertyNames.add(suggestedActionsName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", suggestedActionsName));
        }
        ((ArrayList) schemaBuilder.properties).add(suggestedActionsConfig);
        // By this point the property list holds, in append order, schemaVersion,
        // reasonDescription, insightMessageTitle, insightMessageDescription,
        // refreshDocumentAction, contentId, name, routineActions and suggestedActions.
        return schemaBuilder.build();
    }

    @Override // app.widget3.DocumentConverter
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    public RoutineDeviceDeviationAlertDataDocument fromGenericDocumentTyped(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentParcel data = genericDocument.data;
        // Namespace and id come from the record's parcel, not from its properties.
        String namespace = data.namespace;
        String id = data.id;
        long schemaVersion = genericDocument.getLong("schemaVersion");
        String[] propertyStrings = genericDocument.getPropertyStrings("reasonDescription");
        // Only the first value is kept: ["a","b"] gives "a", and a missing property or an empty
        // array gives null.
        String str = (propertyStrings == null || propertyStrings.length == 0) ? null : propertyStrings[0];
        String[] propertyStrings2 = genericDocument.getPropertyStrings("insightMessageTitle");
        String str2 = (propertyStrings2 == null || propertyStrings2.length == 0) ? null : propertyStrings2[0];
        String[] propertyStrings3 = genericDocument.getPropertyStrings("insightMessageDescription");
        String str3 = (propertyStrings3 == null || propertyStrings3.length == 0) ? null : propertyStrings3[0];
        GenericDocument2 propertyDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        // If the nested record is missing, the field is left null instead of being converted.
        PotentialActionDataDocument potentialActionDataDocument = propertyDocument != null ? (PotentialActionDataDocument) propertyDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        String[] propertyStrings4 = genericDocument.getPropertyStrings("contentId");
        String str4 = (propertyStrings4 == null || propertyStrings4.length == 0) ? null : propertyStrings4[0];
        String[] propertyStrings5 = genericDocument.getPropertyStrings("name");
        String str5 = (propertyStrings5 == null || propertyStrings5.length == 0) ? null : propertyStrings5[0];
        GenericDocument2[] propertyDocuments = genericDocument.getPropertyDocuments("routineActions");
        ArrayList arrayList = null;
        // The list stays null when the property is absent; otherwise it has one converted entry
        // per record, in the same order, so 3 records give a list of size 3.
        if (propertyDocuments != null) {
            arrayList = new ArrayList(propertyDocuments.length);
            for (int i10 = 0; i10 < propertyDocuments.length; i10++) {
                arrayList.add((RoutineActionDataDocument) propertyDocuments[i10].toDocumentClass(RoutineActionDataDocument.class, map));
            }
        }
        GenericDocument2[] propertyDocuments2 = genericDocument.getPropertyDocuments("suggestedActions");
        ArrayList arrayList2 = null;
        if (propertyDocuments2 != null) {
            arrayList2 = new ArrayList(propertyDocuments2.length);
            for (int i11 = 0; i11 < propertyDocuments2.length; i11++) {
                arrayList2.add((PotentialActionDataDocument) propertyDocuments2[i11].toDocumentClass(PotentialActionDataDocument.class, map));
            }
        }
        // The constructor takes namespace, reasonDescription, insightMessageTitle,
        // insightMessageDescription, name and both lists; id, schemaVersion, refreshDocumentAction
        // and contentId are not parameters, so they are assigned afterwards.
        RoutineDeviceDeviationAlertDataDocument routineDeviceDeviationAlertDataDocument = new RoutineDeviceDeviationAlertDataDocument(namespace, str, str2, str3, str5, arrayList, arrayList2);
        routineDeviceDeviationAlertDataDocument.id = id;
        routineDeviceDeviationAlertDataDocument.schemaVersion = schemaVersion;
        routineDeviceDeviationAlertDataDocument.refreshDocumentAction = potentialActionDataDocument;
        routineDeviceDeviationAlertDataDocument.contentId = str4;
        return routineDeviceDeviationAlertDataDocument;
    }

    @Override // app.widget3.DocumentConverter
    public GenericDocument2 toGenericDocument(Object obj) {
        // An object of any other type fails the cast with ClassCastException.
        return toGenericDocument((RoutineDeviceDeviationAlertDataDocument) obj);
    }

    public GenericDocument2 toGenericDocument(RoutineDeviceDeviationAlertDataDocument document) {
        // Namespace and id go into the builder itself, matching where fromGenericDocumentTyped
        // reads them back from.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
        // schemaVersion is always written as a one-element array, even when it is 0.
        builder.putLongProperty("schemaVersion", new long[]{document.schemaVersion});
        String reasonDescription = document.reasonDescription;
        // Null fields are skipped, leaving the property absent, which fromGenericDocumentTyped
        // turns back into null.
        if (reasonDescription != null) {
            builder.putStringProperty(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStringProperty(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStringProperty(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.putDocumentProperty("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.putStringProperty(new String[]{contentId}, "contentId");
        }
        String name = document.getName();
        if (name != null) {
            builder.putStringProperty(new String[]{name}, "name");
        }
        List<RoutineActionDataDocument> routineActions = document.getRoutineActions();
        if (routineActions != null) {
            // The array is sized from the list and filled in iteration order, with i10 as the slot
            // index; a two-element list gives [first, second].
            GenericDocument2[] genericDocumentArr = new GenericDocument2[routineActions.size()];
            Iterator<RoutineActionDataDocument> it = routineActions.iterator();
            int i10 = 0;
            while (it.hasNext()) {
                genericDocumentArr[i10] = GenericDocument2.fromDocument(it.next());
                i10++;
            }
            builder.putDocumentProperty("routineActions", genericDocumentArr);
        }
        List<PotentialActionDataDocument> suggestedActions = document.getSuggestedActions();
        if (suggestedActions != null) {
            GenericDocument2[] genericDocumentArr2 = new GenericDocument2[suggestedActions.size()];
            Iterator<PotentialActionDataDocument> it2 = suggestedActions.iterator();
            int i11 = 0;
            while (it2.hasNext()) {
                genericDocumentArr2[i11] = GenericDocument2.fromDocument(it2.next());
                i11++;
            }
            builder.putDocumentProperty("suggestedActions", genericDocumentArr2);
        }
        return builder.build();
    }

    /**
     * The raw Map is passed on as Map<String, List<String>> without any check on its contents.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map map) {
        return fromGenericDocumentTyped(genericDocument, map);
    }
}
