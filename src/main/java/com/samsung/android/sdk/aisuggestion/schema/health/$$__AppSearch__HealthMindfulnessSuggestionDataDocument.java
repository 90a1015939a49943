/*
 * Converts HealthMindfulnessSuggestionDataDocument objects to and from generic documents stored
 * under SCHEMA_NAME, and builds the schema for that type. getSchema registers the properties one
 * after another. It starts with schemaVersion, the insight strings, refreshDocumentAction and
 * contentId. It then adds trackerName and the mood, breathe and meditation groups, each holding a
 * text, a background color, a PotentialAction document and an ImageResource icon document;
 * isMeditationSupported opens the meditation group. toGenericDocument writes schemaVersion and
 * isMeditationSupported every time and writes every other value only when it is non-null.
 * fromGenericDocument reads each property back, turning a missing or empty value into null, or
 * into false for the boolean.
 */
package com.samsung.android.sdk.aisuggestion.schema.health;

import C.g_2;

import X5.l_2;

import app.layout.CommonUtilsKt;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import validation.PropertyValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schemautil.SchemaUtils;

import app.widget3.o_2;
import app.widget3.p_2;
import app.widget3.r_2;
import app.widget3.t_2;
import app.widget3.u_2;

import w.f_2;
import w.h_2;
import w.k_2;

import schemabuild.PropertyAdder;

/**
 * Has no instance fields, so each method depends only on its arguments and the constant schema
 * name.
 */
public final class $$__AppSearch__HealthMindfulnessSuggestionDataDocument implements p_2 {

    /**
     * Schema type name returned by getSchemaName and written into every generic document that
     * toGenericDocument builds.
     */
    public static final String SCHEMA_NAME = "ContextualInsightData:HealthMindfulnessSuggestion";

