/*
 * Converts between TransportationDataDocument objects and generic documents of the type named by
 * SCHEMA_NAME, and builds that type's schema. The schema holds eight properties in a fixed order,
 * from title through arrivalTime. They are declared by a chain of helper calls, each taking the
 * previous property and returning the builder for the next. fromGenericDocument reads each
 * property as a string array and keeps its first value. toGenericDocument writes each non-null
 * field as a one-element array. All three methods share the property names, so a name change must
 * be made in all of them.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import app.util2.SchemaBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import utils.SchemaUtils;

import app.widget3.AppSearchSchema2;
import search.ConversionContext;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import search.PropertyBuilder;

import model.DocumentMetadata;

import helpers.PropertyAdder;

public final class $$__AppSearch__TransportationDataDocument implements DocumentConverter {
  public static final String SCHEMA_NAME = "ContextualInsightData:Transportation";

  @Override
  public AppSearchSchema2 getSchema() {
    SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
    // title is configured fully by hand; every later property is started by a helper call that
    // also takes the property before it.
    PropertyBuilder title_property = new PropertyBuilder("title");
    title_property.setCardinality(2);
    title_property.setTokenizerType(0);
    title_property.setIndexingType(0);
    title_property.setJoinableType(0);

    // addAndStart receives the schema builder, the built title and the name transport, and returns
    // a new builder for transport.
    PropertyBuilder transport_property = SchemaUtils.addAndStart(builder, title_property.build(), "transport", 2, 0);

    // From here the chain alternates: finishAndStart takes the unfinished builder of the previous
    // property, while the following addAndStart takes one already built by configureAndBuild.
    PropertyBuilder departureLocation_property = PropertyAdder.finishAndStart(transport_property, 0, 0, builder, "departureLocation");

    PropertyBuilder arrivalLocation_property = SchemaUtils.addAndStart(builder,
        PropertyAdder.configureAndBuild(departureLocation_property, 2, 0, 0, 0), "arrivalLocation", 2, 0);

    PropertyBuilder departureDate_property = PropertyAdder.finishAndStart(arrivalLocation_property, 0, 0, builder, "departureDate");

    PropertyBuilder departureTime_property = SchemaUtils.addAndStart(builder,
        PropertyAdder.configureAndBuild(departureDate_property, 2, 0, 0, 0), "departureTime", 2, 0);

    PropertyBuilder arrivalDate_property = PropertyAdder.finishAndStart(departureTime_property, 0, 0, builder, "arrivalDate");

    PropertyBuilder arrivalTime_property = SchemaUtils.addAndStart(builder,
        PropertyAdder.configureAndBuild(arrivalDate_property, 2, 0, 0, 0), "arrivalTime", 2, 0);
    // arrivalTime is the only property builder not passed on to another helper call, so it is
    // finished and added to the schema here.
    arrivalTime_property.setIndexingType(0);
    arrivalTime_property.setJoinableType(0);
    builder.addProperty(arrivalTime_property.build());

    return builder.build();
  }

  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    // No other document classes are listed, since every property is a plain string.
    return Collections.emptyList();
  }

  @SuppressWarnings("deprecation")
  public TransportationDataDocument fromGenericDocument(GenericDocument2 document,
      Map<String, List<String>> documentClassMap) {
    DocumentMetadata __metadata__ = document.metadata;
    String namespace = __metadata__.namespace;
    String id = __metadata__.id;
    // Every property below follows the same rule: a null or empty array gives null, otherwise its
    // first element is kept and extra values are dropped, so ["Bus", "Train"] gives "Bus".
    String[] title_cfield_ = document.getStringValues("title");
    String title_field_ = null;
    if (title_cfield_ != null && title_cfield_.length != 0) {
      title_field_ = title_cfield_[0];
    }
    String[] transport_cfield_ = document.getStringValues("transport");
    String transport_field_ = null;
    if (transport_cfield_ != null && transport_cfield_.length != 0) {
      transport_field_ = transport_cfield_[0];
    }
    String[] departureLocation_cfield_ = document.getStringValues("departureLocation");
    String departureLocation_field_ = null;
    if (departureLocation_cfield_ != null && departureLocation_cfield_.length != 0) {
      departureLocation_field_ = departureLocation_cfield_[0];
    }
    String[] arrivalLocation_cfield_ = document.getStringValues("arrivalLocation");
    String arrivalLocation_field_ = null;
    if (arrivalLocation_cfield_ != null && arrivalLocation_cfield_.length != 0) {
      arrivalLocation_field_ = arrivalLocation_cfield_[0];
    }
    String[] departureDate_cfield_ = document.getStringValues("departureDate");
    String departureDate_field_ = null;
    if (departureDate_cfield_ != null && departureDate_cfield_.length != 0) {
      departureDate_field_ = departureDate_cfield_[0];
    }
    String[] departureTime_cfield_ = document.getStringValues("departureTime");
    String departureTime_field_ = null;
    if (departureTime_cfield_ != null && departureTime_cfield_.length != 0) {
      departureTime_field_ = departureTime_cfield_[0];
    }
    String[] arrivalDate_cfield_ = document.getStringValues("arrivalDate");
    String arrivalDate_field_ = null;
    if (arrivalDate_cfield_ != null && arrivalDate_cfield_.length != 0) {
      arrivalDate_field_ = arrivalDate_cfield_[0];
    }
    String[] arrivalTime_cfield_ = document.getStringValues("arrivalTime");
    String arrivalTime_field_ = null;
    if (arrivalTime_cfield_ != null && arrivalTime_cfield_.length != 0) {
      arrivalTime_field_ = arrivalTime_cfield_[0];
    }
    // All eight values are Strings, so swapping two arguments would still compile but put values
    // into the wrong fields.
    TransportationDataDocument resultDocument = new TransportationDataDocument(namespace, id, title_field_, transport_field_, departureLocation_field_, arrivalLocation_field_, departureDate_field_, departureTime_field_, arrivalDate_field_, arrivalTime_field_);
    return resultDocument;
  }

  @Override
  public Object fromGenericDocument(GenericDocument2 document, ConversionContext context) {
    // Only the document class map form of the conversion is provided
    throw new AbstractMethodError();
  }

  @Override
  public GenericDocument2 toGenericDocument(Object data) {
    // The cast is unchecked, so an object of another type throws ClassCastException, and null
    // throws NullPointerException when its namespace is read.
    return toGenericDocument((TransportationDataDocument) data);
  }

  public GenericDocument2 toGenericDocument(TransportationDataDocument document) {
    // Namespace and id come from the object, and the type name is SCHEMA_NAME, matching the schema
    // built by getSchema.
    GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
    // Null fields are left out rather than written, so fromGenericDocument turns them back into
    // null and a round trip keeps every field.
    if (document.title != null) {
      builder.putStrings(new String[] {document.title}, "title");
    }
    if (document.transport != null) {
      builder.putStrings(new String[] {document.transport}, "transport");
    }
    if (document.departureLocation != null) {
      builder.putStrings(new String[] {document.departureLocation}, "departureLocation");
    }
    if (document.arrivalLocation != null) {
      builder.putStrings(new String[] {document.arrivalLocation}, "arrivalLocation");
    }
    if (document.departureDate != null) {
      builder.putStrings(new String[] {document.departureDate}, "departureDate");
    }
    if (document.departureTime != null) {
      builder.putStrings(new String[] {document.departureTime}, "departureTime");
    }
    if (document.arrivalDate != null) {
      builder.putStrings(new String[] {document.arrivalDate}, "arrivalDate");
    }
    if (document.arrivalTime != null) {
      builder.putStrings(new String[] {document.arrivalTime}, "arrivalTime");
    }
    return builder.build();
  }
}
