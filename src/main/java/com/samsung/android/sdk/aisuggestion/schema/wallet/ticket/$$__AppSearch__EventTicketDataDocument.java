/*
 * Converts EventTicketDataDocument objects to and from generic documents, and describes their
 * stored schema under the name ContextualInsightData:EventTicket. toGenericDocument always writes
 * schemaVersion, writes each non-null string as a one-element array, and stores the refresh action
 * as a child document. fromGenericDocumentTyped keeps the first element of each array and maps a
 * missing or empty one to null. Start and end dates and times are plain strings here, handled like
 * every other text field. getSchema declares schemaVersion, the three insight strings,
 * refreshDocumentAction and nine ticket strings in that order, and rejects any name that is added
 * twice.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.ticket;

import app.collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.check.PropertyValidator;

import app.error.DuplicatePropertyException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.schema.SchemaUtils;

import app.steps.StringPropertySteps;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import app.widget3.ScreenTimeView;

import app.property.DocumentPropertyConfig;
import app.property.LongPropertyType;
import app.property.PropertyConfig;

public final class $$__AppSearch__EventTicketDataDocument implements DocumentConverter {
    /** Schema name for document class {@link EventTicketDataDocument}. */
    public static final String SCHEMA_NAME = "ContextualInsightData:EventTicket";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Reports the two document classes this schema depends on; PotentialActionDataDocument is
        // the type behind refreshDocumentAction, declared in getSchema as
        // ContextualInsightData:PotentialAction.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * Builds the generic form from the document's namespace and id. A null string leaves its
     * property out instead of storing an empty array. Example: a startTime of "19:30" is stored as
     * startTime = ["19:30"], while a null endTime writes nothing.
     */
    public GenericDocument2 toGenericDocument(EventTicketDataDocument document) {
        GenericDocumentBuilder builder =
                new GenericDocumentBuilder(document.namespace, document.id,
                        "ContextualInsightData:EventTicket");
        // The only numeric property, written without a null check, so every generic document
        // produced here has it.
        builder.setLong("schemaVersion", document.schemaVersion);
        if (document.reasonDescription != null) {
            builder.setStrings(new String[]{document.reasonDescription}, "reasonDescription");
        }
        if (document.insightMessageTitle != null) {
            builder.setStrings(new String[]{document.insightMessageTitle}, "insightMessageTitle");
        }
        if (document.insightMessageDescription != null) {
            builder.setStrings(new String[]{document.insightMessageDescription}, "insightMessageDescription");
        }
        // The child action is converted through GenericDocument2.fromDocument; reading it back
        // needs the schemaMap passed to fromGenericDocumentTyped.
        if (document.refreshDocumentAction != null) {
            builder.setDocument("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
        }
        if (document.contentId != null) {
            builder.setStrings(new String[]{document.contentId}, "contentId");
        }
        // From title on, the values come from getters, and each is still skipped when null.
        String propTitle = document.getTitle();
        if (propTitle != null) {
            builder.setStrings(new String[]{propTitle}, "title");
        }
        String propCardColor = document.getCardColor();
        if (propCardColor != null) {
            builder.setStrings(new String[]{propCardColor}, "cardColor");
        }
        String propCardFontColor = document.getCardFontColor();
        if (propCardFontColor != null) {
            builder.setStrings(new String[]{propCardFontColor}, "cardFontColor");
        }
        String propStartDate = document.getStartDate();
        if (propStartDate != null) {
            builder.setStrings(new String[]{propStartDate}, "startDate");
        }
        String propStartTime = document.getStartTime();
        if (propStartTime != null) {
            builder.setStrings(new String[]{propStartTime}, "startTime");
        }
        String propEndDate = document.getEndDate();
        if (propEndDate != null) {
            builder.setStrings(new String[]{propEndDate}, "endDate");
        }
        String propEndTime = document.getEndTime();
        if (propEndTime != null) {
            builder.setStrings(new String[]{propEndTime}, "endTime");
        }
        String propPartnerName = document.getPartnerName();
        if (propPartnerName != null) {
            builder.setStrings(new String[]{propPartnerName}, "partnerName");
        }
        // No numeric property other than schemaVersion is written; the date and time fields go in
        // as strings.
        return builder.build();
    }

    /**
     * Untyped entry point; the raw Map reaches the typed method unchecked, which expects a
     * Map<String, List<String>>.
     */
    public Object fromGenericDocument(GenericDocument2 genericDoc, Map schemaMap) {
        return fromGenericDocumentTyped(genericDoc, schemaMap);
    }

    /**
     * Rebuilds an EventTicketDataDocument, taking namespace and id from the generic document's
     * data. Every string property keeps only the first array element. Example: startDate ["2 May",
     * "3 May"] gives "2 May", and a missing or empty startDate array gives null.
     */
    public EventTicketDataDocument fromGenericDocumentTyped(
            GenericDocument2 genericDoc, Map<String, List<String>> schemaMap) {
        String namespace = genericDoc.data.namespace;
        String id = genericDoc.data.id;
        long schemaVersion = genericDoc.getLong("schemaVersion");
        String reasonDescription;
        String[] reasonDescriptionCopy = genericDoc.getStringArray("reasonDescription");
        if (reasonDescriptionCopy != null && reasonDescriptionCopy.length != 0) {
            reasonDescription = reasonDescriptionCopy[0];
        } else {
            reasonDescription = null;
        }
        String insightMessageTitle;
        String[] insightMessageTitleCopy = genericDoc.getStringArray("insightMessageTitle");
        if (insightMessageTitleCopy != null && insightMessageTitleCopy.length != 0) {
            insightMessageTitle = insightMessageTitleCopy[0];
        } else {
            insightMessageTitle = null;
        }
        String insightMessageDescription;
        String[] insightMessageDescriptionCopy = genericDoc.getStringArray("insightMessageDescription");
        if (insightMessageDescriptionCopy != null && insightMessageDescriptionCopy.length != 0) {
            insightMessageDescription = insightMessageDescriptionCopy[0];
        } else {
            insightMessageDescription = null;
        }
        PotentialActionDataDocument refreshDocumentAction;
        GenericDocument2 refreshDocumentActionCopy = genericDoc.getDocument("refreshDocumentAction");
        if (refreshDocumentActionCopy != null) {
            refreshDocumentAction = (PotentialActionDataDocument) refreshDocumentActionCopy.toDocumentClass(
                    PotentialActionDataDocument.class,
                    schemaMap);
        } else {
            refreshDocumentAction = null;
        }
        String contentId;
        String[] contentIdCopy = genericDoc.getStringArray("contentId");
        if (contentIdCopy != null && contentIdCopy.length != 0) {
            contentId = contentIdCopy[0];
        } else {
            contentId = null;
        }
        String title;
        String[] titleCopy = genericDoc.getStringArray("title");
        if (titleCopy != null && titleCopy.length != 0) {
            title = titleCopy[0];
        } else {
            title = null;
        }
        String cardColor;
        String[] cardColorCopy = genericDoc.getStringArray("cardColor");
        if (cardColorCopy != null && cardColorCopy.length != 0) {
            cardColor = cardColorCopy[0];
        } else {
            cardColor = null;
        }
        String cardFontColor;
        String[] cardFontColorCopy = genericDoc.getStringArray("cardFontColor");
        if (cardFontColorCopy != null && cardFontColorCopy.length != 0) {
            cardFontColor = cardFontColorCopy[0];
        } else {
            cardFontColor = null;
        }
        String startDate;
        String[] startDateCopy = genericDoc.getStringArray("startDate");
        if (startDateCopy != null && startDateCopy.length != 0) {
            startDate = startDateCopy[0];
        } else {
            startDate = null;
        }
        String startTime;
        String[] startTimeCopy = genericDoc.getStringArray("startTime");
        if (startTimeCopy != null && startTimeCopy.length != 0) {
            startTime = startTimeCopy[0];
        } else {
            startTime = null;
        }
        String endDate;
        String[] endDateCopy = genericDoc.getStringArray("endDate");
        if (endDateCopy != null && endDateCopy.length != 0) {
            endDate = endDateCopy[0];
        } else {
            endDate = null;
        }
        String endTime;
        String[] endTimeCopy = genericDoc.getStringArray("endTime");
        if (endTimeCopy != null && endTimeCopy.length != 0) {
            endTime = endTimeCopy[0];
        } else {
            endTime = null;
        }
        String partnerName;
        String[] partnerNameCopy = genericDoc.getStringArray("partnerName");
        if (partnerNameCopy != null && partnerNameCopy.length != 0) {
            partnerName = partnerNameCopy[0];
        } else {
            partnerName = null;
        }
        // The constructor takes namespace, the three insight texts, title, cardColor,
        // cardFontColor, the four date and time strings and partnerName. id, schemaVersion,
        // refreshDocumentAction and contentId are not constructor arguments, so they are assigned
        // afterwards. Removing any of those assignments drops that value on a round trip.
        EventTicketDataDocument document = new EventTicketDataDocument(namespace,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription,
                title,
                cardColor,
                cardFontColor,
                startDate,
                startTime,
                endDate,
                endTime,
                partnerName);
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Adds properties in a fixed order. The long and document properties are created by hand,
        // guarded against builder reuse and duplicate names, then passed into the nested helper
        // chains, where the innermost call runs first.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // This is the same set object the builder holds. An add that returns false for a name
        // already present raises DuplicatePropertyException naming the repeated property.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // The constant cardinality and indexing values are checked against their ranges before the
        // schemaVersion config is created.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // After a completed build, this swaps in copies of the property list and parent-type set
        // and clears the flag. Further additions then land in fresh collections rather than the
        // instances held when built was set.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionProperty.name;
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Adds the insight string properties, then starts the indexed paths of the nested action document
        PropertyNameSet refreshDocumentActionPaths = SchemaUtils.buildThenStartPaths(
                SchemaUtils.addThenStartString(builder,
                        StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                                StringPropertySteps.addThenStartString((ArrayList) builder.properties,
                                        schemaVersionProperty, "reasonDescription", 2, 0),
                                0, 0, builder, "insightMessageTitle"), 2, 0, 0, 0),
                        "insightMessageDescription", 2, 0),
                0, 0, builder, 0);
        // The chain above received schemaVersionProperty together with the property list, and
        // processed reasonDescription, insightMessageTitle and insightMessageDescription in that
        // order. Its result is the path set copied next.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The path set is copied into a new list, so later changes to the set do not alter this
        // indexing config.
        DocumentPropertyConfig refreshDocumentActionIndexing =
                new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionPaths), false);
        // The child schema type named here matches the PotentialActionDataDocument dependency
        // reported by getDependencyDocumentClasses.
        PropertyConfig refreshDocumentActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null, null);
        // The reuse guard is repeated here because a build could have occurred since the previous
        // check.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionProperty.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Adds the ticket string properties in declaration order; the last one is finished below
        ScreenTimeView partnerNameProperty = SchemaUtils.addThenStartString(builder,
                StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                        SchemaUtils.addThenStartString(builder,
                                StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                                        SchemaUtils.addThenStartString(builder,
                                                StringPropertySteps.configureAndBuild(
                                                        StringPropertySteps.buildThenStartString(
                                                                SchemaUtils.addThenStartString(builder,
                                                                        StringPropertySteps.configureAndBuild(
                                                                                StringPropertySteps.buildThenStartString(
                                                                                        StringPropertySteps.addThenStartString(
                                                                                                (ArrayList) builder.properties,
                                                                                                refreshDocumentActionProperty,
                                                                                                "contentId", 2, 0),
                                                                                        0, 0, builder, "title"),
                                                                                2, 0, 0, 0),
                                                                        "cardColor", 2, 0),
                                                                0, 0, builder, "cardFontColor"),
                                                        2, 0, 0, 0),
                                                "startDate", 2, 0),
                                        0, 0, builder, "startTime"), 2, 0, 0, 0),
                                "endDate", 2, 0),
                        0, 0, builder, "endTime"), 2, 0, 0, 0),
                "partnerName", 2, 0);
        // The chain above starts from refreshDocumentActionProperty and handles contentId, title,
        // cardColor, cardFontColor, startDate, startTime, endDate and endTime, innermost first. It
        // then only starts partnerName and returns its unfinished builder. These two calls and
        // build() are what complete that last property.
        partnerNameProperty.setIndexingType(0);
        partnerNameProperty.setTokenizerType(0);
        // The finished partnerName config is the last property added to the schema.
        builder.addProperty(partnerNameProperty.build());
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object document) {
        // Untyped override; any object that is not an EventTicketDataDocument fails with
        // ClassCastException at this cast.
        return toGenericDocument((EventTicketDataDocument) document);
    }
}
