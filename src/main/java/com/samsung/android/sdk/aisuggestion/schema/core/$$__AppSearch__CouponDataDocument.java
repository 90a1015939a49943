/*
 * Converts CouponDataDocument objects to and from GenericDocument2 records of the
 * "ContextualInsightData:Coupon" schema and builds that schema. The schema declares couponName,
 * brandName, expiredDate as a long, and couponCode. It has no nested documents, so no dependency
 * classes are reported. The typed fromGenericDocumentImpl and toGenericDocument use the same
 * property names as getSchema, so a rename must be made in all three. No metadata beyond namespace
 * and id is read or written.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import checks.PropertyValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import util.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;
import documents.ScreenTimeView;

import exceptions.SchemaDefinitionException;

import model.DocumentMetadata;
import model.LongPropertyType;
import model.PropertyConfig;

import properties.PropertyAdder;

public final class $$__AppSearch__CouponDataDocument implements DocumentConverter {
    public static final String SCHEMA_NAME = "ContextualInsightData:Coupon";

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentClassMap) {
        return fromGenericDocumentImpl(genericDoc, documentClassMap);
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // The list is empty because no property refers to another document type.
        return Collections.EMPTY_LIST;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // couponName
        ScreenTimeView couponName = new ScreenTimeView("couponName");
        // couponName is configured by hand as the first property. Its built config is passed into
        // the helper that starts brandName, and finishString completes brandName.
        couponName.setCardinality(2);
        couponName.setTokenizerType(0);
        couponName.setIndexingType(0);
        couponName.setJoinableValueType(0);
        // brandName
        PropertyAdder.finishString(SchemaUtils.addPropertyAndStartString(builder, couponName.build(), "brandName", 2, 0), 0, 0, builder);
        // expiredDate
        PropertyValidator.checkRange(2, 1, 3, "cardinality");
        PropertyValidator.checkRange(0, 0, 1, "indexingType");
        PropertyConfig expiredDate = new PropertyConfig("expiredDate", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Copy the collections again if the builder has already been built
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        String expiredDateName = expiredDate.name;
        // A false result means expiredDate is already registered, and the build stops with
        // SchemaDefinitionException.
        if (!propertyNames.add(expiredDateName)) {
            throw new SchemaDefinitionException(SchemaUtils.concat("Property defined more than once: ", expiredDateName));
        }
        // couponCode
        ScreenTimeView couponCode = PropertyAdder.addToListAndStartString((ArrayList) builder.properties,
                expiredDate, "couponCode", 2, 0);
        // expiredDate was handed to the helper together with the property list rather than added
        // directly. The returned ScreenTimeView becomes couponCode, the last property.
        couponCode.setIndexingType(0);
        couponCode.setJoinableValueType(0);
        builder.addProperty(couponCode.build());
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object dataClass) {
        return toGenericDocument((CouponDataDocument) dataClass);
    }

    public CouponDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        final String namespace, id;
        DocumentMetadata metadata = genericDoc.metadata;
        namespace = metadata.namespace;
        id = metadata.id;
        String couponName;
        String[] couponNameCopyArray = genericDoc.getPropertyStringArray("couponName");
        // Only the first stored value is kept. For example, ["A", "B"] gives "A", and a missing or
        // empty array gives null.
        if (couponNameCopyArray == null || couponNameCopyArray.length == 0) {
            couponName = null;
        } else {
            couponName = couponNameCopyArray[0];
        }
        String brandName;
        String[] brandNameCopyArray = genericDoc.getPropertyStringArray("brandName");
        if (brandNameCopyArray == null || brandNameCopyArray.length == 0) {
            brandName = null;
        } else {
            brandName = brandNameCopyArray[0];
        }
        // The long is read directly, with no null branch.
        long expiredDate = genericDoc.getPropertyLong("expiredDate");
        String couponCode;
        String[] couponCodeCopyArray = genericDoc.getPropertyStringArray("couponCode");
        if (couponCodeCopyArray == null || couponCodeCopyArray.length == 0) {
            couponCode = null;
        } else {
            couponCode = couponCodeCopyArray[0];
        }
        // All values go through the constructor, and no field is set afterwards.
        CouponDataDocument couponDataDocument = new CouponDataDocument (
                namespace,
                id,
                couponName,
                brandName,
                expiredDate,
                couponCode
        );
        return couponDataDocument;
    }

    public GenericDocument2 toGenericDocument(CouponDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(
                dataClass.namespace, dataClass.id, SCHEMA_NAME);
        String couponNameCopy = dataClass.couponName;
        // Null strings are left out, so they read back as null.
        if (couponNameCopy != null) {
            builder.putInPropertyStringArray(new String[]{couponNameCopy}, "couponName");
        }
        String brandNameCopy = dataClass.brandName;
        if (brandNameCopy != null) {
            builder.putInPropertyStringArray(new String[]{brandNameCopy}, "brandName");
        }
        // Because it is a primitive long, expiredDate is always written, even when it is 0.
        builder.putInPropertyLong("expiredDate", dataClass.expiredDate);
        String couponCodeCopy = dataClass.couponCode;
        if (couponCodeCopy != null) {
            builder.putInPropertyStringArray(new String[]{couponCodeCopy}, "couponCode");
        }
        return builder.build();
    }
}
