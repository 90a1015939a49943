/*
 * Builds the schema for ImminentCouponAlertDataDocument and converts objects of that class to and
 * from GenericDocument2 records. getSchema adds properties in a fixed order, checking each name
 * against one PropertyNameSet so that a repeat throws InvalidSchemaException. One of them,
 * refreshDocumentAction, is a nested property that uses the PotentialAction schema.
 * toGenericDocument always writes schemaVersion and expireDate, which are primitive longs; it
 * writes the strings, usedDate and issueDate only when they are non-null. fromGenericDocumentTyped
 * reverses this, taking the first array element or null for each optional field, so an unset
 * usedDate is written as nothing and comes back as a null Long.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.gift;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import builders.PropertySteps;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import errors.InvalidSchemaException;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import helpers.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import parcels.DocumentParcel;
import parcels.DocumentPropertyConfig;
import parcels.LongPropertyType;
import parcels.PropertyConfig;

public final class $$__AppSearch__ImminentCouponAlertDataDocument implements DocumentConverter {

    /**
     * Each GenericDocumentBuilder below gets this constant, so stored records match the schema
     * that getSchema builds.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:ImminentCouponAlert";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument is the class that refreshDocumentAction is turned back into
        // when it is read.
        return SchemaUtils.toClassList(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // Holds every name added during this call; every later add goes through it, so a repeated
        // name anywhere in the method is caught.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // Checks 2 against 1 to 3 and 0 against 0 to 1; both hold for these fixed constants.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersion = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Copy the collections before changing a builder that was already built
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersion.name;
        // Adding the name before the config is stored means that a second schemaVersion throws
        // "Property defined more than once: schemaVersion" and leaves no duplicate entry.
        if (!propertyNames.add(schemaVersionName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // Adds the following string properties and starts an empty set of nested properties
        PropertyNameSet refreshNestedProperties = SchemaUtils.finishAndNewNameSet(SchemaUtils.addConfigAndStartString(builder,
                PropertySteps.buildString(PropertySteps.finishAndStartString(PropertySteps.addAndStartString((ArrayList) builder.propertyConfigs, schemaVersion, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        // The nested calls above run from the innermost out, so schemaVersion is passed in first
        // and the strings follow in the order reasonDescription, insightMessageTitle,
        // insightMessageDescription.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // The nested name set is copied into a new list, so later changes to
        // refreshNestedProperties do not change this config.
        DocumentPropertyConfig refreshIndexing = new DocumentPropertyConfig(new ArrayList<>(refreshNestedProperties), false);
        // Not appended here; the chained call that follows takes it in, as happened with
        // schemaVersion.
        PropertyConfig refreshDocumentAction = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshIndexing, null, null,
                null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentAction.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            // The same duplicate rule applies: if refreshDocumentAction is declared again, the
            // build stops here.
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // From the inside out, this takes refreshDocumentAction, then starts contentId,
        // cardArtColor, cardFontColor and couponName in that order; the last string config is
        // handed to builder.addProperty instead of to a following chain.
        builder.addProperty(PropertySteps.buildString(PropertySteps.finishAndStartString(SchemaUtils.addConfigAndStartString(builder,
                PropertySteps.buildString(PropertySteps.finishAndStartString(PropertySteps.addAndStartString((ArrayList) builder.propertyConfigs, refreshDocumentAction, "contentId", 2, 0), 0, 0, builder, "cardArtColor"), 2, 0, 0,
                0), "cardFontColor", 2, 0), 0, 0, builder, "couponName"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // expireDate is held until the next chained call passes it to the config list, so it sits
        // in the schema just before detailUri.
        PropertyConfig expireDate = new PropertyConfig("expireDate", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String expireDateName = expireDate.name;
        // The name is checked against the shared set before the config is passed into the chain
        // below.
        if (!propertyNames.add(expireDateName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", expireDateName));
        }
        // This adds expireDate, then starts detailUri, productImage, brandName and brandImage in
        // that order; brandImage is finished through builder.addProperty.
        builder.addProperty(PropertySteps.buildString(PropertySteps.finishAndStartString(SchemaUtils.addConfigAndStartString(builder,
                PropertySteps.buildString(PropertySteps.finishAndStartString(PropertySteps.addAndStartString((ArrayList) builder.propertyConfigs, expireDate, "detailUri", 2, 0), 0, 0, builder, "productImage"), 2, 0, 0,
                0), "brandName", 2, 0), 0, 0, builder, "brandImage"), 2, 0, 0, 0));
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // usedDate and issueDate use the same constants as expireDate, but the document class
        // holds them as boxed Longs, which makes them optional when converting.
        PropertyConfig usedDate = new PropertyConfig("usedDate", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String usedDateName = usedDate.name;
        if (!propertyNames.add(usedDateName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", usedDateName));
        }
        ((ArrayList) builder.propertyConfigs).add(usedDate);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig issueDate = new PropertyConfig("issueDate", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.propertyConfigs = new ArrayList<>((ArrayList) builder.propertyConfigs);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String issueDateName = issueDate.name;
        if (!propertyNames.add(issueDateName)) {
            throw new InvalidSchemaException(SchemaUtils.concat("Property defined more than once: ", issueDateName));
        }
        ((ArrayList) builder.propertyConfigs).add(issueDate);
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object data) {
        // A value of any other class fails this cast with ClassCastException.
        return toGenericDocument((ImminentCouponAlertDataDocument) data);
    }

    public Object fromGenericDocument(GenericDocument2 genericDoc, Map<String, List<String>> prefixedParentTypeMap) {
        // prefixedParentTypeMap is passed on unchanged to the nested conversion.
        return fromGenericDocumentTyped(genericDoc, prefixedParentTypeMap);
    }

    public GenericDocument2 toGenericDocument(ImminentCouponAlertDataDocument data) {
        // namespace and id come from the data object; a null argument fails here.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(data.namespace, data.id, SCHEMA_NAME);
        // A primitive long has no null case, so schemaVersion is written every time, including
        // zero.
        builder.setPropertyLong("schemaVersion", data.schemaVersion);
        if (data.reasonDescription != null) {
            // Each string is stored as a one-element array; a null field leaves the property out
            // of the record.
            builder.setPropertyString(new String[]{data.reasonDescription}, "reasonDescription");
        }
        if (data.insightMessageTitle != null) {
            builder.setPropertyString(new String[]{data.insightMessageTitle}, "insightMessageTitle");
        }
        if (data.insightMessageDescription != null) {
            builder.setPropertyString(new String[]{data.insightMessageDescription}, "insightMessageDescription");
        }
        if (data.refreshDocumentAction != null) {
            // The nested action is converted to its own GenericDocument2 before it is attached.
            builder.setPropertyDocument("refreshDocumentAction", GenericDocument2.fromDocument(data.refreshDocumentAction));
        }
        if (data.contentId != null) {
            builder.setPropertyString(new String[]{data.contentId}, "contentId");
        }
        if (data.getCardArtColor() != null) {
            builder.setPropertyString(new String[]{data.getCardArtColor()}, "cardArtColor");
        }
        if (data.getCardFontColor() != null) {
            builder.setPropertyString(new String[]{data.getCardFontColor()}, "cardFontColor");
        }
        if (data.getCouponName() != null) {
            builder.setPropertyString(new String[]{data.getCouponName()}, "couponName");
        }
        // expireDate is also a primitive long and is written without a null check, so an unset
        // date is stored as zero instead of being left out.
        builder.setPropertyLong("expireDate", data.getExpireDate());
        if (data.getDetailUri() != null) {
            builder.setPropertyString(new String[]{data.getDetailUri()}, "detailUri");
        }
        if (data.getProductImage() != null) {
            builder.setPropertyString(new String[]{data.getProductImage()}, "productImage");
        }
        if (data.getBrandName() != null) {
            builder.setPropertyString(new String[]{data.getBrandName()}, "brandName");
        }
        if (data.getBrandImage() != null) {
            builder.setPropertyString(new String[]{data.getBrandImage()}, "brandImage");
        }
        // usedDate is a boxed Long, so null is skipped and the property stays absent from the
        // record.
        if (data.getUsedDate() != null) {
            builder.setPropertyLong("usedDate", data.getUsedDate());
        }
        if (data.getIssueDate() != null) {
            builder.setPropertyLong("issueDate", data.getIssueDate());
        }
        return builder.build();
    }

    public ImminentCouponAlertDataDocument fromGenericDocumentTyped(GenericDocument2 genericDoc, Map<String, List<String>> prefixedParentTypeMap) {
        DocumentParcel parcel = genericDoc.parcel;
        String namespace = parcel.namespace;
        String id = parcel.id;
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");
        String[] reasonDescription = genericDoc.getPropertyStringArray("reasonDescription");
        String arg0 = null;
        // Only the first element is kept: {"x","y"} gives "x", while a missing or empty array
        // gives null.
        if (reasonDescription != null && reasonDescription.length != 0) {
            arg0 = reasonDescription[0];
        }
        String[] insightMessageTitle = genericDoc.getPropertyStringArray("insightMessageTitle");
        String arg1 = null;
        if (insightMessageTitle != null && insightMessageTitle.length != 0) {
            arg1 = insightMessageTitle[0];
        }
        String[] insightMessageDescription = genericDoc.getPropertyStringArray("insightMessageDescription");
        String arg2 = null;
        if (insightMessageDescription != null && insightMessageDescription.length != 0) {
            arg2 = insightMessageDescription[0];
        }
        PotentialActionDataDocument refreshDocumentAction;
        GenericDocument2 refreshDocumentActionDoc = genericDoc.getPropertyDocument("refreshDocumentAction");
        if (refreshDocumentActionDoc != null) {
            // The nested record is rebuilt as a PotentialActionDataDocument, with the parent type
            // map passed along.
            refreshDocumentAction = refreshDocumentActionDoc.toDocumentClass(PotentialActionDataDocument.class, prefixedParentTypeMap);
        } else {
            refreshDocumentAction = null;
        }
        String[] contentId = genericDoc.getPropertyStringArray("contentId");
        String arg4 = null;
        if (contentId != null && contentId.length != 0) {
            arg4 = contentId[0];
        }
        String[] cardArtColor = genericDoc.getPropertyStringArray("cardArtColor");
        String arg5 = null;
        if (cardArtColor != null && cardArtColor.length != 0) {
            arg5 = cardArtColor[0];
        }
        String[] cardFontColor = genericDoc.getPropertyStringArray("cardFontColor");
        String arg6 = null;
        if (cardFontColor != null && cardFontColor.length != 0) {
            arg6 = cardFontColor[0];
        }
        String[] couponName = genericDoc.getPropertyStringArray("couponName");
        String arg7 = null;
        if (couponName != null && couponName.length != 0) {
            arg7 = couponName[0];
        }
        // Read as a single long with no array check, to match the unconditional write in
        // toGenericDocument.
        long expireDate = genericDoc.getPropertyLong("expireDate");
        String[] detailUri = genericDoc.getPropertyStringArray("detailUri");
        String arg9 = null;
        if (detailUri != null && detailUri.length != 0) {
            arg9 = detailUri[0];
        }
        String[] productImage = genericDoc.getPropertyStringArray("productImage");
        String arg10 = null;
        if (productImage != null && productImage.length != 0) {
            arg10 = productImage[0];
        }
        String[] brandName = genericDoc.getPropertyStringArray("brandName");
        String arg11 = null;
        if (brandName != null && brandName.length != 0) {
            arg11 = brandName[0];
        }
        String[] brandImage = genericDoc.getPropertyStringArray("brandImage");
        String arg12 = null;
        if (brandImage != null && brandImage.length != 0) {
            arg12 = brandImage[0];
        }
        Long usedDate = null;
        long[] arg13Unboxed = genericDoc.getPropertyLongArray("usedDate");
        // An absent usedDate gives a null or empty array and leaves the Long null, so the null
        // that toGenericDocument skipped comes back as null.
        if (arg13Unboxed != null && arg13Unboxed.length != 0) {
            usedDate = arg13Unboxed[0];
        }
        Long issueDate = null;
        long[] arg14Unboxed = genericDoc.getPropertyLongArray("issueDate");
        // The same rule applies to issueDate: the first stored value is boxed into a Long,
        // otherwise it stays null.
        if (arg14Unboxed != null && arg14Unboxed.length != 0) {
            issueDate = arg14Unboxed[0];
        }
        // contentId (arg4) and refreshDocumentAction are not passed to the constructor; they are
        // set as fields below, along with id and schemaVersion.
        ImminentCouponAlertDataDocument imminentCouponAlert = new ImminentCouponAlertDataDocument(namespace, arg0, arg1, arg2, arg5, arg6, arg7, expireDate, arg9, arg10, arg11, arg12, usedDate, issueDate);
        imminentCouponAlert.id = id;
        imminentCouponAlert.schemaVersion = schemaVersion;
        imminentCouponAlert.refreshDocumentAction = refreshDocumentAction;
        // contentId has to be set here, because the constructor call above does not receive it.
        imminentCouponAlert.contentId = arg4;
        return imminentCouponAlert;
    }
}
