/*
 * Converts between TimeDurationDataDocument objects and generic documents of the type named by
 * SCHEMA_NAME, and builds that type's schema. getSchema declares two long properties,
 * startTimeMillis and endTimMillis, then dailyTime, which the converters read and write as
 * strings. A repeated property name is rejected. fromGenericDocument and toGenericDocument use the
 * same property names as getSchema, so renaming one means changing all three methods together. A
 * null dailyTime is left out when writing and comes back as null when reading.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import sets.PropertyNameSet;

import app.util2.SchemaBuilder;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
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
import model.LongPropertyType;
import model.PropertyConfig;

import errors.DuplicatePropertyException;

import helpers.PropertyAdder;

public final class $$__AppSearch__TimeDurationDataDocument implements DocumentConverter {
  /**
   * Passed to both SchemaBuilder and GenericDocumentBuilder, so written documents carry the same
   * type name the schema declares.
   */
  public static final String SCHEMA_NAME = "ContextualInsightData:TimeDuration";

  @Override
  public AppSearchSchema2 getSchema() {
    SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
    PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
    // Checks the literal cardinality and indexing-type values against their bounds before they are
    // used in the config below; the same two checks repeat for endTimMillis.
    PropertyValidator.checkRange(2, 1, 3, "cardinality");
    PropertyValidator.checkRange(0, 0, 1, "indexingType");
    PropertyConfig startTimeMillis_property = new PropertyConfig("startTimeMillis", 2, 2, null, null, null, new LongPropertyType(), null, null);
    // Copy the shared collections before they are changed
    if (builder.frozen) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
      builder.frozen = false;
    }
    String startTimeMillis_name = startTimeMillis_property.name;
    // propertyNames.add returns false when the name is already in the set, so a second property
    // with the same name throws DuplicatePropertyException instead of being added.
    if (!propertyNames.add(startTimeMillis_name)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", startTimeMillis_name));
    }
    ((ArrayList) builder.properties).add(startTimeMillis_property);

    PropertyValidator.checkRange(2, 1, 3, "cardinality");
    PropertyValidator.checkRange(0, 0, 1, "indexingType");
    PropertyConfig endTimMillis_property = new PropertyConfig("endTimMillis", 2, 2, null, null, null, new LongPropertyType(), null, null);
    // Copy the shared collections before they are changed
    if (builder.frozen) {
      builder.properties = new ArrayList<>((ArrayList) builder.properties);
      builder.orderedNames = new LinkedHashSet<>((LinkedHashSet) builder.orderedNames);
      builder.frozen = false;
    }
    String endTimMillis_name = endTimMillis_property.name;
    if (!propertyNames.add(endTimMillis_name)) {
      throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", endTimMillis_name));
    }

    // Unlike startTimeMillis, endTimMillis is not appended to the list above; it is handed, with
    // the properties list, to appendAndStart, which returns the builder for dailyTime.
    PropertyBuilder dailyTime_property = PropertyAdder.appendAndStart((ArrayList) builder.properties, endTimMillis_property, "dailyTime", 2, 0);
    dailyTime_property.setIndexingType(0);
    dailyTime_property.setJoinableType(0);
    // dailyTime is the last property, so it is built and added here, just before the schema itself
    // is built.
    builder.addProperty(dailyTime_property.build());
    return builder.build();
  }

  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public List<Class<?>> getDependencyDocumentClasses() {
    return Collections.emptyList();
  }

  @SuppressWarnings("deprecation")
  public TimeDurationDataDocument fromGenericDocument(GenericDocument2 document,
      Map<String, List<String>> documentClassMap) {
    DocumentMetadata __metadata__ = document.metadata;
    String namespace = __metadata__.namespace;
    String id = __metadata__.id;
    long startTimeMillis_field_ = document.getLongValue("startTimeMillis");
    long endTimMillis_field_ = document.getLongValue("endTimMillis");
    // Only the first value of dailyTime is kept, and a missing or empty array leaves the field
    // null; for example ["a", "b"] gives "a" and [] gives null.
    String[] dailyTime_cfield_ = document.getStringValues("dailyTime");
    String dailyTime_field_ = null;
    if (dailyTime_cfield_ != null && dailyTime_cfield_.length != 0) {
      dailyTime_field_ = dailyTime_cfield_[0];
    }
    TimeDurationDataDocument resultDocument = new TimeDurationDataDocument(namespace, id, startTimeMillis_field_, endTimMillis_field_, dailyTime_field_);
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
    return toGenericDocument((TimeDurationDataDocument) data);
  }

  public GenericDocument2 toGenericDocument(TimeDurationDataDocument document) {
    GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, SCHEMA_NAME);
    builder.putLong("startTimeMillis", document.startTimeMillis);
    builder.putLong("endTimMillis", document.endTimMillis);
    // dailyTime is stored as a one-element array and omitted when null, which fromGenericDocument
    // then reads back as null.
    if (document.dailyTime != null) {
      builder.putStrings(new String[] {document.dailyTime}, "dailyTime");
    }
    return builder.build();
  }
}
