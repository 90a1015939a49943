/*
 * Maps the express-package suggestion object to and from a generic AppSearch document of type
 * "ContextualInsightData:SAssistantExpressPackage", and builds that type's schema. getSchema adds
 * properties in a fixed order to a SchemaBuilder, checks each hand-built config against a shared
 * name set, and declares the refresh action and company icon as nested document properties of the
 * PotentialAction and ImageResource types. toGenericDocument writes the two long fields and every
 * non-null field under fixed names, and convertFromGenericDocument reads those names back, so
 * schema, writer and reader must agree on each one. Nested objects are converted through
 * GenericDocument2, and the read path hands the class map on to them.
 */
package com.samsung.android.sdk.aisuggestion.schema.sassistant;

import collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.GenericDocument2;
import app.widget3.GenericDocumentBuilder;

import exception.DuplicatePropertyException;

import config.DocumentPropertyConfig;
import config.LongPropertyType;
import config.PropertyConfig;
import config.DocumentMetadata;

import schemabuild.PropertyAdder;

import util.ListHelper;

/**
 * Converts {@link SAssistantExpressPackageDataDocument} to and from its AppSearch generic document.
 */
public final class $$__AppSearch__SAssistantExpressPackageDataDocument implements DocumentConverter {
    /**
     * The same literal appears again in getSchema, getSchemaName and toGenericDocument, so all
     * four must change together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:SAssistantExpressPackage";

    /**
     * Untyped interface entry point; it forwards the raw map unchanged to
     * convertFromGenericDocument, which passes it to both nested conversions.
     */
    public Object fromGenericDocument(GenericDocument2 genericDocument, Map documentClassMap) {
        return convertFromGenericDocument(genericDocument, documentClassMap);
    }