    // Each property name is registered in the name set first; a duplicate name is rejected.
    @Override public o_2 getSchema() {
        // n is the name set that every duplicate check in this method shares, so a name can appear
        // only once across the whole schema.
        l_2 builder = new l_2(SCHEMA_NAME);
        g_2 n = (g_2) builder.e;
        builder.a();
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        PropertyValidator.checkArgumentInRange(0, 0, 1, "indexingType");
        // schemaVersion is the only config in this method built with an h_2 argument; the document
        // configs instead carry an f_2 and a schema type name.
        k_2 schemaVersionConfig = new k_2("schemaVersion", 2, 2, null, null, null, new h_2(), null, null);
        // When builder.a is set, builder.c and builder.d are replaced with fresh copies and the
        // flag is cleared before anything is added, so the following additions go into the new
        // collections and the earlier ones stay as they were. The same block runs before every
        // property config.
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String schemaVersionName = schemaVersionConfig.p;
        // The duplicate check runs before the config reaches builder.c, so a rejected name is
        // never appended.
        if (!n.add(schemaVersionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", schemaVersionName));
        }
        // The chained helpers receive builder.c with schemaVersionConfig, then the string
        // properties reasonDescription, insightMessageTitle and insightMessageDescription. They
        // return the collection that becomes refreshDocumentAction's nested list.
        g_2 refreshDocumentActionNested = SchemaUtils.finishStringAndNewSet(SchemaUtils.addAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builder.c, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0, builder,
                "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, builder, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // The nested collection is copied into a new list, so the f_2 holds its own list rather
        // than the collection returned by the helper chain.
        f_2 refreshDocumentActionIndexing = new f_2(new ArrayList<>(refreshDocumentActionNested), false);
        // refreshDocumentAction refers to the ContextualInsightData:PotentialAction schema type,
        // which getDependencyDocumentClasses lists through PotentialActionDataDocument.
        k_2 refreshDocumentActionConfig = new k_2("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null, refreshDocumentActionIndexing, null, null,
                null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.p;
        if (!n.add(refreshDocumentActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", refreshDocumentActionName));
        }
        // Passes refreshDocumentActionConfig to the helpers along with the strings contentId,
        // trackerName, moodText and moodBgColor. moodBgColor is the last string in this chain, and
        // its result goes straight to builder.b.
        builder.b(PropertyAdder.buildString(PropertyAdder.finishAndStartString(SchemaUtils.addAndStartString(builder,
                PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builder.c, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0, builder, "trackerName"), 2, 0, 0, 0),
                "moodText", 2, 0), 0, 0, builder, "moodBgColor"), 2, 0, 0, 0));
        // moodAction starts with a newly created empty collection, unlike refreshDocumentAction,
        // whose collection came back from the helper chain.
        g_2 moodActionNested = new g_2(0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 moodActionIndexing = new f_2(new ArrayList<>(moodActionNested), false);
        k_2 moodActionConfig = new k_2("moodAction", 6, 2, "ContextualInsightData:PotentialAction", null, moodActionIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String moodActionName = moodActionConfig.p;
        if (!n.add(moodActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", moodActionName));
        }
        // The helper takes builder.c and moodActionConfig and returns the collection used as
        // moodIcon's nested list. The same pattern repeats for breatheIcon and meditationIcon.
        g_2 moodIconNested = CommonUtilsKt.addAndNewSet((ArrayList) builder.c, moodActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 moodIconIndexing = new f_2(new ArrayList<>(moodIconNested), false);
        k_2 moodIconConfig = new k_2("moodIcon", 6, 2, "ContextualInsightData:ImageResource", null, moodIconIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String moodIconName = moodIconConfig.p;
        if (!n.add(moodIconName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", moodIconName));
        }
        // Passes moodIconConfig on, then configures breatheText and breatheBgColor, and hands the
        // finished breatheBgColor to builder.b.
        builder.b(PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builder.c, moodIconConfig, "breatheText", 2, 0), 0, 0, builder, "breatheBgColor"), 2, 0, 0,
                0));
        g_2 breatheActionNested = new g_2(0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 breatheActionIndexing = new f_2(new ArrayList<>(breatheActionNested), false);
        k_2 breatheActionConfig = new k_2("breatheAction", 6, 2, "ContextualInsightData:PotentialAction", null, breatheActionIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String breatheActionName = breatheActionConfig.p;
        if (!n.add(breatheActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", breatheActionName));
        }
        // breatheActionConfig is handed over here, and the returned collection becomes
        // breatheIcon's nested list.
        g_2 breatheIconNested = CommonUtilsKt.addAndNewSet((ArrayList) builder.c, breatheActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 breatheIconIndexing = new f_2(new ArrayList<>(breatheIconNested), false);
        k_2 breatheIconConfig = new k_2("breatheIcon", 6, 2, "ContextualInsightData:ImageResource", null, breatheIconIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String breatheIconName = breatheIconConfig.p;
        if (!n.add(breatheIconName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", breatheIconName));
        }
        ((ArrayList) builder.c).add(breatheIconConfig);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        // isMeditationSupported is configured without a schema type or nested list, unlike the
        // document properties around it.
        k_2 isMeditationSupportedConfig = new k_2("isMeditationSupported", 4, 2, null, null, null, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String isMeditationSupportedName = isMeditationSupportedConfig.p;
        if (!n.add(isMeditationSupportedName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", isMeditationSupportedName));
        }
        // Passes isMeditationSupportedConfig on, then configures meditationText and
        // meditationBgColor, and finishes meditationBgColor through builder.b.
        builder.b(PropertyAdder.buildString(PropertyAdder.finishAndStartString(PropertyAdder.addAndStartString((ArrayList) builder.c, isMeditationSupportedConfig, "meditationText", 2, 0), 0, 0, builder, "meditationBgColor"), 2,
                0, 0, 0));
        g_2 meditationActionNested = new g_2(0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 meditationActionIndexing = new f_2(new ArrayList<>(meditationActionNested), false);
        k_2 meditationActionConfig = new k_2("meditationAction", 6, 2, "ContextualInsightData:PotentialAction", null, meditationActionIndexing, null, null,
                null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String meditationActionName = meditationActionConfig.p;
        if (!n.add(meditationActionName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", meditationActionName));
        }
        g_2 meditationIconNested = CommonUtilsKt.addAndNewSet((ArrayList) builder.c, meditationActionConfig, 0);
        PropertyValidator.checkArgumentInRange(2, 1, 3, "cardinality");
        f_2 meditationIconIndexing = new f_2(new ArrayList<>(meditationIconNested), false);
        k_2 meditationIconConfig = new k_2("meditationIcon", 6, 2, "ContextualInsightData:ImageResource", null, meditationIconIndexing, null, null, null);
        if (builder.a) {
            builder.c = new ArrayList<>((ArrayList) builder.c);
            builder.d = new LinkedHashSet<>((LinkedHashSet) builder.d);
            builder.a = false;
        }
        String meditationIconName = meditationIconConfig.p;
        if (!n.add(meditationIconName)) {
            throw new s.b_2(SchemaUtils.concat("Property defined more than once: ", meditationIconName));
        }
        ((ArrayList) builder.c).add(meditationIconConfig);
        return builder.d();
    }

    @Override public String getSchemaName() {
        return SCHEMA_NAME;
    }

    /**
     * The PotentialAction and ImageResource classes match the schema types named in the document
     * configs above; AppDomainDataDocument is listed alongside them.
     */
    @Override public List<Class<?>> getDependencyDocumentClasses() {
        return CommonUtilsKt.listOfClasses(AppDomainDataDocument.class, PotentialActionDataDocument.class, ImageResourceDataDocument.class);
    }

    /**
     * This overload always throws, so conversion has to go through the overload that takes a Map.
     */
    public Object fromGenericDocument(u_2 genericDoc, r_2 documentClassMap) {
        throw new AbstractMethodError();
    }

    /**
     * Namespace and id come from the generic document's metadata. Each string takes the first
     * stored value, or null when the array is null or empty. Each nested document is converted
     * with documentClassMap or left null. For example, a stored moodText of {"Calm", "Relax"}
     * yields "Calm", and the second value is dropped.
     */
    public HealthMindfulnessSuggestionDataDocument fromGenericDocument(u_2 genericDoc, Map<String, List<String>> documentClassMap) {
        w.b_2 metadata = genericDoc.a;
        String appNamespace = metadata.p;
        String id = metadata.q;
        // schemaVersion is read with no null or empty check, unlike the other properties.
        long schemaVersion = genericDoc.g("schemaVersion");
        String reasonDescription;
        String[] reasonDescriptionHolder = genericDoc.i("reasonDescription");
        if (reasonDescriptionHolder == null || reasonDescriptionHolder.length == 0) {
            reasonDescription = null;
        }
        else {
            reasonDescription = reasonDescriptionHolder[0];
        }
        String insightMessageTitle;
        String[] insightMessageTitleHolder = genericDoc.i("insightMessageTitle");
        if (insightMessageTitleHolder == null || insightMessageTitleHolder.length == 0) {
            insightMessageTitle = null;
        }
        else {
            insightMessageTitle = insightMessageTitleHolder[0];
        }
        String insightMessageDescription;
        String[] insightMessageDescriptionHolder = genericDoc.i("insightMessageDescription");
        if (insightMessageDescriptionHolder == null || insightMessageDescriptionHolder.length == 0) {
            insightMessageDescription = null;
        }
        else {
            insightMessageDescription = insightMessageDescriptionHolder[0];
        }
        PotentialActionDataDocument refreshDocumentAction;  // Optional Document
        u_2 refreshDocumentActionGeneric = genericDoc.d("refreshDocumentAction");
        if (refreshDocumentActionGeneric != null) {
            // documentClassMap is passed down, so nested documents are converted with the same
            // class mapping as the outer one.
            refreshDocumentAction = (PotentialActionDataDocument)refreshDocumentActionGeneric.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        else {
            refreshDocumentAction = null;
        }
        String contentId;
        String[] contentIdHolder = genericDoc.i("contentId");
        if (contentIdHolder == null || contentIdHolder.length == 0) {
            contentId = null;
        }
        else {
            contentId = contentIdHolder[0];
        }
        String trackerName;
        String[] trackerNameHolder = genericDoc.i("trackerName");
        if (trackerNameHolder == null || trackerNameHolder.length == 0) {
            trackerName = null;
        }
        else {
            trackerName = trackerNameHolder[0];
        }
        String moodText;
        String[] moodTextHolder = genericDoc.i("moodText");
        if (moodTextHolder == null || moodTextHolder.length == 0) {
            moodText = null;
        }
        else {
            moodText = moodTextHolder[0];
        }
        String moodBgColor;
        String[] moodBgColorHolder = genericDoc.i("moodBgColor");
        if (moodBgColorHolder == null || moodBgColorHolder.length == 0) {
            moodBgColor = null;
        }
        else {
            moodBgColor = moodBgColorHolder[0];
        }
        PotentialActionDataDocument moodAction;  // Optional Document
        u_2 moodActionGeneric = genericDoc.d("moodAction");
        if (moodActionGeneric != null) {
            moodAction = (PotentialActionDataDocument)moodActionGeneric.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        else {
            moodAction = null;
        }
        ImageResourceDataDocument moodIcon;  // Optional Document
        u_2 moodIconGeneric = genericDoc.d("moodIcon");
        if (moodIconGeneric != null) {
            moodIcon = (ImageResourceDataDocument)moodIconGeneric.toDocumentClass(ImageResourceDataDocument.class, documentClassMap);
        }
        else {
            moodIcon = null;
        }
        String breatheText;
        String[] breatheTextHolder = genericDoc.i("breatheText");
        if (breatheTextHolder == null || breatheTextHolder.length == 0) {
            breatheText = null;
        }
        else {
            breatheText = breatheTextHolder[0];
        }
        String breatheBgColor;
        String[] breatheBgColorHolder = genericDoc.i("breatheBgColor");
        if (breatheBgColorHolder == null || breatheBgColorHolder.length == 0) {
            breatheBgColor = null;
        }
        else {
            breatheBgColor = breatheBgColorHolder[0];
        }
        PotentialActionDataDocument breatheAction;  // Optional Document
        u_2 breatheActionGeneric = genericDoc.d("breatheAction");
        if (breatheActionGeneric != null) {
            breatheAction = (PotentialActionDataDocument)breatheActionGeneric.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        else {
            breatheAction = null;
        }
        ImageResourceDataDocument breatheIcon;  // Optional Document
        u_2 breatheIconGeneric = genericDoc.d("breatheIcon");
        if (breatheIconGeneric != null) {
            breatheIcon = (ImageResourceDataDocument)breatheIconGeneric.toDocumentClass(ImageResourceDataDocument.class, documentClassMap);
        }
        else {
            breatheIcon = null;
        }
        boolean isMeditationSupported;
        // The raw value fetched with genericDoc.c goes through u_2.k with boolean[].class before
        // any length check.
        boolean[] isMeditationSupportedHolder = (boolean[])u_2
            .k("isMeditationSupported", genericDoc.c("isMeditationSupported"), boolean[].class);
        if (isMeditationSupportedHolder == null || isMeditationSupportedHolder.length == 0) {
            // An absent flag reads as false, the same as a stored false, so the two cases are
            // indistinguishable once read.
            isMeditationSupported = false;
        }
        else {
            u_2.l(isMeditationSupportedHolder.length, "Boolean", "isMeditationSupported");
            isMeditationSupported = isMeditationSupportedHolder[0];
        }
        String meditationText;
        String[] meditationTextHolder = genericDoc.i("meditationText");
        if (meditationTextHolder == null || meditationTextHolder.length == 0) {
            meditationText = null;
        }
        else {
            meditationText = meditationTextHolder[0];
        }
        String meditationBgColor;
        String[] meditationBgColorHolder = genericDoc.i("meditationBgColor");
        if (meditationBgColorHolder == null || meditationBgColorHolder.length == 0) {
            meditationBgColor = null;
        }
        else {
            meditationBgColor = meditationBgColorHolder[0];
        }
        PotentialActionDataDocument meditationAction;  // Optional Document
        u_2 meditationActionGeneric = genericDoc.d("meditationAction");
        if (meditationActionGeneric != null) {
            meditationAction = (PotentialActionDataDocument)meditationActionGeneric.toDocumentClass(PotentialActionDataDocument.class, documentClassMap);
        }
        else {
            meditationAction = null;
        }
        ImageResourceDataDocument meditationIcon;  // Optional Document
        u_2 meditationIconGeneric = genericDoc.d("meditationIcon");
        if (meditationIconGeneric != null) {
            meditationIcon = (ImageResourceDataDocument)meditationIconGeneric.toDocumentClass(ImageResourceDataDocument.class, documentClassMap);
        }
        else {
            meditationIcon = null;
        }
        // The constructor takes the namespace and the type-specific properties. id, schemaVersion,
        // refreshDocumentAction and contentId are not constructor arguments and are assigned as
        // fields afterwards.
        HealthMindfulnessSuggestionDataDocument _healthMindfulnessSuggestionDataDocument =
            new HealthMindfulnessSuggestionDataDocument(
                appNamespace,
                reasonDescription,
                insightMessageTitle,
                insightMessageDescription,
                trackerName,
                moodText,
                moodBgColor,
                moodAction,
                moodIcon,
                breatheText,
                breatheBgColor,
                breatheAction,
                breatheIcon,
                isMeditationSupported,
                meditationText,
                meditationBgColor,
                meditationAction,
                meditationIcon);
        HealthMindfulnessSuggestionDataDocument healthMindfulnessSuggestionDataDocument = _healthMindfulnessSuggestionDataDocument;
        // Without these four assignments, the stored id, version, refresh action and content id
        // would not reach the returned object.
        healthMindfulnessSuggestionDataDocument.id = id;
        healthMindfulnessSuggestionDataDocument.schemaVersion = schemaVersion;
        healthMindfulnessSuggestionDataDocument.refreshDocumentAction = refreshDocumentAction;
        healthMindfulnessSuggestionDataDocument.contentId = contentId;
        return healthMindfulnessSuggestionDataDocument;
    }

    /**
     * Casts and delegates to the typed overload. Passing any other type fails with
     * ClassCastException.
     */
    @Override public u_2 toGenericDocument(Object _document) {
        return toGenericDocument((HealthMindfulnessSuggestionDataDocument)_document);
    }

    /**
     * The builder starts with the document's namespace, id and SCHEMA_NAME. Strings are stored as
     * one-element arrays and nested documents go through u_2.b. Because null values are skipped,
     * they read back as null in fromGenericDocument. For example, a document with moodText set to
     * null gets no moodText property and reads back with moodText null.
     */
    public u_2 toGenericDocument(HealthMindfulnessSuggestionDataDocument document) {
        t_2 builder = new t_2(document.namespace, document.id, SCHEMA_NAME);
        builder.f("schemaVersion", document.schemaVersion);
        // reasonDescription through contentId are read as fields, as the sleep bedtime converter
        // also does. The mindfulness values from trackerName on are read through getters.
        String reasonDescription = document.reasonDescription;
        if (reasonDescription != null) {
            builder.g(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = document.insightMessageTitle;
        if (insightMessageTitle != null) {
            builder.g(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = document.insightMessageDescription;
        if (insightMessageDescription != null) {
            builder.g(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument refreshDocumentAction = document.refreshDocumentAction;
        if (refreshDocumentAction != null) {
            builder.d("refreshDocumentAction", u_2.b(refreshDocumentAction));
        }
        String contentId = document.contentId;
        if (contentId != null) {
            builder.g(new String[]{contentId}, "contentId");
        }
        String trackerName = document.getTrackerName();
        if (trackerName != null) {
            builder.g(new String[]{trackerName}, "trackerName");
        }
        String moodText = document.getMoodText();
        if (moodText != null) {
            builder.g(new String[]{moodText}, "moodText");
        }
        String moodBgColor = document.getMoodBgColor();
        if (moodBgColor != null) {
            builder.g(new String[]{moodBgColor}, "moodBgColor");
        }
        PotentialActionDataDocument moodAction = document.getMoodAction();
        if (moodAction != null) {
            builder.d("moodAction", u_2.b(moodAction));
        }
        ImageResourceDataDocument moodIcon = document.getMoodIcon();
        if (moodIcon != null) {
            builder.d("moodIcon", u_2.b(moodIcon));
        }
        String breatheText = document.getBreatheText();
        if (breatheText != null) {
            builder.g(new String[]{breatheText}, "breatheText");
        }
        String breatheBgColor = document.getBreatheBgColor();
        if (breatheBgColor != null) {
            builder.g(new String[]{breatheBgColor}, "breatheBgColor");
        }
        PotentialActionDataDocument breatheAction = document.getBreatheAction();
        if (breatheAction != null) {
            builder.d("breatheAction", u_2.b(breatheAction));
        }
        ImageResourceDataDocument breatheIcon = document.getBreatheIcon();
        if (breatheIcon != null) {
            builder.d("breatheIcon", u_2.b(breatheIcon));
        }
        // Written even when false, so every document built here carries the flag.
        builder.b("isMeditationSupported", document.isMeditationSupported());
        String meditationText = document.getMeditationText();
        if (meditationText != null) {
            builder.g(new String[]{meditationText}, "meditationText");
        }
        String meditationBgColor = document.getMeditationBgColor();
        if (meditationBgColor != null) {
            builder.g(new String[]{meditationBgColor}, "meditationBgColor");
        }
        PotentialActionDataDocument meditationAction = document.getMeditationAction();
        if (meditationAction != null) {
            builder.d("meditationAction", u_2.b(meditationAction));
        }
        ImageResourceDataDocument meditationIcon = document.getMeditationIcon();
        if (meditationIcon != null) {
            builder.d("meditationIcon", u_2.b(meditationIcon));
        }
        return builder.a();
    }
}
