/*
 * Converts between EventDataDocument objects and generic documents of the schema type
 * "ContextualInsightData:Event", and supplies that type's schema. getSchema declares six
 * properties, fromGenericDocument reads them back by the same names along with the namespace and
 * id from the metadata, and toGenericDocument writes them out. The property names used in the
 * three methods must match. A value written under one name and read under another would come back
 * null.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import app.util2.SchemaBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.ScreenTimeView;
import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import document.DocumentMetadata;

import builder.PropertyAdder;

public final class $$__AppSearch__EventDataDocument implements DocumentConverter<EventDataDocument> {
    /**
     * This holds the same text as the literal passed to SchemaBuilder in getSchema and the one
     * returned by getSchemaName. All three must be changed together, or written documents would
     * name a type that the schema does not declare.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:Event";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder("ContextualInsightData:Event");
        // Only title is configured by hand. The helper chain below receives the finished title
        // property from screenTimeView.build() and creates the remaining properties from it.
        ScreenTimeView screenTimeView = new ScreenTimeView("title");
        screenTimeView.setIndexingType(2);
        screenTimeView.setTokenizerType(0);
        screenTimeView.setJoinableType(0);
        screenTimeView.setSubtype(0);
        // Adds title, location, startDate, startTime and endDate and leaves the endTime builder open
        ScreenTimeView endTime = SchemaUtils.addAndStartStringProperty(schemaBuilder,
                PropertyAdder.configureAndBuild(PropertyAdder.finishAndStartStringProperty(SchemaUtils.addAndStartStringProperty(schemaBuilder,
                PropertyAdder.configureAndBuild(PropertyAdder.finishAndStartStringProperty(SchemaUtils.addAndStartStringProperty(schemaBuilder, screenTimeView.build(), "location", 2, 0), 0, 0, schemaBuilder, "startDate"), 2, 0, 0, 0), "startTime",
                2, 0), 0, 0, schemaBuilder, "endDate"), 2, 0, 0, 0), "endTime", 2, 0);
        // endTime is added to the schema only by the addProperty call that follows. Without it,
        // the schema would lack endTime while toGenericDocument still writes that property.
        endTime.setJoinableType(0);
        endTime.setSubtype(0);
        schemaBuilder.addProperty(endTime.build());
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:Event";
    }

    /**
     * No property here holds a nested document, so no other document class has to be registered
     * with this one.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return Collections.emptyList();
    }

    /**
     * Each property is read as a string array and only its first element is kept. A missing
     * property or an empty array gives null, and any further values are dropped. The map argument
     * is not used in this converter.
     */
    @Override
    public EventDataDocument fromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> map) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        String[] titles = genericDocument.getPropertyStrings("title");
        String title = titles != null && titles.length != 0 ? titles[0] : null;
        String[] locations = genericDocument.getPropertyStrings("location");
        String location = locations != null && locations.length != 0 ? locations[0] : null;
        String[] startDates = genericDocument.getPropertyStrings("startDate");
        String startDate = startDates != null && startDates.length != 0 ? startDates[0] : null;
        String[] startTimes = genericDocument.getPropertyStrings("startTime");
        String startTime = startTimes != null && startTimes.length != 0 ? startTimes[0] : null;
        String[] endDates = genericDocument.getPropertyStrings("endDate");
        String endDate = endDates != null && endDates.length != 0 ? endDates[0] : null;
        String[] endTimes = genericDocument.getPropertyStrings("endTime");
        String endTime = endTimes != null && endTimes.length != 0 ? endTimes[0] : null;
        return new EventDataDocument(namespace, id, title, location, startDate, startTime, endDate, endTime);
    }

    /**
     * Null fields are skipped rather than written, so they are absent from the stored document and
     * read back as null. A non-null value, even an empty string, is stored as a one-element array.
     */
    @Override
    public GenericDocument2 toGenericDocument(EventDataDocument eventDataDocument) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(eventDataDocument.namespace, eventDataDocument.id, SCHEMA_NAME);
        String title = eventDataDocument.title;
        if (title != null) {
            builder.setPropertyString(new String[]{title}, "title");
        }
        String location = eventDataDocument.location;
        if (location != null) {
            builder.setPropertyString(new String[]{location}, "location");
        }
        String startDate = eventDataDocument.startDate;
        if (startDate != null) {
            builder.setPropertyString(new String[]{startDate}, "startDate");
        }
        String startTime = eventDataDocument.startTime;
        if (startTime != null) {
            builder.setPropertyString(new String[]{startTime}, "startTime");
        }
        String endDate = eventDataDocument.endDate;
        if (endDate != null) {
            builder.setPropertyString(new String[]{endDate}, "endDate");
        }
        String endTime = eventDataDocument.endTime;
        if (endTime != null) {
            builder.setPropertyString(new String[]{endTime}, "endTime");
        }
        return builder.build();
    }
}
