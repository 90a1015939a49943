/*
 * Converts DeliveryMessageDataDocument objects, one delivery message each, to and from
 * GenericDocument and builds the schema named in SCHEMA_NAME. getSchema registers schemaVersion,
 * sender, timestamp, snippet and detailAction in that order and rejects any repeated name. The
 * converters use the same names: strings travel as one-element arrays, the two longs are always
 * present, and detailAction is nested as a PotentialAction document with the incoming map
 * forwarded to its conversion.
 */
package com.samsung.android.sdk.aisuggestion.schema.message;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import appsearch.GenericDocument;
import app.widget3.GenericDocumentBuilder;

import parcel.DocumentParcel;
import parcel.DocumentPropertyConfig;
import parcel.LongPropertyType;
import parcel.PropertyConfig;

import properties.PropertyAdder;

import exceptions.DuplicatePropertyException;

public final class $$__AppSearch__DeliveryMessageDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:DeliveryMessage";

    /**
     * Untyped entry point that only delegates, passing the map on for the nested detailAction
     * conversion.
     */
    public Object fromGenericDocument(GenericDocument genericDocument, Map map) {
        return fromGenericDocumentInternal(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // A new list holding PotentialActionDataDocument, the class detailAction is converted
        // into.
        ArrayList arrayList = new ArrayList();
        arrayList.add(PotentialActionDataDocument.class);
        return arrayList;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Each property goes through the same sequence: range checks, config creation, unsharing
        // the builder's lists, a duplicate-name check, then registration.
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        // Checks the cardinality code 2 against the bounds 1 and 3, and the indexing code 0
        // against 0 and 1, before the long config is created.
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // While the builder is marked shared, both collections are copied and the flag is cleared
        // before anything is added.
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // add returns false for a name already present, which stops schema building with
        // DuplicatePropertyException naming it.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", schemaVersionName));
        }
        // This registers the pending schemaVersion config together with the sender string
        // property, before timestamp is prepared.
        PropertyAdder.finishProperty(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, schemaVersionConfig, "sender", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig timestampConfig = new PropertyConfig("timestamp", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String timestampName = timestampConfig.name;
        if (!propertyNames.add(timestampName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", timestampName));
        }
        // The chain takes timestamp as the pending config plus the snippet name. The set it
        // returns becomes the indexable-property list of detailAction.
        PropertyNameSet detailIndexableProperties = SchemaUtils.finish(PropertyAdder.addProperty((ArrayList) schemaBuilder.properties, timestampConfig, "snippet", 2, 0), 0, 0, schemaBuilder, 0);
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig detailDocumentConfig = new DocumentPropertyConfig(new ArrayList(detailIndexableProperties), false);
        // Type code 6 with the PotentialAction schema type makes detailAction a nested document,
        // matching getPropertyDocument and putDocument below.
        PropertyConfig detailActionConfig = new PropertyConfig("detailAction", 6, 2, "ContextualInsightData:PotentialAction", null, detailDocumentConfig, null, null, null);
        if (schemaBuilder.shared) {
            schemaBuilder.properties = new ArrayList((ArrayList) schemaBuilder.properties);
            schemaBuilder.otherNames = new LinkedHashSet((LinkedHashSet) schemaBuilder.otherNames);
            schemaBuilder.shared = false;
        }
        String detailActionName = detailActionConfig.name;
        if (!propertyNames.add(detailActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concatStrings("Property defined more than once: ", detailActionName));
        }
        ((ArrayList) schemaBuilder.properties).add(detailActionConfig);
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument toGenericDocument(Object obj) {
        return toGenericDocument((DeliveryMessageDataDocument) obj);
    }

    public DeliveryMessageDataDocument fromGenericDocumentInternal(GenericDocument genericDocument, Map<String, List<String>> map) {
        // Namespace and id come from the parcel; everything else is read from named properties.
        DocumentParcel parcel = genericDocument.parcel;
        String namespace = parcel.namespace;
        String id = parcel.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] senders = genericDocument.getPropertyStringArray("sender");
        // Only the first sender is kept, and a missing property or an empty array gives null.
        // snippet follows the same rule.
        String sender = senders != null && senders.length != 0 ? senders[0] : null;
        long timestamp = genericDocument.getPropertyLong("timestamp");
        String[] snippets = genericDocument.getPropertyStringArray("snippet");
        String snippet = snippets != null && snippets.length != 0 ? snippets[0] : null;
        GenericDocument detailDocument = genericDocument.getPropertyDocument("detailAction");
        // A missing detailAction document gives null; a present one is converted with the same
        // map.
        PotentialActionDataDocument detailAction = detailDocument != null
                ? (PotentialActionDataDocument) detailDocument.toDocumentClass(PotentialActionDataDocument.class, map) : null;
        // Unlike the other converters, every value, including id and schemaVersion, goes through
        // the constructor.
        return new DeliveryMessageDataDocument(namespace, id, schemaVersion, sender, timestamp, snippet, detailAction);
    }

    public GenericDocument toGenericDocument(DeliveryMessageDataDocument deliveryMessageDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(deliveryMessageDataDocument.getNamespace(), deliveryMessageDataDocument.getId(), SCHEMA_NAME);
        // schemaVersion and timestamp are primitives, so both are always written as one-element
        // long arrays.
        builder.putLong("schemaVersion", new long[]{deliveryMessageDataDocument.getSchemaVersion()});
        String sender = deliveryMessageDataDocument.getSender();
        // A null sender or snippet is omitted, and on reading it comes back as null through the
        // empty-array check.
        if (sender != null) {
            builder.putStrings(new String[]{sender}, "sender");
        }
        builder.putLong("timestamp", new long[]{deliveryMessageDataDocument.getTimestamp()});
        String snippet = deliveryMessageDataDocument.getSnippet();
        if (snippet != null) {
            builder.putStrings(new String[]{snippet}, "snippet");
        }
        PotentialActionDataDocument detailAction = deliveryMessageDataDocument.getDetailAction();
        if (detailAction != null) {
            // The nested action is turned into its own GenericDocument and stored under
            // detailAction.
            builder.putDocument("detailAction", GenericDocument.fromDocument(detailAction));
        }
        return builder.build();
    }
}
