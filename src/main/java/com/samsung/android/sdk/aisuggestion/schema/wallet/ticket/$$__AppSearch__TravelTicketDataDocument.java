/*
 * Converts between TravelTicketDataDocument objects and the generic SearchDocument form, and
 * builds the "ContextualInsightData:TravelTicket" schema those documents follow. getSchema
 * registers properties on one SchemaBuilder in a fixed order. Four properties are built as
 * explicit specs, and each of those is checked for copy-on-write state and duplicate names before
 * it is appended. Reading takes the first stored value of each property, or null when there is
 * none. Writing stores every non-null field as a one-element value and always stores
 * schemaVersion, so a null field is written as an absent property and read back as null.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.ticket;

import collect.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helpers.SchemaUtils;

import documents.DocumentSchema;
import app.widget3.DocumentConverter;
import documents.SearchDocumentBuilder;
import documents.SearchDocument;

import configs.DocumentIndexingSpec;
import configs.LongPropertyType;
import configs.PropertySpec;
import configs.DocumentMetadata;

import adders.PropertyAdder;

import errors.DuplicatePropertyException;

public final class $$__AppSearch__TravelTicketDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:TravelTicket";

    /**
     * Untyped entry point that passes the raw map straight through to the typed conversion below,
     * so both paths give the same result.
     */
    public Object fromGenericDocument(SearchDocument genericDocument, Map map) {
        return convertFromGenericDocument(genericDocument, map);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Reports the document classes this converter depends on; PotentialActionDataDocument is
        // the class the nested refreshDocumentAction property is converted with in both
        // directions.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public DocumentSchema getSchema() {
        // The schema name here, SCHEMA_NAME, getSchemaName and the builder in toGenericDocument
        // all use the same literal, so all four must change together.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:TravelTicket");
        // The builder's own name set is used for duplicate detection: each explicitly built spec's
        // name is added to it, and add returning false means the name was already registered.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        // prepare runs once, before any property is appended.
        builder.prepare();
        // The literal cardinality (2, checked against 1..3) and indexingType (0, checked against
        // 0..1) are range-checked before the spec that uses them is built.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // schemaVersion is declared with LongPropertyType, matching the getLongValue and setLong
        // calls used in the two conversions.
        PropertySpec schemaVersionConfig = new PropertySpec("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections if they are still shared with an earlier build
        if (builder.frozen) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeNames = new LinkedHashSet<>((LinkedHashSet) builder.typeNames);
            builder.frozen = false;
        }
        String propertyName = schemaVersionConfig.name;
        // A second registration of the same name throws DuplicatePropertyException, and the spec
        // is never appended.
        if (!propertyNames.add(propertyName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", propertyName));
        }
        // Nested calls run innermost first: the schemaVersion spec is appended and
        // "reasonDescription" begun, then "insightMessageTitle", then "insightMessageDescription".
        // The name set returned by commitNested becomes the index list of the nested property
        // built next.
        PropertyNameSet reasonProperties = SchemaUtils.commitNested(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);

        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The returned set is copied into a new list, so the indexing spec does not share the
        // builder's set.
        DocumentIndexingSpec documentConfig = new DocumentIndexingSpec(new ArrayList<>(reasonProperties), false);

        // The nested document property names its type by the string
        // "ContextualInsightData:PotentialAction" and takes the indexing spec built just above.
        PropertySpec refreshDocumentActionConfig = new PropertySpec("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, documentConfig, null, null, null);
        // Same copy-on-write guard as before: each explicit spec is appended to
        // builder.properties, so the lists must be unshared before every append, not just the
        // first.
        if (builder.frozen) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeNames = new LinkedHashSet<>((LinkedHashSet) builder.typeNames);
            builder.frozen = false;
        }
        String refreshActionName = refreshDocumentActionConfig.name;
        // Only refreshDocumentAction's name passes through this explicit check; the string
        // properties chained after it are registered through the PropertyAdder and SchemaUtils
        // calls.
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Read from the innermost call outward: the refreshDocumentAction spec is appended, then
        // contentId, transport, cardArtColor, cardFontColor, title, departureDate, departureTime,
        // from, to, gate, terminal, transportationNumber, seat, klass and appCardId are each
        // begun, configured and added in that order, and the final commit closes appCardId.
        PropertyAdder.commit(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(SchemaUtils.addAndBegin(builder,
                PropertyAdder.configure(PropertyAdder.commitAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.properties, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builder, "transport"), 2, 0, 0, 0),
                "cardArtColor", 2, 0), 0, 0, builder, "cardFontColor"), 2, 0, 0, 0), "title", 2, 0), 0, 0, builder,
                "departureDate"), 2, 0, 0, 0), "departureTime", 2, 0), 0, 0, builder, "from"), 2, 0, 0, 0), "to", 2, 0), 0,
                0, builder, "gate"), 2, 0, 0, 0), "terminal", 2, 0), 0, 0, builder, "transportationNumber"), 2, 0, 0, 0), "seat",
                2, 0), 0, 0, builder, "klass"), 2, 0, 0, 0), "appCardId", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // The start date is a long property, declared like schemaVersion; it is read with
        // getLongArray and written with setLong.
        PropertySpec startDateConfig = new PropertySpec("estimatedOrActualStartDate", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.frozen) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeNames = new LinkedHashSet<>((LinkedHashSet) builder.typeNames);
            builder.frozen = false;
        }
        String startDateName = startDateConfig.name;
        if (!propertyNames.add(startDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", startDateName));
        }
        // Appends the start-date spec, begins "departTimezone" and commits it, so the timezone
        // directly follows the date it belongs to.
        PropertyAdder.commit(PropertyAdder.appendAndBegin((ArrayList) builder.properties, startDateConfig, "departTimezone", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // The end date mirrors the start date: a long spec followed by its own timezone string.
        PropertySpec endDateConfig = new PropertySpec("estimatedOrActualEndDate", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.frozen) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.typeNames = new LinkedHashSet<>((LinkedHashSet) builder.typeNames);
            builder.frozen = false;
        }
        String endDateName = endDateConfig.name;
        if (!propertyNames.add(endDateName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", endDateName));
        }
        // Appends the end-date spec, then "arriveTimezone" and "capturedDepartureDate";
        // addProperty registers the last one before build.
        builder.addProperty(PropertyAdder.configure(PropertyAdder.commitAndBegin(PropertyAdder.appendAndBegin((ArrayList) builder.properties, endDateConfig, "arriveTimezone", 2, 0), 0, 0, builder, "capturedDepartureDate"), 2, 0, 0, 0));
        // build is called only after every property has been added, so the returned schema holds
        // all of them in registration order.
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:TravelTicket";
    }

    @Override
    public SearchDocument toGenericDocument(Object obj) {
        // Casts before delegating, so passing any object that is not a TravelTicketDataDocument
        // throws ClassCastException.
        return toGenericDocument((TravelTicketDataDocument) obj);
    }

    /**
     * Each single-valued property is read as an array and reduced to its first element. A null or
     * empty array gives null, and extra values are dropped; for example, a stored title of
     * ["Seoul", "Busan"] yields "Seoul".
     */
    public TravelTicketDataDocument convertFromGenericDocument(SearchDocument genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        // schemaVersion is read as a primitive with no absence check, unlike every other property
        // here; toGenericDocument always writes it.
        long schemaVersion = genericDocument.getLongValue("schemaVersion");
        String[] reasonDescriptionValues = genericDocument.getStringArray("reasonDescription");
        String reasonDescription = (reasonDescriptionValues == null || reasonDescriptionValues.length == 0) ? null : reasonDescriptionValues[0];
        String[] insightMessageTitleValues = genericDocument.getStringArray("insightMessageTitle");
        String insightMessageTitle = (insightMessageTitleValues == null || insightMessageTitleValues.length == 0) ? null : insightMessageTitleValues[0];
        String[] insightMessageDescriptionValues = genericDocument.getStringArray("insightMessageDescription");
        String insightMessageDescription = (insightMessageDescriptionValues == null || insightMessageDescriptionValues.length == 0) ? null : insightMessageDescriptionValues[0];
        String[] contentIdValues = genericDocument.getStringArray("contentId");
        String contentId = (contentIdValues == null || contentIdValues.length == 0) ? null : contentIdValues[0];
        String[] transportValues = genericDocument.getStringArray("transport");
        String transport = (transportValues == null || transportValues.length == 0) ? null : transportValues[0];
        String[] cardArtColorValues = genericDocument.getStringArray("cardArtColor");
        String cardArtColor = (cardArtColorValues == null || cardArtColorValues.length == 0) ? null : cardArtColorValues[0];
        String[] cardFontColorValues = genericDocument.getStringArray("cardFontColor");
        String cardFontColor = (cardFontColorValues == null || cardFontColorValues.length == 0) ? null : cardFontColorValues[0];
        String[] titleValues = genericDocument.getStringArray("title");
        String title = (titleValues == null || titleValues.length == 0) ? null : titleValues[0];
        String[] departureDateValues = genericDocument.getStringArray("departureDate");
        String departureDate = (departureDateValues == null || departureDateValues.length == 0) ? null : departureDateValues[0];
        String[] departureTimeValues = genericDocument.getStringArray("departureTime");
        String departureTime = (departureTimeValues == null || departureTimeValues.length == 0) ? null : departureTimeValues[0];
        String[] fromValues = genericDocument.getStringArray("from");
        String from = (fromValues == null || fromValues.length == 0) ? null : fromValues[0];
        String[] toValues = genericDocument.getStringArray("to");
        String to = (toValues == null || toValues.length == 0) ? null : toValues[0];
        String[] gateValues = genericDocument.getStringArray("gate");
        String gate = (gateValues == null || gateValues.length == 0) ? null : gateValues[0];
        String[] terminalValues = genericDocument.getStringArray("terminal");
        String terminal = (terminalValues == null || terminalValues.length == 0) ? null : terminalValues[0];
        String[] transportationNumberValues = genericDocument.getStringArray("transportationNumber");
        String transportationNumber = (transportationNumberValues == null || transportationNumberValues.length == 0) ? null : transportationNumberValues[0];
        String[] seatValues = genericDocument.getStringArray("seat");
        String seat = (seatValues == null || seatValues.length == 0) ? null : seatValues[0];
        String[] klassValues = genericDocument.getStringArray("klass");
        String klass = (klassValues == null || klassValues.length == 0) ? null : klassValues[0];
        String[] appCardIdValues = genericDocument.getStringArray("appCardId");
        String appCardId = (appCardIdValues == null || appCardIdValues.length == 0) ? null : appCardIdValues[0];
        long[] startDates = genericDocument.getLongArray("estimatedOrActualStartDate");
        // Boxing into Long keeps a missing date as null instead of turning it into 0.
        Long estimatedOrActualStartDate = (startDates == null || startDates.length == 0) ? null : startDates[0];
        String[] departTimezoneValues = genericDocument.getStringArray("departTimezone");
        String departTimezone = (departTimezoneValues == null || departTimezoneValues.length == 0) ? null : departTimezoneValues[0];
        long[] endDates = genericDocument.getLongArray("estimatedOrActualEndDate");
        Long estimatedOrActualEndDate = (endDates == null || endDates.length == 0) ? null : endDates[0];
        String[] arriveTimezoneValues = genericDocument.getStringArray("arriveTimezone");
        String arriveTimezone = (arriveTimezoneValues == null || arriveTimezoneValues.length == 0) ? null : arriveTimezoneValues[0];
        String[] capturedDepartureDateValues = genericDocument.getStringArray("capturedDepartureDate");
        String capturedDepartureDate = (capturedDepartureDateValues == null || capturedDepartureDateValues.length == 0) ? null : capturedDepartureDateValues[0];

        PotentialActionDataDocument refreshDocumentAction;
        // The nested document is converted with the same map passed in, and a missing nested
        // document leaves the field null.
        SearchDocument refreshAction = genericDocument.getDocument("refreshDocumentAction");
        if (refreshAction != null) {
            refreshDocumentAction = (PotentialActionDataDocument) refreshAction.toDocumentClass(PotentialActionDataDocument.class, map);
        } else {
            refreshDocumentAction = null;
        }
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor arguments and
        // are assigned afterwards; the namespace from metadata is passed in directly.
        TravelTicketDataDocument document = new TravelTicketDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, transport, cardArtColor, cardFontColor, title, departureDate, departureTime, from, to, gate, terminal, transportationNumber, seat, klass, appCardId,
                estimatedOrActualStartDate, departTimezone, estimatedOrActualEndDate, arriveTimezone, capturedDepartureDate);
        // The id comes from the document metadata rather than from a property, so it survives the
        // round trip through SearchDocumentBuilder.
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    public SearchDocument toGenericDocument(TravelTicketDataDocument travelTicket) {
        // Namespace, id and schema name are fixed at construction; the properties are then set one
        // by one.
        SearchDocumentBuilder builder = new SearchDocumentBuilder(travelTicket.namespace, travelTicket.id, "ContextualInsightData:TravelTicket");
        // Written unconditionally, so every produced document carries schemaVersion, which the
        // unguarded read in convertFromGenericDocument depends on.
        builder.setLong("schemaVersion", travelTicket.schemaVersion);
        String reasonDescription = travelTicket.reasonDescription;
        // Null fields are skipped rather than stored, and the read side maps a missing property
        // back to null, so null values round-trip unchanged.
        if (reasonDescription != null) {
            builder.setStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = travelTicket.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.setStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = travelTicket.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.setStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = travelTicket.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.setDocument("refreshDocumentAction", SearchDocument.fromDocumentClass(refreshDocumentAction));
        }
        String contentId = travelTicket.contentId;
        if (contentId != null) {
            builder.setStrings(new String[]{contentId}, "contentId");
        }
        // From here on, values come from getters instead of direct field access, matching the
        // fields that were set through the constructor.
        String transport = travelTicket.getTransport();
        if (transport != null) {
            builder.setStrings(new String[]{transport}, "transport");
        }
        String cardArtColor = travelTicket.getCardArtColor();
        if (cardArtColor != null) {
            builder.setStrings(new String[]{cardArtColor}, "cardArtColor");
        }
        String cardFontColor = travelTicket.getCardFontColor();
        if (cardFontColor != null) {
            builder.setStrings(new String[]{cardFontColor}, "cardFontColor");
        }
        String title = travelTicket.getTitle();
        if (title != null) {
            builder.setStrings(new String[]{title}, "title");
        }
        String departureDate = travelTicket.getDepartureDate();
        if (departureDate != null) {
            builder.setStrings(new String[]{departureDate}, "departureDate");
        }
        String departureTime = travelTicket.getDepartureTime();
        if (departureTime != null) {
            builder.setStrings(new String[]{departureTime}, "departureTime");
        }
        String from = travelTicket.getFrom();
        if (from != null) {
            builder.setStrings(new String[]{from}, "from");
        }
        String to = travelTicket.getTo();
        if (to != null) {
            builder.setStrings(new String[]{to}, "to");
        }
        String gate = travelTicket.getGate();
        if (gate != null) {
            builder.setStrings(new String[]{gate}, "gate");
        }
        String terminal = travelTicket.getTerminal();
        if (terminal != null) {
            builder.setStrings(new String[]{terminal}, "terminal");
        }
        String transportationNumber = travelTicket.getTransportationNumber();
        if (transportationNumber != null) {
            builder.setStrings(new String[]{transportationNumber}, "transportationNumber");
        }
        String seat = travelTicket.getSeat();
        if (seat != null) {
            builder.setStrings(new String[]{seat}, "seat");
        }
        String klass = travelTicket.getKlass();
        if (klass != null) {
            builder.setStrings(new String[]{klass}, "klass");
        }
        String appCardId = travelTicket.getAppCardId();
        if (appCardId != null) {
            builder.setStrings(new String[]{appCardId}, "appCardId");
        }
        Long estimatedOrActualStartDate = travelTicket.getEstimatedOrActualStartDate();
        if (estimatedOrActualStartDate != null) {
            // The boxed date is unboxed only after the null check, so a missing date never reaches
            // setLong.
            builder.setLong("estimatedOrActualStartDate", estimatedOrActualStartDate);
        }
        String departTimezone = travelTicket.getDepartTimezone();
        if (departTimezone != null) {
            builder.setStrings(new String[]{departTimezone}, "departTimezone");
        }
        Long estimatedOrActualEndDate = travelTicket.getEstimatedOrActualEndDate();
        if (estimatedOrActualEndDate != null) {
            builder.setLong("estimatedOrActualEndDate", estimatedOrActualEndDate);
        }
        String arriveTimezone = travelTicket.getArriveTimezone();
        if (arriveTimezone != null) {
            builder.setStrings(new String[]{arriveTimezone}, "arriveTimezone");
        }
        String capturedDepartureDate = travelTicket.getCapturedDepartureDate();
        if (capturedDepartureDate != null) {
            builder.setStrings(new String[]{capturedDepartureDate}, "capturedDepartureDate");
        }
        // The built document holds schemaVersion plus only those properties whose values were
        // non-null.
        return builder.build();
    }
}
