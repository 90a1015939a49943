/*
 * Converts travel-ticket insight objects to and from the generic document form and declares the
 * matching schema, ContextualInsightData:SAssistantTravelTicket. readDocument takes the namespace
 * and id from the metadata, reads the long schemaVersion, keeps one string from each string
 * property and converts one nested action document, then builds the object. toGenericDocument
 * walks the same properties in the same order and writes only non-null values. getSchema declares
 * those property names, and getDependencyDocumentClasses names the classes that the nested
 * properties rely on. The Object-typed overloads cast or forward to the typed methods.
 */
package com.samsung.android.sdk.aisuggestion.schema.sassistant;

import app.collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.preconditions.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.schema.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentClassMap;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import app.widget3.ScreenTimeView;

import app.config.DocumentMetadata;
import app.config.DocumentPropertyConfig;
import app.config.LongPropertyType;
import app.config.PropertyConfig;

import app.property.PropertyAdder;

import app.errors.DuplicatePropertyException;

public final class $$__AppSearch__SAssistantTravelTicketDataDocument implements DocumentConverter {
    /**
     * The same literal is used by toGenericDocument, getSchemaName and getSchema, and all four
     * must stay identical so that written documents carry the type the schema declares.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:SAssistantTravelTicket";

    /**
     * Rebuilds a ticket object from a stored document. usedRefs is passed unchanged to the nested
     * conversion. Each string property is stored as an array but kept as a single value: a missing
     * or empty array gives null, and otherwise only index 0 is used. For example, a seat array of
     * ["A12", "B3"] reads back as "A12", and an empty seat array reads back as null.
     */
    public SAssistantTravelTicketDataDocument readDocument(
            GenericDocument2 document, Map<String, List<String>> usedRefs) {
        DocumentMetadata metadata = document.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        // schemaVersion is a primitive long, so unlike the string properties below it has no null
        // case to map.
        long schemaVersion = document.getLong("schemaVersion");
        String[] reasonDescriptionArray = document.getStringArray("reasonDescription");
        String reasonDescription;
        if (reasonDescriptionArray == null || reasonDescriptionArray.length == 0) {
            reasonDescription = null;
        } else {
            reasonDescription = reasonDescriptionArray[0];
        }
        String[] insightMessageTitleArray = document.getStringArray("insightMessageTitle");
        String insightMessageTitle;
        if (insightMessageTitleArray == null || insightMessageTitleArray.length == 0) {
            insightMessageTitle = null;
        } else {
            insightMessageTitle = insightMessageTitleArray[0];
        }
        String[] insightMessageDescriptionArray = document.getStringArray("insightMessageDescription");
        String insightMessageDescription;
        if (insightMessageDescriptionArray == null || insightMessageDescriptionArray.length == 0) {
            insightMessageDescription = null;
        } else {
            insightMessageDescription = insightMessageDescriptionArray[0];
        }
        // The action is stored as a nested document. It is turned back into a
        // PotentialActionDataDocument only when present, and an absent action leaves the field
        // null rather than creating an empty action.
        GenericDocument2 _refreshDocumentAction = document.getDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction;
        if (_refreshDocumentAction != null) {
            refreshDocumentAction = (PotentialActionDataDocument) _refreshDocumentAction.toDocumentClass(PotentialActionDataDocument.class, usedRefs);
        } else {
            refreshDocumentAction = null;
        }
        String[] contentIdArray = document.getStringArray("contentId");
        String contentId;
        if (contentIdArray == null || contentIdArray.length == 0) {
            contentId = null;
        } else {
            contentId = contentIdArray[0];
        }
        String[] _transport = document.getStringArray("transport");
        String transport;
        if (_transport == null || _transport.length == 0) {
            transport = null;
        } else {
            transport = _transport[0];
        }
        String[] _cardArtColor = document.getStringArray("cardArtColor");
        String cardArtColor;
        if (_cardArtColor == null || _cardArtColor.length == 0) {
            cardArtColor = null;
        } else {
            cardArtColor = _cardArtColor[0];
        }
        String[] _cardFontColor = document.getStringArray("cardFontColor");
        String cardFontColor;
        if (_cardFontColor == null || _cardFontColor.length == 0) {
            cardFontColor = null;
        } else {
            cardFontColor = _cardFontColor[0];
        }
        String[] _title = document.getStringArray("title");
        String title;
        if (_title == null || _title.length == 0) {
            title = null;
        } else {
            title = _title[0];
        }
        String[] _departureDate = document.getStringArray("departureDate");
        String departureDate;
        if (_departureDate == null || _departureDate.length == 0) {
            departureDate = null;
        } else {
            departureDate = _departureDate[0];
        }
        String[] _departureTime = document.getStringArray("departureTime");
        String departureTime;
        if (_departureTime == null || _departureTime.length == 0) {
            departureTime = null;
        } else {
            departureTime = _departureTime[0];
        }
        String[] _fromName = document.getStringArray("fromName");
        String fromName;
        if (_fromName == null || _fromName.length == 0) {
            fromName = null;
        } else {
            fromName = _fromName[0];
        }
        String[] _toName = document.getStringArray("toName");
        String toName;
        if (_toName == null || _toName.length == 0) {
            toName = null;
        } else {
            toName = _toName[0];
        }
        String[] _from = document.getStringArray("from");
        String from;
        if (_from == null || _from.length == 0) {
            from = null;
        } else {
            from = _from[0];
        }
        String[] _to = document.getStringArray("to");
        String to;
        if (_to == null || _to.length == 0) {
            to = null;
        } else {
            to = _to[0];
        }
        String[] _gate = document.getStringArray("gate");
        String gate;
        if (_gate == null || _gate.length == 0) {
            gate = null;
        } else {
            gate = _gate[0];
        }
        String[] _terminal = document.getStringArray("terminal");
        String terminal;
        if (_terminal == null || _terminal.length == 0) {
            terminal = null;
        } else {
            terminal = _terminal[0];
        }
        String[] _transportationNumber = document.getStringArray("transportationNumber");
        String transportationNumber;
        if (_transportationNumber == null || _transportationNumber.length == 0) {
            transportationNumber = null;
        } else {
            transportationNumber = _transportationNumber[0];
        }
        String[] _seat = document.getStringArray("seat");
        String seat;
        if (_seat == null || _seat.length == 0) {
            seat = null;
        } else {
            seat = _seat[0];
        }
        String[] _klass = document.getStringArray("klass");
        String klass;
        if (_klass == null || _klass.length == 0) {
            klass = null;
        } else {
            klass = _klass[0];
        }
        String[] _appCardId = document.getStringArray("appCardId");
        String appCardId;
        if (_appCardId == null || _appCardId.length == 0) {
            appCardId = null;
        } else {
            appCardId = _appCardId[0];
        }
        // The constructor takes namespace plus the ticket-specific strings in exactly this order.
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments, so
        // they are assigned afterwards. A new property must either join the constructor call in
        // the matching position or be assigned here.
        SAssistantTravelTicketDataDocument documentClass = new SAssistantTravelTicketDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, transport, cardArtColor, cardFontColor, title, departureDate, departureTime, fromName, toName, from, to, gate, terminal, transportationNumber, seat, klass, appCardId);
        documentClass.id = id;
        documentClass.schemaVersion = schemaVersion;
        documentClass.refreshDocumentAction = refreshDocumentAction;
        documentClass.contentId = contentId;
        return documentClass;
    }

    /**
     * Inverse of readDocument. Each non-null value is wrapped in a one-element array under the
     * same property name, and null values are skipped, so a null field written here reads back as
     * null. schemaVersion is always written. putStringArray takes the value before the name, while
     * putLong and putDocument take the name first.
     */
    public GenericDocument2 toGenericDocument(SAssistantTravelTicketDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, "ContextualInsightData:SAssistantTravelTicket");
        builder.putLong("schemaVersion", dataClass.schemaVersion);
        String reasonDescription = dataClass.reasonDescription;
        if (reasonDescription != null) {
            builder.putStringArray(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = dataClass.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStringArray(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = dataClass.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStringArray(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = dataClass.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The nested action is converted through GenericDocument2.fromDocument. Its class,
            // PotentialActionDataDocument, also appears in getDependencyDocumentClasses.
            builder.putDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = dataClass.contentId;
        if (contentId != null) {
            builder.putStringArray(new String[]{contentId}, "contentId");
        }
        String transport = dataClass.getTransport();
        if (transport != null) {
            builder.putStringArray(new String[]{transport}, "transport");
        }
        String cardArtColor = dataClass.getCardArtColor();
        if (cardArtColor != null) {
            builder.putStringArray(new String[]{cardArtColor}, "cardArtColor");
        }
        String cardFontColor = dataClass.getCardFontColor();
        if (cardFontColor != null) {
            builder.putStringArray(new String[]{cardFontColor}, "cardFontColor");
        }
        String title = dataClass.getTitle();
        if (title != null) {
            builder.putStringArray(new String[]{title}, "title");
        }
        String departureDate = dataClass.getDepartureDate();
        if (departureDate != null) {
            builder.putStringArray(new String[]{departureDate}, "departureDate");
        }
        String departureTime = dataClass.getDepartureTime();
        if (departureTime != null) {
            builder.putStringArray(new String[]{departureTime}, "departureTime");
        }
        String fromName = dataClass.getFromName();
        if (fromName != null) {
            builder.putStringArray(new String[]{fromName}, "fromName");
        }
        String toName = dataClass.getToName();
        if (toName != null) {
            builder.putStringArray(new String[]{toName}, "toName");
        }
        String from = dataClass.getFrom();
        if (from != null) {
            builder.putStringArray(new String[]{from}, "from");
        }
        String to = dataClass.getTo();
        if (to != null) {
            builder.putStringArray(new String[]{to}, "to");
        }
        String gate = dataClass.getGate();
        if (gate != null) {
            builder.putStringArray(new String[]{gate}, "gate");
        }
        String terminal = dataClass.getTerminal();
        if (terminal != null) {
            builder.putStringArray(new String[]{terminal}, "terminal");
        }
        String transportationNumber = dataClass.getTransportationNumber();
        if (transportationNumber != null) {
            builder.putStringArray(new String[]{transportationNumber}, "transportationNumber");
        }
        String seat = dataClass.getSeat();
        if (seat != null) {
            builder.putStringArray(new String[]{seat}, "seat");
        }
        String klass = dataClass.getKlass();
        if (klass != null) {
            builder.putStringArray(new String[]{klass}, "klass");
        }
        String appCardId = dataClass.getAppCardId();
        if (appCardId != null) {
            builder.putStringArray(new String[]{appCardId}, "appCardId");
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument here corresponds to the nested refreshDocumentAction
        // property declared in getSchema.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:SAssistantTravelTicket";
    }

    /**
     * Raw-typed entry point. It forwards to readDocument and passes the map through unchecked as
     * usedRefs.
     */
    public Object fromGenericDocument(GenericDocument2 document, Map map) {
        return readDocument(document, map);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Declares the properties in the same order that readDocument and toGenericDocument use.
        // Each directly added property is range-checked, registered in the builder's name set so
        // that a repeated name is rejected, and then appended to the property list.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:SAssistantTravelTicket");
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // The cardinality value 2 and the indexing value 0 are validated against their allowed
        // ranges before the schemaVersion config is created.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig property = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // If build() has already run, the property list and the parent-type set are replaced with
        // copies before any further edits, so the previously built schema is not altered. The flag
        // is then cleared. The same guard is repeated before each direct add below.
        if (builder.built) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String requireNonNull = property.name;
        // A false result from add means the name was already registered, so a second property with
        // the same name fails here with DuplicatePropertyException instead of producing a schema
        // with two entries.
        if (!propertyNames.add(requireNonNull)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", requireNonNull));
        }
        // Starting from the schemaVersion config, the chain adds reasonDescription,
        // insightMessageTitle and insightMessageDescription in turn. It returns a set whose
        // contents are copied into the nested-document config of refreshDocumentAction below.
        PropertyNameSet addMutablePropertyConfig = SchemaUtils.addAndNewSet(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(PropertyAdder.create((ArrayList) builder.properties, property, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // refreshDocumentAction is declared against the ContextualInsightData:PotentialAction
        // schema. It goes through the same range check, unfreeze guard and duplicate check as
        // schemaVersion.
        PropertyConfig property2 = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, new DocumentPropertyConfig(new ArrayList(addMutablePropertyConfig), false), null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String requireNonNull2 = property2.name;
        if (!propertyNames.add(requireNonNull2)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", requireNonNull2));
        }
        // One nested chain adds contentId through appCardId, alternating the addName, setIndexing
        // and addPart helpers, in the same order in which toGenericDocument writes the fields. The
        // innermost call starts from the refreshDocumentAction config. Adding a ticket property
        // means inserting its name into this chain as well as into both conversion methods.
        ScreenTimeView collect = SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(PropertyAdder.create((ArrayList) builder.properties, property2, "contentId", 2, 0), 0, 0, builder, "transport"), 2, 0, 0, 0),
                "cardArtColor", 2, 0), 0, 0, builder, "cardFontColor"), 2, 0, 0, 0), "title", 2, 0), 0, 0, builder,
                "departureDate"), 2, 0, 0, 0), "departureTime", 2, 0), 0, 0, builder, "fromName"), 2, 0, 0, 0), "toName", 2,
                0), 0, 0, builder, "from"), 2, 0, 0, 0), "to", 2, 0), 0, 0, builder, "gate"), 2, 0, 0, 0), "terminal", 2, 0), 0,
                0, builder, "transportationNumber"), 2, 0, 0, 0), "seat", 2, 0), 0, 0, builder, "klass"), 2, 0, 0, 0),
                "appCardId", 2, 0);
        // The view returned for the last chained name is finished with cardinality and indexing 0.
        // Its built configs are then added to the builder before build() produces the schema.
        collect.setCardinality(0);
        collect.setIndexing(0);
        builder.addProperties(collect.build());
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts and delegates, so an argument of any other type fails with ClassCastException.
        return toGenericDocument((SAssistantTravelTicketDataDocument) obj);
    }

    // This class gives no implementation for the mapping-context variant.
    public Object fromGenericDocument(GenericDocument2 document, DocumentClassMap documentClassMap) {
        // Any call throws, so conversion has to go through the Map-based fromGenericDocument
        // overload.
        throw new AbstractMethodError();
    }
}
