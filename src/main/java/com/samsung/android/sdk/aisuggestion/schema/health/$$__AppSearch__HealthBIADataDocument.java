package com.samsung.android.sdk.aisuggestion.schema.health;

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
 * {@link HealthBIADataDocument}.
 */
public final class $$__AppSearch__HealthBIADataDocument implements DocumentConverter {
    /**
     * Used by getSchema and toGenericDocument; getSchemaName repeats this text as its own literal,
     * so both must change together.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthBIA";

    @Override
    public AppSearchSchema2 getSchema() {
        SchemaBuilder schemaBuilder = new SchemaBuilder(SCHEMA_NAME);
        // Captured before prepare; each add below returns false for a name already present, which
        // triggers DuplicatePropertyException.
        PropertyNameSet propertyNames = (PropertyNameSet) schemaBuilder.propertyNames;
        schemaBuilder.prepare();
        // Checks the literal cardinality and indexing-type values against the ranges 1 to 3 and 0
        // to 1 before the schemaVersion config is created.
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // The config is only created here; it enters the property list through the chained helper
        // call that receives it below.
        PropertyConfig schemaVersionConfig = new PropertyConfig("schemaVersion", 2, 2, null, null, null,
                new LongPropertyType(), null, null);
        // Give the builder its own copies of the shared collections before adding to them
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            // With the flag cleared, later additions in this method reuse the copies instead of
            // copying again.
            schemaBuilder.built = false;
        }
        String schemaVersionName = schemaVersionConfig.name;
        // Checking the name first means a duplicate throws before anything is appended.
        if (!propertyNames.add(schemaVersionName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // schemaVersionConfig and the property list enter the innermost helper with
        // reasonDescription, followed by insightMessageTitle and insightMessageDescription. The
        // returned name set becomes refreshDocumentAction's nested property list.
        PropertyNameSet refreshDocumentActionNested = SchemaUtils.buildThenNameSet(
                SchemaUtils.addAndStartString(schemaBuilder,
                        PropertyAdder.buildString(PropertyAdder.buildThenString(PropertyAdder.addThenString(
                                (ArrayList) schemaBuilder.properties, schemaVersionConfig, "reasonDescription", 2, 0),
                                0, 0, schemaBuilder, "insightMessageTitle"), 2, 0, 0, 0),
                        "insightMessageDescription", 2, 0),
                0, 0, schemaBuilder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // The nested config receives a fresh list built from the name set.
        DocumentPropertyConfig refreshDocumentActionDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(refreshDocumentActionNested), false);
        // Typed to the PotentialAction schema, matching the class used when this property is read
        // back.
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
        // Unlike the other steps, this one returns no name set; refreshDocumentActionConfig is
        // handed on with the name contentId, and nothing nested is taken from the result.
        PropertyAdder.buildAndAdd(PropertyAdder.addThenString((ArrayList) schemaBuilder.properties,
                refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // weight and difference are created with the same type literal, 3, and both are read and
        // written as doubles.
        PropertyConfig weightConfig = new PropertyConfig("weight", 3, 2, null, null, null, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String weightName = weightConfig.name;
        if (!propertyNames.add(weightName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", weightName));
        }
        // weightConfig is handed on together with the string property unit.
        PropertyAdder.buildAndAdd(PropertyAdder.addThenString((ArrayList) schemaBuilder.properties,
                weightConfig, "unit", 2, 0), 0, 0, schemaBuilder);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // difference follows the same pattern as weight: range check, copy-on-built, duplicate
        // check, then hand-off to the next helper.
        PropertyConfig differenceConfig = new PropertyConfig("difference", 3, 2, null, null, null, null, null,
                null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String differenceName = differenceConfig.name;
        if (!propertyNames.add(differenceName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", differenceName));
        }
        // Passing differenceConfig here is how it reaches the property list, and the returned name
        // set becomes indicatorIcon's nested property list.
        PropertyNameSet indicatorIconNested = CommonUtilsKt.addThenNameSet((ArrayList) schemaBuilder.properties,
                differenceConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig indicatorIconDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(indicatorIconNested), false);
        // indicatorIcon, barChar and trendsChart all point at the ImageResource schema and are
        // each read as a single nested document.
        PropertyConfig indicatorIconConfig = new PropertyConfig("indicatorIcon", 6, 2,
                "ContextualInsightData:ImageResource", null, indicatorIconDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String indicatorIconName = indicatorIconConfig.name;
        if (!propertyNames.add(indicatorIconName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", indicatorIconName));
        }
        // indicatorIconConfig is handed on, and the result supplies barChar's nested property
        // list.
        PropertyNameSet barCharNested = CommonUtilsKt.addThenNameSet((ArrayList) schemaBuilder.properties,
                indicatorIconConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig barCharDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(barCharNested), false);
        PropertyConfig barCharConfig = new PropertyConfig("barChar", 6, 2,
                "ContextualInsightData:ImageResource", null, barCharDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        String barCharName = barCharConfig.name;
        if (!propertyNames.add(barCharName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", barCharName));
        }
        // barCharConfig is handed on, and the result supplies trendsChart's nested property list.
        PropertyNameSet trendsChartNested = CommonUtilsKt.addThenNameSet((ArrayList) schemaBuilder.properties,
                barCharConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        DocumentPropertyConfig trendsChartDocumentConfig =
                new DocumentPropertyConfig(new ArrayList<>(trendsChartNested), false);
        PropertyConfig trendsChartConfig = new PropertyConfig("trendsChart", 6, 2,
                "ContextualInsightData:ImageResource", null, trendsChartDocumentConfig, null, null, null);
        if (schemaBuilder.built) {
            schemaBuilder.properties = new ArrayList<>((ArrayList) schemaBuilder.properties);
            schemaBuilder.parentTypes = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.parentTypes);
            schemaBuilder.built = false;
        }
        // trendsChart is the last property, and no later helper carries it, so after this
        // duplicate check it is appended to the list directly.
        String trendsChartName = trendsChartConfig.name;
        if (!propertyNames.add(trendsChartName)) {
            throw new DuplicatePropertyException(
                    SchemaUtils.concat("Property defined more than once: ", trendsChartName));
        }
        ((ArrayList) schemaBuilder.properties).add(trendsChartConfig);
        return schemaBuilder.build();
    }

    @Override
    public String getSchemaName() {
        return "ContextualInsightData:HealthBIA";
    }

    /**
     * The raw Map is forwarded unchecked to the typed implementation.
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
     * Creates an instance of {@link HealthBIADataDocument} from the given {@link GenericDocument2}.
     *
     * @param genericDoc The {@link GenericDocument2} to convert.
     * @param documentClassMap The map passed on to the conversion of nested documents.
     */
    public HealthBIADataDocument fromGenericDocumentImpl(GenericDocument2 genericDoc,
            Map<String, List<String>> documentClassMap) {
        DocumentMetadata metadata = genericDoc.metadata;
        GenericDocument2[] documentArray;
        double[] tempPrimitiveDoubleArray;
        // The id comes from metadata and is set on the result after construction.
        String id = metadata.id;


        // Read with no presence check, unlike the optional properties that follow.
        long schemaVersion = genericDoc.getPropertyLong("schemaVersion");


        String reasonDescription = null;
        // Only the first element is used; a null or empty array leaves the string null.
        String[] classpath = genericDoc.getPropertyStringArray("reasonDescription");
        if ((classpath != null) && (classpath.length != 0)) {
            reasonDescription = classpath[0];
        }


        String insightMessageTitle = null;
        classpath = genericDoc.getPropertyStringArray("insightMessageTitle");
        if ((classpath != null) && (classpath.length != 0)) {
            insightMessageTitle = classpath[0];
        }


        String insightMessageDescription = null;
        classpath = genericDoc.getPropertyStringArray("insightMessageDescription");
        if ((classpath != null) && (classpath.length != 0)) {
            insightMessageDescription = classpath[0];
        }


        PotentialActionDataDocument refreshDocumentAction = null;
        // The single nested document is wrapped in a one-element array; when it is absent,
        // refreshDocumentAction stays null.
        GenericDocument2 document = genericDoc.getPropertyDocument("refreshDocumentAction");
        if (document != null) {
            documentArray = new GenericDocument2[]{document};
        } else {
            documentArray = null;
        }
        if (documentArray != null) {
            PotentialActionDataDocument mostrecentNested = (PotentialActionDataDocument) documentArray[0].toDocumentClass(PotentialActionDataDocument.class,
                    documentClassMap);
            refreshDocumentAction = (PotentialActionDataDocument) mostrecentNested;
        }


        String contentId = null;
        classpath = genericDoc.getPropertyStringArray("contentId");
        if ((classpath != null) && (classpath.length != 0)) {
            contentId = classpath[0];
        }


        // An absent or empty weight leaves 0.0, so after reading, a missing value looks the same
        // as a stored 0.0.
        double weight = 0.0d;
        tempPrimitiveDoubleArray = genericDoc.getPropertyDoubleArray(
                "weight");
        if (tempPrimitiveDoubleArray != null && tempPrimitiveDoubleArray.length != 0) {
            // Given the array length, the type name and the property name before element 0 is
            // taken.
            GenericDocument2.checkSingleValue(tempPrimitiveDoubleArray.length, "Double", "weight");
            weight = tempPrimitiveDoubleArray[0];
        }


        String unit = null;
        classpath = genericDoc.getPropertyStringArray("unit");
        if ((classpath != null) && (classpath.length != 0)) {
            unit = classpath[0];
        }


        // difference uses the same rule as weight: it defaults to 0.0 and takes the first element
        // of a non-empty array.
        double difference = 0.0d;
        tempPrimitiveDoubleArray = genericDoc.getPropertyDoubleArray(
                "difference");
        if (tempPrimitiveDoubleArray != null && tempPrimitiveDoubleArray.length != 0) {
            GenericDocument2.checkSingleValue(tempPrimitiveDoubleArray.length, "Double", "difference");
            difference = tempPrimitiveDoubleArray[0];
        }


        // This holds indicatorIcon; mostrecentNested2 and mostrecentNested3 hold barChar and
        // trendsChart, and they reach the constructor in that order.
        ImageResourceDataDocument mostrecentNested = null;
        document = genericDoc.getPropertyDocument("indicatorIcon");
        // The documentArray variable is reused for every nested property, so each block resets it
        // to null when its document is absent.
        if (document != null) {
            documentArray = new GenericDocument2[]{document};
        } else {
            documentArray = null;
        }
        if (documentArray != null) {
            mostrecentNested = (ImageResourceDataDocument) documentArray[0].toDocumentClass(ImageResourceDataDocument.class,
                    documentClassMap);
        }


        ImageResourceDataDocument mostrecentNested2 = null;
        document = genericDoc.getPropertyDocument("barChar");
        if (document != null) {
            documentArray = new GenericDocument2[]{document};
        } else {
            documentArray = null;
        }
        if (documentArray != null) {
            mostrecentNested2 = (ImageResourceDataDocument) documentArray[0].toDocumentClass(ImageResourceDataDocument.class,
                    documentClassMap);
        }


        ImageResourceDataDocument mostrecentNested3 = null;
        document = genericDoc.getPropertyDocument("trendsChart");
        if (document != null) {
            documentArray = new GenericDocument2[]{document};
        } else {
            documentArray = null;
        }
        if (documentArray != null) {
            mostrecentNested3 = (ImageResourceDataDocument) documentArray[0].toDocumentClass(ImageResourceDataDocument.class,
                    documentClassMap);
        }

        // Arguments are positional: the three image resources must stay in the order
        // indicatorIcon, barChar, trendsChart. id, schemaVersion, refreshDocumentAction and
        // contentId are set as fields afterwards.
        HealthBIADataDocument healthBIADataDocument =
                new HealthBIADataDocument(
                        metadata.namespace,
                        reasonDescription,
                        insightMessageTitle,
                        insightMessageDescription,
                        weight,
                        unit,
                        difference,
                        mostrecentNested,
                        mostrecentNested2,
                        mostrecentNested3);
        healthBIADataDocument.id = id;
        healthBIADataDocument.schemaVersion = schemaVersion;
        healthBIADataDocument.refreshDocumentAction = refreshDocumentAction;
        healthBIADataDocument.contentId = contentId;
        return healthBIADataDocument;
    }

