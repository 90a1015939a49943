/*
 * Converts read-article insight objects to and from generic documents and declares their schema,
 * ContextualInsightData:ReadArticles. readDocument takes the namespace and id from the metadata,
 * reads the long schemaVersion, the first value of each string property, the first byte array of
 * icon and two nested action documents. toGenericDocument writes the same properties back and
 * skips null values. getSchema declares the properties in that order, with icon as a non-string,
 * non-document property and with refreshDocumentAction and runAction as nested PotentialAction
 * documents.
 */
package com.samsung.android.sdk.aisuggestion.schema.sbrowser;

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

import app.config.DocumentMetadata;
import app.config.DocumentPropertyConfig;
import app.config.LongPropertyType;
import app.config.PropertyConfig;

import app.property.PropertyAdder;

import app.errors.DuplicatePropertyException;

public final class $$__AppSearch__ReadArticlesDataDocument implements DocumentConverter {
    /**
     * Must stay equal to the literals in toGenericDocument, getSchemaName and getSchema so that
     * written documents carry the declared type.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:ReadArticles";

    /**
     * Each single-valued property comes from a stored array: an absent or empty array gives null,
     * and otherwise element 0 is used. For example, a url array holding two strings keeps only the
     * first. The same usedRefs map is passed to both nested conversions.
     */
    public ReadArticlesDataDocument readDocument(GenericDocument2 document,
            Map<String, List<String>> usedRefs) {
        DocumentMetadata metadata = document.metadata;
        String namespace = metadata.namespace;
        String id = metadata.id;
        long schemaVersion = document.getLong("schemaVersion");
        String[] _reasonDescription = document.getStringArray("reasonDescription");
        String reasonDescription;
        if (_reasonDescription == null || _reasonDescription.length == 0) {
            reasonDescription = null;
        } else {
            reasonDescription = _reasonDescription[0];
        }
        String[] _insightMessageTitle = document.getStringArray("insightMessageTitle");
        String insightMessageTitle;
        if (_insightMessageTitle == null || _insightMessageTitle.length == 0) {
            insightMessageTitle = null;
        } else {
            insightMessageTitle = _insightMessageTitle[0];
        }
        String[] _insightMessageDescription = document.getStringArray("insightMessageDescription");
        String insightMessageDescription;
        if (_insightMessageDescription == null || _insightMessageDescription.length == 0) {
            insightMessageDescription = null;
        } else {
            insightMessageDescription = _insightMessageDescription[0];
        }
        GenericDocument2 _refreshDocumentAction = document.getDocument("refreshDocumentAction");
        PotentialActionDataDocument refreshDocumentAction;
        if (_refreshDocumentAction != null) {
            refreshDocumentAction = (PotentialActionDataDocument) _refreshDocumentAction.toDocumentClass(PotentialActionDataDocument.class, usedRefs);
        } else {
            refreshDocumentAction = null;
        }
        String[] _contentId = document.getStringArray("contentId");
        String contentId;
        if (_contentId == null || _contentId.length == 0) {
            contentId = null;
        } else {
            contentId = _contentId[0];
        }
        String[] _title = document.getStringArray("title");
        String title;
        if (_title == null || _title.length == 0) {
            title = null;
        } else {
            title = _title[0];
        }
        String[] _url = document.getStringArray("url");
        String url;
        if (_url == null || _url.length == 0) {
            url = null;
        } else {
            url = _url[0];
        }
        // icon is read as a raw value and converted to byte[][], and only its first array is kept.
        // This mirrors the one-element byte[][] that toGenericDocument writes.
        byte[][] _icon = (byte[][]) GenericDocument2.convertArray("icon", document.getRaw("icon"), byte[][].class);
        byte[] icon;
        if (_icon == null || _icon.length == 0) {
            icon = null;
        } else {
            icon = _icon[0];
        }
        String[] _category = document.getStringArray("category");
        String category;
        if (_category == null || _category.length == 0) {
            category = null;
        } else {
            category = _category[0];
        }
        // runAction is read like refreshDocumentAction, but it is passed to the constructor,
        // whereas refreshDocumentAction is assigned as a field afterwards.
        GenericDocument2 _runAction = document.getDocument("runAction");
        PotentialActionDataDocument runAction;
        if (_runAction != null) {
            runAction = (PotentialActionDataDocument) _runAction.toDocumentClass(PotentialActionDataDocument.class, usedRefs);
        } else {
            runAction = null;
        }
        // id, schemaVersion, refreshDocumentAction and contentId are set after construction
        // because the constructor does not take them.
        ReadArticlesDataDocument documentClass = new ReadArticlesDataDocument(namespace, reasonDescription, insightMessageTitle, insightMessageDescription, title, url, icon, category, runAction);
        documentClass.id = id;
        documentClass.schemaVersion = schemaVersion;
        documentClass.refreshDocumentAction = refreshDocumentAction;
        documentClass.contentId = contentId;
        return documentClass;
    }

