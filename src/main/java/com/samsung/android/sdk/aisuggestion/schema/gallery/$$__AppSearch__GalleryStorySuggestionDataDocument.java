package com.samsung.android.sdk.aisuggestion.schema.gallery;

import app.collection.PropertyNameSet;

import app.util2.SchemaBuilder;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import app.check.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.schemautil.SchemaUtils;

import app.widget3.AppSearchSchema2;
import app.widget3.DocumentConverter;
import app.widget3.DocumentClassMap;
import app.widget3.GenericDocumentBuilder;
import app.widget3.GenericDocument2;

import app.search.config.DocumentPropertyConfig;
import app.search.config.LongPropertyType;
import app.search.config.PropertyConfig;
import app.search.config.DocumentMetadata;

import app.layout.CommonUtilsKt;

import app.search.exceptions.DuplicatePropertyException;

import app.search.adder.PropertyAdder;

/**
 * Converts between a {@link GenericDocument2} and an instance of
 * {@link GalleryStorySuggestionDataDocument}.
 */
public final class $$__AppSearch__GalleryStorySuggestionDataDocument implements DocumentConverter {
    /**
     * Used by getSchema and toGenericDocument; getSchemaName returns the same text as a separate
     * literal, so a rename has to change both places.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:GalleryStorySuggestion";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        // The name set is read before prepare and is used below to reject any property name added
        // twice.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // Checks the literal cardinality and indexing-type values against their allowed ranges (1
        // to 3 and 0 to 1) before the schemaVersion config is created.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // Creating this config does not add it to the builder; it reaches the property list only
        // through the chained helper call further down.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Give the builder its own copies of the shared collections before adding to them
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            // Clearing the flag means later additions skip the copy until the builder is marked
            // built again.
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // Registering the name before the config is appended ensures that a duplicate throws
        // before the property list changes.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The property list and schemaVersionConfig go into the innermost helper together with the
        // name reasonDescription, and insightMessageTitle and insightMessageDescription follow
        // through the outer calls. The resulting name set becomes the nested property list for
        // refreshDocumentAction.
        PropertyNameSet refreshDocumentActionNested = SchemaUtils.buildThenNameSet(
                SchemaUtils.addAndStartString(schemaBuilder,
                        PropertyAdder.buildString(PropertyAdder.buildThenString(PropertyAdder.addThenString(
                                (ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0),
                                0, 0, schemaBuilder, "insightMessageTitle"), 2, 0, 0, 0),
                        "insightMessageDescription", 2, 0),
                0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // Copies the name set into a new list, so the nested config does not hold the set object
        // returned by the helpers.
        DocumentPropertyConfig refreshDocumentActionDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionNested), false);
        // refreshDocumentAction points at the PotentialAction schema, which matches the nested
        // class converted in fromGenericDocumentImpl.
        PropertyConfig refreshDocumentActionConfig = new PropertyConfig("refreshDocumentAction", 6, 2,
                "ContextualInsightData:PotentialAction", null, refreshDocumentActionDocumentConfig, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.name;
        if (!propertyNames.add(refreshDocumentActionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // refreshDocumentActionConfig is handed on with the name contentId in the same way, and
        // the result supplies imageList's nested property list.
        PropertyNameSet imageListNested = SchemaUtils.buildThenNameSet(PropertyAdder.addThenString(
                (ArrayList) schemaBuilder.properties, refreshDocumentActionConfig, "contentId", 2, 0),
                0, 0, schemaBuilder, 0);
        // imageList is the only property here checked with 1 instead of 2, and it is also the only
        // one the converters handle as an array of documents.
        PropertyValidator.checkArgumentInRange(1, 1, 3, "cardinality");
        DocumentPropertyConfig imageListDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(imageListNested), false);
        PropertyConfig imageListConfig = new PropertyConfig("imageList", 6, 1,
                "ContextualInsightData:ImageResource", null, imageListDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String imageListName = imageListConfig.name;
        if (!propertyNames.add(imageListName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", imageListName));
        }
        // The last chained call carries imageListConfig and adds storyTitle and storyPeriod, so
        // every config created above has been handed to the builder before build runs.
        schemaBuilder.addProperty(PropertyAdder.buildString(PropertyAdder.buildThenString(PropertyAdder.addThenString(
                (ArrayList) schemaBuilder.properties, imageListConfig, "storyTitle", 2, 0),
                0, 0, schemaBuilder, "storyPeriod"), 2, 0, 0, 0));
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:GalleryStorySuggestion";
    }

    /**
     * The raw Map is passed on unchecked to the typed implementation.
     */
    public Object fromGenericDocument(GenericDocument2 genericDoc, Map documentClassMap) {
        return fromGenericDocumentImpl(genericDoc, documentClassMap);
    }