    @Override
    public GenericDocument2 toGenericDocument(Object document) {
        return toGenericDocument((HealthBIADataDocument) document);
    }

    /**
     * Creates a {@link GenericDocument2} from the given {@link HealthBIADataDocument}.
     *
     * @param document The {@link HealthBIADataDocument} to convert.
     */
    public GenericDocument2 toGenericDocument(HealthBIADataDocument document) {
        // Namespace and id come from the object and the type from SCHEMA_NAME, the same values
        // fromGenericDocumentImpl reads from metadata.
        GenericDocumentBuilder builder = new GenericDocumentBuilder(document.namespace, document.id,
                SCHEMA_NAME);
        // Always written, so a 0 value is stored rather than omitted.
        builder.setPropertyLong("schemaVersion",
                document.schemaVersion);
        // Null strings are skipped, and an absent property reads back as null.
        if (document.reasonDescription != null) {
            builder.setPropertyString(new String[]{document.reasonDescription}, "reasonDescription");
        }
        if (document.insightMessageTitle != null) {
            builder.setPropertyString(new String[]{document.insightMessageTitle}, "insightMessageTitle");
        }
        if (document.insightMessageDescription != null) {
            builder.setPropertyString(new String[]{document.insightMessageDescription}, "insightMessageDescription");
        }
        // The nested action is converted separately and stored as one document property.
        if (document.refreshDocumentAction != null) {
            GenericDocument2 refreshDocumentAction = GenericDocument2
                    .fromDocumentClass(document.refreshDocumentAction);
            builder.setPropertyDocument("refreshDocumentAction",
                    refreshDocumentAction);
        }
        if (document.contentId != null) {
            builder.setPropertyString(new String[]{document.contentId}, "contentId");
        }
        // Written unconditionally, so 0.0 is stored as a real value; reading it back gives the
        // same 0.0 as an absent property would.
        builder.setPropertyDouble("weight",
            document.getWeight());
        String unitVal = document.getUnit();
        if (unitVal != null) {
            builder.setPropertyString(new String[]{unitVal}, "unit");
        }
        builder.setPropertyDouble("difference",
            document.getDifference());
        // Each image resource is converted on its own only when present; a null one leaves its
        // property out of the document.
        ImageResourceDataDocument indicatorIconVal = document.getIndicatorIcon();
        if (indicatorIconVal != null) {
            GenericDocument2 indicatorIcon = GenericDocument2
                    .fromDocumentClass(indicatorIconVal);
            builder.setPropertyDocument("indicatorIcon",
                    indicatorIcon);
        }
        ImageResourceDataDocument barCharVal = document.getBarChar();
        if (barCharVal != null) {
            GenericDocument2 barChar = GenericDocument2
                    .fromDocumentClass(barCharVal);
            builder.setPropertyDocument("barChar",
                    barChar);
        }
        ImageResourceDataDocument trendsChartVal = document.getTrendsChart();
        if (trendsChartVal != null) {
            GenericDocument2 trendsChart = GenericDocument2
                    .fromDocumentClass(trendsChartVal);
            builder.setPropertyDocument("trendsChart",
                    trendsChart);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        return CommonUtilsKt.listOfClasses(
                AppDomainDataDocument.class,
                PotentialActionDataDocument.class,
                ImageResourceDataDocument.class);
    }
}
