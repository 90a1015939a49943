/*
 * Converts ReceivedGiftDataDocument objects to and from generic documents, and describes their
 * stored schema under the name ContextualInsightData:ReceivedGift. toGenericDocument writes every
 * non-null string field as a one-element string array and the refresh action as a child document.
 * It writes schemaVersion, expireDate and issueDate without any null check.
 * fromGenericDocumentTyped reverses this, turning a missing or empty array back into null.
 * getSchema adds the same property names in a set order, rejecting any name that is added twice:
 * schemaVersion, the three insight strings, refreshDocumentAction, the eight gift strings, then
 * expireDate and issueDate. The two untyped overrides only cast or delegate, so the property names
 * used by both conversion methods must match those declared in getSchema.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.gift;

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

import app.property.DocumentPropertyConfig;
import app.property.LongPropertyType;
import app.property.PropertyConfig;

public final class $$__AppSearch__ReceivedGiftDataDocument implements DocumentConverter {
    /** Schema name for document class {@link ReceivedGiftDataDocument}. */
    public static final String SCHEMA_NAME = "ContextualInsightData:ReceivedGift";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Reports the two document classes this schema depends on; PotentialActionDataDocument is
        // the type behind the nested refreshDocumentAction property, whose schema type string in
        // getSchema is ContextualInsightData:PotentialAction.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    /**
     * Builds the generic form from the document's namespace and id. A string that is null is
     * skipped, so the property is left out rather than stored as a null entry. Example: a
     * brandName of "Cafe" becomes brandName = ["Cafe"], while a null brandImage writes nothing at
     * all.
     */
    public GenericDocument2 toGenericDocument(ReceivedGiftDataDocument document) {
        GenericDocumentBuilder builder =
                new GenericDocumentBuilder(document.namespace, document.id,
                        "ContextualInsightData:ReceivedGift");
        // Written without a null check, unlike the string fields, so every generic document
        // produced here carries a schemaVersion.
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
        if (document.refreshDocumentAction != null) {
            builder.setDocument("refreshDocumentAction", GenericDocument2.fromDocument(document.refreshDocumentAction));
        }
        if (document.contentId != null) {
            builder.setStrings(new String[]{document.contentId}, "contentId");
        }
        // From title onward the values come from getters rather than fields, but they follow the
        // same skip-when-null rule.
        String propTitle = document.getTitle();
        if (propTitle != null) {
            builder.setStrings(new String[]{propTitle}, "title");
        }
        String propLinkUrl = document.getLinkUrl();
        if (propLinkUrl != null) {
            builder.setStrings(new String[]{propLinkUrl}, "linkUrl");
        }
        String propCardArtColor = document.getCardArtColor();
        if (propCardArtColor != null) {
            builder.setStrings(new String[]{propCardArtColor}, "cardArtColor");
        }
        String propCardFontColor = document.getCardFontColor();
        if (propCardFontColor != null) {
            builder.setStrings(new String[]{propCardFontColor}, "cardFontColor");
        }
        String propBrandName = document.getBrandName();
        if (propBrandName != null) {
            builder.setStrings(new String[]{propBrandName}, "brandName");
        }
        String propBrandImage = document.getBrandImage();
        if (propBrandImage != null) {
            builder.setStrings(new String[]{propBrandImage}, "brandImage");
        }
        String propProductImage = document.getProductImage();
        if (propProductImage != null) {
            builder.setStrings(new String[]{propProductImage}, "productImage");
        }
        // Both dates are written unconditionally, so every document produced here has both
        // properties, even when a value is zero.
        builder.setLong("expireDate", document.getExpireDate());
        builder.setLong("issueDate", document.getIssueDate());
        return builder.build();
    }

    /**
     * Untyped entry point; the raw Map is passed on unchecked to the typed method, which expects a
     * Map<String, List<String>>.
     */
    public Object fromGenericDocument(GenericDocument2 genericDoc, Map schemaMap) {
        return fromGenericDocumentTyped(genericDoc, schemaMap);
    }

    /**
     * Rebuilds a ReceivedGiftDataDocument, taking its namespace and id from the generic document's
     * data. Each string property is read as an array and only its first element is kept, while a
     * missing or empty array yields null. Example: title ["Gift card", "extra"] gives "Gift card",
     * and title [] gives null.
     */
    public ReceivedGiftDataDocument fromGenericDocumentTyped(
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
        String linkUrl;
        String[] linkUrlCopy = genericDoc.getStringArray("linkUrl");
        if (linkUrlCopy != null && linkUrlCopy.length != 0) {
            linkUrl = linkUrlCopy[0];
        } else {
            linkUrl = null;
        }
        String cardArtColor;
        String[] cardArtColorCopy = genericDoc.getStringArray("cardArtColor");
        if (cardArtColorCopy != null && cardArtColorCopy.length != 0) {
            cardArtColor = cardArtColorCopy[0];
        } else {
            cardArtColor = null;
        }
        String cardFontColor;
        String[] cardFontColorCopy = genericDoc.getStringArray("cardFontColor");
        if (cardFontColorCopy != null && cardFontColorCopy.length != 0) {
            cardFontColor = cardFontColorCopy[0];
        } else {
            cardFontColor = null;
        }
        String brandName;
        String[] brandNameCopy = genericDoc.getStringArray("brandName");
        if (brandNameCopy != null && brandNameCopy.length != 0) {
            brandName = brandNameCopy[0];
        } else {
            brandName = null;
        }
        String brandImage;
        String[] brandImageCopy = genericDoc.getStringArray("brandImage");
        if (brandImageCopy != null && brandImageCopy.length != 0) {
            brandImage = brandImageCopy[0];
        } else {
            brandImage = null;
        }
        String productImage;
        String[] productImageCopy = genericDoc.getStringArray("productImage");
        if (productImageCopy != null && productImageCopy.length != 0) {
            productImage = productImageCopy[0];
        } else {
            productImage = null;
        }
        long expireDate = genericDoc.getLong("expireDate");
        long issueDate = genericDoc.getLong("issueDate");
        // The constructor takes namespace, the three insight texts, the seven gift strings other
        // than contentId, and both dates. It does not take id, schemaVersion,
        // refreshDocumentAction or contentId, so those four are assigned afterwards. Dropping any
        // of these assignments would lose that value on a round trip.
        ReceivedGiftDataDocument document = new ReceivedGiftDataDocument(namespace,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription,
                title,
                linkUrl,
                cardArtColor,
                cardFontColor,
                brandName,
                brandImage,
                productImage,
                expireDate,
                issueDate);
        document.id = id;
        document.schemaVersion = schemaVersion;
        document.refreshDocumentAction = refreshDocumentAction;
        document.contentId = contentId;
        return document;
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Adds properties in a fixed order. Each long or document property is created, guarded
        // against builder reuse and against duplicate names, then handed to the helper chain or to
        // the property list. In the helper chains Java evaluates the innermost call first, so the
        // depth of nesting sets the property order.
        SchemaBuilder builder = new SchemaBuilder(SCHEMA_NAME);
        // This is the same set object the builder holds. Each explicit add below returns false for
        // a name already present, which raises DuplicatePropertyException with "Property defined
        // more than once: " followed by the name.
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        // The constant cardinality and indexing values are checked against their ranges before the
        // long property config is created.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig schemaVersionProperty = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // If the builder has already built a schema, the property list and parent-type set are
        // replaced with copies and the flag is cleared. Properties added next then go into fresh
        // collections instead of the instances the builder held when built was set.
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
        // schemaVersionProperty was never added directly. It went into the innermost helper
        // together with the property list, followed by reasonDescription, insightMessageTitle and
        // insightMessageDescription. The chain ended by starting the path set that is used next.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // new ArrayList copies the path set into a list, so later changes to that set do not reach
        // this indexing config.
        DocumentPropertyConfig refreshDocumentActionIndexing =
                new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionPaths), false);
        // A document property whose child schema type is ContextualInsightData:PotentialAction,
        // matching the dependency listed by getDependencyDocumentClasses.
        PropertyConfig refreshDocumentActionProperty = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null, null);
        // The same reuse guard runs before every explicit duplicate check, because a build could
        // have happened between any two additions.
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
        // Adds the gift string properties in declaration order
        builder.addProperty(StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                SchemaUtils.addThenStartString(builder,
                        StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                                SchemaUtils.addThenStartString(builder,
                                        StringPropertySteps.configureAndBuild(StringPropertySteps.buildThenStartString(
                                                SchemaUtils.addThenStartString(builder,
                                                        StringPropertySteps.configureAndBuild(
                                                                StringPropertySteps.buildThenStartString(
                                                                        StringPropertySteps.addThenStartString(
                                                                                (ArrayList) builder.properties,
                                                                                refreshDocumentActionProperty,
                                                                                "contentId", 2, 0),
                                                                        0, 0, builder, "title"),
                                                                2, 0, 0, 0),
                                                        "linkUrl", 2, 0),
                                                0, 0, builder, "cardArtColor"), 2, 0, 0, 0),
                                        "cardFontColor", 2, 0),
                                0, 0, builder, "brandName"), 2, 0, 0, 0),
                        "brandImage", 2, 0),
                0, 0, builder, "productImage"), 2, 0, 0, 0));
        // The chain above starts from refreshDocumentActionProperty and the property list, then
        // runs innermost first: contentId, title, linkUrl, cardArtColor, cardFontColor, brandName,
        // brandImage, productImage. The last of these is finished by configureAndBuild and handed
        // to addProperty. The long expireDate property is prepared next.
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig expireDateProperty = new PropertyConfig("expireDate", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String expireDateName = expireDateProperty.name;
        if (!propertyNames.add(expireDateName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", expireDateName));
        }
        ((ArrayList) builder.properties).add(expireDateProperty);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        // Like expireDate, issueDate passes the range checks, the reuse guard and the duplicate
        // check before it is appended straight to the property list.
        PropertyConfig issueDateProperty = new PropertyConfig("issueDate", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        if (builder.built) {
            builder.properties = new ArrayList<>((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet<>((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String issueDateName = issueDateProperty.name;
        if (!propertyNames.add(issueDateName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", issueDateName));
        }
        ((ArrayList) builder.properties).add(issueDateProperty);
        // Returns the schema with issueDate as the last property appended.
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object document) {
        // Untyped override; passing any object that is not a ReceivedGiftDataDocument fails with
        // ClassCastException at this cast.
        return toGenericDocument((ReceivedGiftDataDocument) document);
    }
}