    /**
     * PotentialAction and ImageResource here match the schema types named by the
     * refreshDocumentAction and expressCompanyIcon properties.
     */
    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return ListHelper.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    /**
     * Properties are added in this order: schemaVersion, reasonDescription, insightMessageTitle,
     * insightMessageDescription, refreshDocumentAction, contentId, cardTitle, pkgStatus,
     * pkgStatusDescription, pkgNum, pkgTrackDate, pkgName, pkgCompany, expressCompanyIcon,
     * pkgTrackInfo, pickupCode, pickupAddress and pickupPhone. Each hand-built config is
     * registered in propertyNames first, and a repeated name raises DuplicatePropertyException.
     */
    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:SAssistantExpressPackage");
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.beginProperties();
        // The cardinality value checked here, 2, is the same value passed as the third argument of
        // the schemaVersion config on the next line.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // If the builder has already built a schema, the property list and parent types are
        // replaced by fresh copies and the flag is cleared, so the additions below go into new
        // collections.
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // A false result from add means the name was already registered, which stops the build
        // instead of producing a schema with two properties of one name.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The innermost call receives the pending schemaVersion config, and reasonDescription,
        // insightMessageTitle and insightMessageDescription follow in that order; the returned set
        // becomes the nested paths of refreshDocumentAction.
        PropertyNameSet refreshActionNestedPaths = SchemaUtils.finishAndCreateSet(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        // The nested paths are copied into a new list, so later changes to the set do not reach
        // this config.
        DocumentPropertyConfig refreshActionDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(refreshActionNestedPaths), false);
        PropertyConfig refreshActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshActionDocumentConfig, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String refreshActionName = refreshActionConfig.name;
        if (!propertyNames.add(refreshActionName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", refreshActionName));
        }
        // Hands the refreshDocumentAction config to the property list and adds contentId and
        // cardTitle as string properties.
        builder.addProperty(PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, refreshActionConfig, "contentId", 2, 0), 0, 0, builder, "cardTitle"), 2, 0, 0, 0));
        // pkgStatus is the second long property and goes through the same two checks as
        // schemaVersion, with cardinality 2 matching its config's third argument.
        PropertyValidator.validate(2, 1, 3, "cardinality");
        PropertyValidator.validate(0, 0, 1, "indexingType");
        PropertyConfig pkgStatusConfig = new PropertyConfig("pkgStatus", 2, 2, null, null, null, new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String pkgStatusName = pkgStatusConfig.name;
        if (!propertyNames.add(pkgStatusName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", pkgStatusName));
        }
        // The innermost call receives the pending pkgStatus config, then pkgStatusDescription,
        // pkgNum, pkgTrackDate, pkgName and pkgCompany are handed on from the inside outward in
        // that order; the set returned at the end becomes the nested paths of expressCompanyIcon.
        PropertyNameSet companyIconNestedPaths = SchemaUtils.finishAndCreateSet(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, pkgStatusConfig, "pkgStatusDescription", 2, 0), 0, 0, builder, "pkgNum"), 2, 0,
                0, 0), "pkgTrackDate", 2, 0), 0, 0, builder, "pkgName"), 2, 0, 0, 0), "pkgCompany", 2, 0), 0, 0, builder, 0);
        PropertyValidator.validate(2, 1, 3, "cardinality");
        // The nested paths are copied into a new list, so the config does not share the set with
        // the helper chain.
        DocumentPropertyConfig companyIconDocumentConfig = new DocumentPropertyConfig(new ArrayList<>(companyIconNestedPaths), false);
        PropertyConfig companyIconConfig = new PropertyConfig("expressCompanyIcon", 6, 2, "ContextualInsightData:ImageResource", null, companyIconDocumentConfig, null, null,
                null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String companyIconName = companyIconConfig.name;
        // Same duplicate guard as for schemaVersion, applied to expressCompanyIcon before its
        // config joins the list.
        if (!propertyNames.add(companyIconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", companyIconName));
        }
        // Hands the expressCompanyIcon config to the property list, then adds pkgTrackInfo,
        // pickupCode, pickupAddress and pickupPhone; the finished pickupPhone config goes to
        // addProperty, so build sees every property.
        builder.addProperty(PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(SchemaUtils.addAndBeginString(builder,
                PropertyAdder.finishStringConfig(PropertyAdder.finishAndBeginString(PropertyAdder.addAndBeginString((ArrayList) builder.properties, companyIconConfig, "pkgTrackInfo", 2, 0), 0, 0, builder, "pickupCode"), 2, 0, 0,
                0), "pickupAddress", 2, 0), 0, 0, builder, "pickupPhone"), 2, 0, 0, 0));
        return builder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:SAssistantExpressPackage";
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts before delegating, so passing any other object type fails with a
        // ClassCastException.
        return toGenericDocument((SAssistantExpressPackageDataDocument) obj);
    }

    public SAssistantExpressPackageDataDocument convertFromGenericDocument(GenericDocument2 genericDocument, Map<String, List<String>> documentClassMap) {
        DocumentMetadata metadata = genericDocument.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = genericDocument.getPropertyLong("schemaVersion");
        String[] reasonDescriptionValues = genericDocument.getPropertyStringArray("reasonDescription");
        String reasonDescription = reasonDescriptionValues != null && reasonDescriptionValues.length != 0 ? reasonDescriptionValues[0] : null;
        String[] insightMessageTitleValues = genericDocument.getPropertyStringArray("insightMessageTitle");
        String insightMessageTitle = insightMessageTitleValues != null && insightMessageTitleValues.length != 0 ? insightMessageTitleValues[0] : null;
        String[] insightMessageDescriptionValues = genericDocument.getPropertyStringArray("insightMessageDescription");
        String insightMessageDescription = insightMessageDescriptionValues != null && insightMessageDescriptionValues.length != 0 ? insightMessageDescriptionValues[0] : null;
        GenericDocument2 refreshActionDocument = genericDocument.getPropertyDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction = refreshActionDocument != null
                ? (PotentialActionDataDocument) refreshActionDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap) : null;
        String[] contentIdValues = genericDocument.getPropertyStringArray("contentId");
        String contentId = contentIdValues != null && contentIdValues.length != 0 ? contentIdValues[0] : null;
        String[] cardTitleValues = genericDocument.getPropertyStringArray("cardTitle");
        String cardTitle = cardTitleValues != null && cardTitleValues.length != 0 ? cardTitleValues[0] : null;
        // toGenericDocument always writes pkgStatus, so documents written by this converter always
        // carry a value for this read.
        long pkgStatus = genericDocument.getPropertyLong("pkgStatus");
        String[] pkgStatusDescriptionValues = genericDocument.getPropertyStringArray("pkgStatusDescription");
        String pkgStatusDescription = pkgStatusDescriptionValues != null && pkgStatusDescriptionValues.length != 0 ? pkgStatusDescriptionValues[0] : null;
        String[] pkgNumValues = genericDocument.getPropertyStringArray("pkgNum");
        String pkgNum = pkgNumValues != null && pkgNumValues.length != 0 ? pkgNumValues[0] : null;
        String[] pkgTrackDateValues = genericDocument.getPropertyStringArray("pkgTrackDate");
        String pkgTrackDate = pkgTrackDateValues != null && pkgTrackDateValues.length != 0 ? pkgTrackDateValues[0] : null;
        String[] pkgNameValues = genericDocument.getPropertyStringArray("pkgName");
        String pkgName = pkgNameValues != null && pkgNameValues.length != 0 ? pkgNameValues[0] : null;
        String[] pkgCompanyValues = genericDocument.getPropertyStringArray("pkgCompany");
        String pkgCompany = pkgCompanyValues != null && pkgCompanyValues.length != 0 ? pkgCompanyValues[0] : null;
        // The icon is a single nested document; when it is absent the field stays null rather than
        // holding an empty image object.
        GenericDocument2 companyIconDocument = genericDocument.getPropertyDocument("expressCompanyIcon");
        ImageResourceDataDocument expressCompanyIcon = companyIconDocument != null
                ? (ImageResourceDataDocument) companyIconDocument.toDocumentClass(ImageResourceDataDocument.class, documentClassMap) : null;
        String[] pkgTrackInfoValues = genericDocument.getPropertyStringArray("pkgTrackInfo");
        String pkgTrackInfo = pkgTrackInfoValues != null && pkgTrackInfoValues.length != 0 ? pkgTrackInfoValues[0] : null;
        String[] pickupCodeValues = genericDocument.getPropertyStringArray("pickupCode");
        String pickupCode = pickupCodeValues != null && pickupCodeValues.length != 0 ? pickupCodeValues[0] : null;
        String[] pickupAddressValues = genericDocument.getPropertyStringArray("pickupAddress");
        String pickupAddress = pickupAddressValues != null && pickupAddressValues.length != 0 ? pickupAddressValues[0] : null;
        String[] pickupPhoneValues = genericDocument.getPropertyStringArray("pickupPhone");
        String pickupPhone = pickupPhoneValues != null && pickupPhoneValues.length != 0 ? pickupPhoneValues[0] : null;
        // Sixteen arguments, most of them Strings in a row, so two swapped values would still
        // compile; their order has to match the constructor's parameters exactly.
        SAssistantExpressPackageDataDocument document = new SAssistantExpressPackageDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, cardTitle, pkgStatus,
                pkgStatusDescription, pkgNum, pkgTrackDate, pkgName, pkgCompany, expressCompanyIcon, pkgTrackInfo, pickupCode, pickupAddress, pickupPhone);
        // id, schemaVersion, refreshDocumentAction and contentId are not constructor parameters,
        // so they are assigned to the fields after construction.
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    /**
     * The builder is keyed by the object's namespace and id. The two longs are written
     * unconditionally; every String and nested field is skipped when null, and the reader turns
     * those absent properties back into null.
     */
    public GenericDocument2 toGenericDocument(SAssistantExpressPackageDataDocument document) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id, "ContextualInsightData:SAssistantExpressPackage");
        // Unlike the string fields, schemaVersion is passed as a single long rather than wrapped
        // in an array.
        builder.putLong("schemaVersion", document.schemaVersion);
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            // Each single string is wrapped in a one-element array, which the reader unwraps by
            // taking element 0.
            builder.putStrings(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.putStrings(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.putStrings(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            // The refresh action is converted with GenericDocument2.fromDocument and stored under
            // refreshDocumentAction.
            builder.putDocuments("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.putStrings(new String[]{contentId}, "contentId");
        }
        String cardTitle = document.getCardTitle();
        if (cardTitle != null) {
            builder.putStrings(new String[]{cardTitle}, "cardTitle");
        }
        // pkgStatus is a primitive, so a status of 0 is still written as 0 instead of being left
        // out.
        builder.putLong("pkgStatus", document.getPkgStatus());
        String pkgStatusDescription = document.getPkgStatusDescription();
        if (pkgStatusDescription != null) {
            builder.putStrings(new String[]{pkgStatusDescription}, "pkgStatusDescription");
        }
        String pkgNum = document.getPkgNum();
        if (pkgNum != null) {
            builder.putStrings(new String[]{pkgNum}, "pkgNum");
        }
        String pkgTrackDate = document.getPkgTrackDate();
        if (pkgTrackDate != null) {
            builder.putStrings(new String[]{pkgTrackDate}, "pkgTrackDate");
        }
        String pkgName = document.getPkgName();
        if (pkgName != null) {
            builder.putStrings(new String[]{pkgName}, "pkgName");
        }
        String pkgCompany = document.getPkgCompany();
        if (pkgCompany != null) {
            builder.putStrings(new String[]{pkgCompany}, "pkgCompany");
        }
        ImageResourceDataDocument expressCompanyIcon = document.getExpressCompanyIcon();
        if (expressCompanyIcon != null) {
            builder.putDocuments("expressCompanyIcon", GenericDocument2.fromDocument(expressCompanyIcon));
        }
        String pkgTrackInfo = document.getPkgTrackInfo();
        if (pkgTrackInfo != null) {
            builder.putStrings(new String[]{pkgTrackInfo}, "pkgTrackInfo");
        }
        String pickupCode = document.getPickupCode();
        if (pickupCode != null) {
            builder.putStrings(new String[]{pickupCode}, "pickupCode");
        }
        String pickupAddress = document.getPickupAddress();
        if (pickupAddress != null) {
            builder.putStrings(new String[]{pickupAddress}, "pickupAddress");
        }
        String pickupPhone = document.getPickupPhone();
        if (pickupPhone != null) {
            builder.putStrings(new String[]{pickupPhone}, "pickupPhone");
        }
        // Any property skipped above for being null is simply absent from the built document.
        return builder.build();
    }
}