    @Override
    public Object fromGenericDocument(GenericDocument2 genericDoc, DocumentClassMap documentClassMap) {
        // This converter only implements the Map-based overload
        throw new AbstractMethodError();
    }

    /**
     * Creates an instance of {@link GalleryStorySuggestionDataDocument} from the given {@link GenericDocument2}.
     *
     * @param genericDoc The {@link GenericDocument2} to convert.
     * @param documentClassMap The map passed on to the conversion of nested documents.
     */
    public GalleryStorySuggestionDataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        DocumentMetadata metadata = genericDoc.metadata;
        GenericDocument2[] documentArray;
        List<ImageResourceDataDocument> arrayList;
        // The id comes from the document metadata, not from a property, and is assigned to the
        // result after construction.
        String id = metadata.id;


        // Read without a null or presence check, unlike the optional properties below.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");


        String reasonDescription = null;
        // Only the first element is kept: ["a","b"] gives "a", while a null or empty array leaves
        // the value null.
        String[] classpath2 = genericDoc.getPropertyStringArray("reasonDescription");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            reasonDescription = classpath2[0];
        }


        String insightMessageTitle = null;
        classpath2 = genericDoc.getPropertyStringArray("insightMessageTitle");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            insightMessageTitle = classpath2[0];
        }


        String insightMessageDescription = null;
        classpath2 = genericDoc.getPropertyStringArray("insightMessageDescription");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            insightMessageDescription = classpath2[0];
        }


        PotentialActionDataDocument refreshDocumentAction = null;
        // A single nested document is wrapped in a one-element array; when it is missing, the
        // array stays null and so does refreshDocumentAction.
        GenericDocument2 document = genericDoc.getPropertyDocument("refreshDocumentAction");
        if (document != null) {
            documentArray = new GenericDocument2[]{document};
        } else {
            documentArray = null;
        }
        if (documentArray != null) {
            // The caller's map is passed on so nested conversion can resolve its own classes.
            PotentialActionDataDocument mostrecentNested = (PotentialActionDataDocument) documentArray[0].toDocumentClass(PotentialActionDataDocument.class,
                    documentClassMap);
            refreshDocumentAction = (PotentialActionDataDocument) mostrecentNested;
        }


        String contentId = null;
        classpath2 = genericDoc.getPropertyStringArray("contentId");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            contentId = classpath2[0];
        }


        // A missing imageList gives a null list, not an empty one; an empty array gives an empty
        // list, and the element order is kept.
        documentArray = genericDoc.getPropertyDocumentArray(
                "imageList");
        if (documentArray != null) {
            List<ImageResourceDataDocument> tempList = new ArrayList<>(documentArray.length);
            for (int i = 0; i < documentArray.length; i++) {
                ImageResourceDataDocument mostrecentNested = (ImageResourceDataDocument) documentArray[i]
                        .toDocumentClass(ImageResourceDataDocument.class, documentClassMap);
                tempList.add(mostrecentNested);
            }
            arrayList = tempList;
        } else {
            arrayList = null;
        }


        String storyTitle = null;
        classpath2 = genericDoc.getPropertyStringArray("storyTitle");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            storyTitle = classpath2[0];
        }


        String storyPeriod = null;
        classpath2 = genericDoc.getPropertyStringArray("storyPeriod");
        if ((classpath2 != null) && (classpath2.length != 0)) {
            storyPeriod = classpath2[0];
        }

        // Arguments are positional and must follow the constructor's order; the four values not
        // accepted there are assigned as fields right after.
        GalleryStorySuggestionDataDocument galleryStorySuggestionDataDocument =
                new GalleryStorySuggestionDataDocument(
                        metadata.namespace,
                        reasonDescription,
                        insightMessageTitle,
                        insightMessageDescription,
                        arrayList,
                        storyTitle,
                        storyPeriod);
        galleryStorySuggestionDataDocument.id = id;
        galleryStorySuggestionDataDocument.schemaVersion = schemaVersion;
        galleryStorySuggestionDataDocument.refreshDocumentAction = refreshDocumentAction;
        galleryStorySuggestionDataDocument.contentId = contentId;
        return galleryStorySuggestionDataDocument;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object document) {
        return toGenericDocument((GalleryStorySuggestionDataDocument) document);
    }

    /**
     * Creates a {@link GenericDocument2} from the given
     * {@link GalleryStorySuggestionDataDocument}.
     *
     * @param document The {@link GalleryStorySuggestionDataDocument} to convert.
     */
    public GenericDocument2 toGenericDocument(GalleryStorySuggestionDataDocument document) {
        // Namespace and id come from the object and the schema type from SCHEMA_NAME, mirroring
        // where fromGenericDocumentImpl reads them back.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                SCHEMA_NAME);
        // Written unconditionally, so 0 is stored rather than omitted.
        builder.setPropertyLong("schemaVersion",
                document.schemaVersion);
        // Null strings are left out entirely, and fromGenericDocumentImpl turns an absent property
        // back into null.
        if (document.reasonDescription != null) {
            builder.setPropertyString(new String[]{document.reasonDescription}, "reasonDescription");
        }
        if (document.insightMessageTitle != null) {
            builder.setPropertyString(new String[]{document.insightMessageTitle}, "insightMessageTitle");
        }
        if (document.insightMessageDescription != null) {
            builder.setPropertyString(new String[]{document.insightMessageDescription}, "insightMessageDescription");
        }
        // The nested object is converted on its own and stored as a single document property.
        if (document.refreshDocumentAction != null) {
            GenericDocument2 refreshDocumentAction = GenericDocument2
                    .fromDocumentClass(document.refreshDocumentAction);
            builder.setPropertyDocument("refreshDocumentAction",
                    refreshDocumentAction);
        }
        if (document.contentId != null) {
            builder.setPropertyString(new String[]{document.contentId}, "contentId");
        }
        // An empty list still writes an empty array, while a null list writes nothing; each
        // element keeps its index through the counter i.
        List<ImageResourceDataDocument> imageListVal = document.getImageList();
        if (imageListVal != null) {
            GenericDocument2[] imageList = new GenericDocument2[imageListVal.size()];
            int i = 0;
            for (ImageResourceDataDocument resDocimageList : imageListVal) {
                imageList[i] = GenericDocument2.fromDocumentClass(resDocimageList);
                i++;
            }
            builder.setPropertyDocument("imageList",
                    imageList);
        }
        String storyTitleVal = document.getStoryTitle();
        if (storyTitleVal != null) {
            builder.setPropertyString(new String[]{storyTitleVal}, "storyTitle");
        }
        String storyPeriodVal = document.getStoryPeriod();
        if (storyPeriodVal != null) {
            builder.setPropertyString(new String[]{storyPeriodVal}, "storyPeriod");
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Returns the document classes this converter depends on, including both classes named by
        // the nested properties.
        return CommonUtilsKt.listOfClasses(
                AppDomainDataDocument.class,
                PotentialActionDataDocument.class,
                ImageResourceDataDocument.class);
    }
}