    /**
     * Writes only non-null values, each wrapped in a one-element array (byte[][] for icon), so a
     * null field is omitted and reads back as null. schemaVersion is always written.
     */
    public GenericDocument2 toGenericDocument(ReadArticlesDataDocument dataClass) {
        GenericDocumentBuilder builder = new GenericDocumentBuilder(dataClass.namespace, dataClass.id, "ContextualInsightData:ReadArticles");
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
            builder.putDocument("refreshDocumentAction", GenericDocument2.fromDocument(refreshDocumentAction));
        }
        String contentId = dataClass.contentId;
        if (contentId != null) {
            builder.putStringArray(new String[]{contentId}, "contentId");
        }
        String title = dataClass.getTitle();
        if (title != null) {
            builder.putStringArray(new String[]{title}, "title");
        }
        String url = dataClass.getUrl();
        if (url != null) {
            builder.putStringArray(new String[]{url}, "url");
        }
        byte[] icon = dataClass.getIcon();
        if (icon != null) {
            builder.putBytes("icon", new byte[][]{icon});
        }
        String category = dataClass.getCategory();
        if (category != null) {
            builder.putStringArray(new String[]{category}, "category");
        }
        PotentialActionDataDocument runAction = dataClass.getRunAction();
        if (runAction != null) {
            builder.putDocument("runAction", GenericDocument2.fromDocument(runAction));
        }
        return builder.build();
    }

    /**
     * Forwards to readDocument, passing the raw map as usedRefs.
     */
    public Object fromGenericDocument(GenericDocument2 document, Map map) {
        return readDocument(document, map);
    }

    // This class gives no implementation for the mapping-context variant.
    public Object fromGenericDocument(GenericDocument2 document, DocumentClassMap documentClassMap) {
        // Any call throws, so conversion has to go through the Map-based overload.
        throw new AbstractMethodError();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // PotentialActionDataDocument corresponds to both nested action properties,
        // refreshDocumentAction and runAction.
        return SchemaUtils.listOf(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:ReadArticles";
    }

    @Override
    public AppSearchSchema2 getSchema() {
        // Properties are declared in conversion order: schemaVersion, the three insight strings,
        // refreshDocumentAction, contentId, title, url, icon, category, runAction. Each direct add
        // range-checks cardinality, unfreezes a built builder by copying its collections, and
        // rejects a repeated name with DuplicatePropertyException.
        SchemaBuilder builder = new SchemaBuilder("ContextualInsightData:ReadArticles");
        PropertyNameSet propertyNames = (PropertyNameSet) builder.propertyNames;
        builder.prepare();
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkInRange(0, 0, 1, "indexingType");
        PropertyConfig property = new PropertyConfig("schemaVersion", 2, 2, null, null, null, new LongPropertyType(), null, null);
        // Once the builder has been built, its list and set are replaced with copies so that the
        // earlier schema stays unchanged, and the flag is cleared.
        if (builder.built) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String requireNonNull = property.name;
        if (!propertyNames.add(requireNonNull)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", requireNonNull));
        }
        // Starting from the schemaVersion config, the chain adds the three insight strings. The
        // returned set is copied into the nested-document config of refreshDocumentAction.
        PropertyNameSet addMutablePropertyConfig = SchemaUtils.addAndNewSet(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(PropertyAdder.create((ArrayList) builder.properties, property, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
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
        // Adds contentId, title and url after refreshDocumentAction and completes them through
        // finishProperty before icon is declared.
        PropertyAdder.finishProperty(SchemaUtils.addPart(builder,
                PropertyAdder.setIndexing(PropertyAdder.addName(PropertyAdder.create((ArrayList) builder.properties, property2, "contentId", 2, 0), 0, 0, builder, "title"), 2, 0, 0, 0),
                "url", 2, 0), 0, 0, builder);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        // icon uses property type 5 and has neither a nested-document config nor a long config.
        PropertyConfig iconProperty = new PropertyConfig("icon", 5, 2, null, null, null, null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        String iconName = iconProperty.name;
        if (!propertyNames.add(iconName)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", iconName));
        }
        // Adds category after icon. The returned set becomes the document config of runAction.
        PropertyNameSet addMutablePropertyConfig2 = SchemaUtils.addAndNewSet(PropertyAdder.create((ArrayList) builder.properties, iconProperty, "category", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkInRange(2, 1, 3, "cardinality");
        PropertyConfig property3 = new PropertyConfig("runAction", 6, 2, "ContextualInsightData:PotentialAction", null, new DocumentPropertyConfig(new ArrayList(addMutablePropertyConfig2), false), null, null, null);
        if (builder.built) {
            builder.properties = new ArrayList((ArrayList) builder.properties);
            builder.parentTypes = new LinkedHashSet((LinkedHashSet) builder.parentTypes);
            builder.built = false;
        }
        // runAction is the last property. After its duplicate check it is appended straight to the
        // property list rather than through a helper chain, and then the schema is built.
        String requireNonNull3 = property3.name;
        if (!propertyNames.add(requireNonNull3)) {
            throw new DuplicatePropertyException(SchemaUtils.concat("Property defined more than once: ", requireNonNull3));
        }
        ((ArrayList) builder.properties).add(property3);
        return builder.build();
    }

    @Override
    public GenericDocument2 toGenericDocument(Object obj) {
        // Casts and delegates, so an argument of any other type fails with ClassCastException.
        return toGenericDocument((ReadArticlesDataDocument) obj);
    }
}
