/*
 * Maps CapturedImminentCouponDataDocument objects to and from a generic property document and
 * declares the schema, named ContextualInsightData:CapturedImminentCoupon, that describes those
 * properties. getSchema names twelve properties in a fixed order, from schemaVersion through
 * imageUri, and toGenericDocument and fromGenericDocument walk the same names, so a rename must be
 * made in all three places. The refreshDocumentAction property refers to the PotentialAction
 * schema, and PotentialActionDataDocument is listed as a dependency beside AppDomainDataDocument.
 * Each text and date property is written and read as a single value.
 */
package com.samsung.android.sdk.aisuggestion.schema.clip.coupon;

import C.g_2;

import X5.l_2;

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument;
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument;

import ia.b_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import m9.a_2;

import app.widget3.o_2;
import app.widget3.p_2;
import app.widget3.r_2;
import app.widget3.t_2;
import app.widget3.u_2;

import w.f_2;
import w.h_2;
import w.k_2;

public abstract class $$__AppSearch__CapturedImminentCouponDataDocument implements p_2 {
    public static final String SCHEMA_NAME = "ContextualInsightData:CapturedImminentCoupon";

    @Override
    public List<Class<?>> getDependencyDocumentClasses() {
        // Lists the document classes whose schemas this one relies on; refreshDocumentAction
        // embeds a PotentialActionDataDocument.
        return a_2.r(AppDomainDataDocument.class, PotentialActionDataDocument.class);
    }

    @Override
    public o_2 getSchema() {
        l_2 schemaBuilder = new l_2(SCHEMA_NAME);
        // Names added so far are tracked in this set, and its add returning false signals a
        // repeated name.
        g_2 propertyNameSet = (g_2) schemaBuilder.e;
        schemaBuilder.a();
        b_2.l(2, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        // schemaVersion is the first property declared; expiredDate below is built with the same
        // arguments apart from its name.
        k_2 schemaVersionConfig = new k_2("schemaVersion", 2, 2, null, null, null, new h_2(), null, null);
        // When flag a is set, lists c and d are swapped for fresh copies and the flag is cleared
        // before anything is added, so later additions go into the copies and not into the
        // collections held before; the same guard repeats before each property built here.
        if (schemaBuilder.a) {
            schemaBuilder.c = new ArrayList<>((ArrayList) schemaBuilder.c);
            schemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.d);
            schemaBuilder.a = false;
        }
        String schemaVersionName = schemaVersionConfig.p;
        // A name already in the set makes add return false, so declaring schemaVersion twice
        // throws with the name in the message instead of producing a schema with two entries.
        if (!propertyNameSet.add(schemaVersionName)) {
            throw new s.b_2(a_2.l("Property defined more than once: ", schemaVersionName));
        }
        // The property names passed through this call chain, in order, are reasonDescription,
        // insightMessageTitle and insightMessageDescription; the set it returns is copied into the
        // indexing config for refreshDocumentAction.
        g_2 nestedPropertyNames = a_2.d(a_2.s(schemaBuilder,
                x.a_2.d(x.a_2.c(x.a_2.b((ArrayList) schemaBuilder.c, schemaVersionConfig, "reasonDescription", 2, 0), 0, 0,
                schemaBuilder, "insightMessageTitle"), 2, 0, 0, 0), "insightMessageDescription", 2, 0), 0, 0, schemaBuilder, 0);
        b_2.l(2, 1, 3, "cardinality");
        f_2 documentIndexingConfig = new f_2(new ArrayList<>(nestedPropertyNames), false);
        // refreshDocumentAction is the only property here given a schema name,
        // ContextualInsightData:PotentialAction, matching PotentialActionDataDocument in the
        // dependency list.
        k_2 refreshDocumentActionConfig = new k_2("refreshDocumentAction", 6, 2, "ContextualInsightData:PotentialAction", null,
                documentIndexingConfig, null, null, null);
        if (schemaBuilder.a) {
            schemaBuilder.c = new ArrayList<>((ArrayList) schemaBuilder.c);
            schemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.d);
            schemaBuilder.a = false;
        }
        String refreshDocumentActionName = refreshDocumentActionConfig.p;
        if (!propertyNameSet.add(refreshDocumentActionName)) {
            throw new s.b_2(a_2.l("Property defined more than once: ", refreshDocumentActionName));
        }
        // contentId and couponBrand follow refreshDocumentAction, in the same order
        // fromGenericDocument reads them.
        schemaBuilder.b(x.a_2.d(x.a_2.c(x.a_2.b((ArrayList) schemaBuilder.c, refreshDocumentActionConfig, "contentId", 2, 0), 0, 0,
                schemaBuilder, "couponBrand"), 2, 0, 0, 0));
        b_2.l(2, 1, 3, "cardinality");
        b_2.l(0, 0, 1, "indexingType");
        k_2 expiredDateConfig = new k_2("expiredDate", 2, 2, null, null, null, new h_2(), null, null);
        if (schemaBuilder.a) {
            schemaBuilder.c = new ArrayList<>((ArrayList) schemaBuilder.c);
            schemaBuilder.d = new LinkedHashSet<>((LinkedHashSet) schemaBuilder.d);
            schemaBuilder.a = false;
        }
        String expiredDateName = expiredDateConfig.p;
        if (!propertyNameSet.add(expiredDateName)) {
            throw new s.b_2(a_2.l("Property defined more than once: ", expiredDateName));
        }
        // The last group names couponOffer, couponTitle, couponCode and imageUri after
        // expiredDate, and the value of d() is what getSchema returns.
        schemaBuilder.b(x.a_2.d(x.a_2.c(a_2.s(schemaBuilder,
                x.a_2.d(x.a_2.c(x.a_2.b((ArrayList) schemaBuilder.c, expiredDateConfig, "couponOffer", 2, 0), 0, 0, schemaBuilder,
                "couponTitle"), 2, 0, 0, 0), "couponCode", 2, 0), 0, 0, schemaBuilder, "imageUri"), 2, 0, 0, 0));
        return schemaBuilder.d();
    }

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public u_2 toGenericDocument(Object document) {
        // Casts first, so passing any other type fails with ClassCastException before mapping
        // starts.
        return toGenericDocument((CapturedImminentCouponDataDocument) document);
    }

    /**
     * Declared abstract, so a concrete subclass supplies the r_2 overload; the Map overload below
     * holds the field mapping.
     */
    public abstract Object fromGenericDocument(u_2 genericDocument, r_2 mappingContext);

    public CapturedImminentCouponDataDocument fromGenericDocument(u_2 genericDocument, Map documentClassMap) {
        // Namespace and id come from the document's metadata, not from its properties.
        w.b_2 metadata = genericDocument.a;
        String namespace = metadata.p;
        String id = metadata.q;
        // schemaVersion is read as a plain long rather than an array, so it is assigned on every
        // result.
        long schemaVersion = genericDocument.g("schemaVersion");
        String[] reasonDescriptionArray = genericDocument.i("reasonDescription");
        // A missing or empty array becomes null and only element 0 is kept, so ["A", "B"] reads
        // back as "A"; every string property below follows this rule.
        String reasonDescription = (reasonDescriptionArray == null || reasonDescriptionArray.length == 0) ? null : reasonDescriptionArray[0];
        String[] insightMessageTitleArray = genericDocument.i("insightMessageTitle");
        String insightMessageTitle = (insightMessageTitleArray == null || insightMessageTitleArray.length == 0) ? null : insightMessageTitleArray[0];
        String[] insightMessageDescriptionArray = genericDocument.i("insightMessageDescription");
        String insightMessageDescription = (insightMessageDescriptionArray == null || insightMessageDescriptionArray.length == 0) ? null : insightMessageDescriptionArray[0];
        u_2 refreshDocumentActionDocument = genericDocument.d("refreshDocumentAction");
        // The nested document is converted with the caller's class map; an absent property leaves
        // refreshDocumentAction null.
        PotentialActionDataDocument refreshDocumentAction = refreshDocumentActionDocument != null
                ? (PotentialActionDataDocument) refreshDocumentActionDocument.toDocumentClass(PotentialActionDataDocument.class, documentClassMap)
                : null;
        String[] contentIdArray = genericDocument.i("contentId");
        String contentId = (contentIdArray == null || contentIdArray.length == 0) ? null : contentIdArray[0];
        String[] couponBrandArray = genericDocument.i("couponBrand");
        String couponBrand = (couponBrandArray == null || couponBrandArray.length == 0) ? null : couponBrandArray[0];
        long[] expiredDateArray = genericDocument.h("expiredDate");
        // expiredDate is boxed so that an absent value stays null instead of becoming 0.
        Long expiredDate = (expiredDateArray == null || expiredDateArray.length == 0) ? null : Long.valueOf(expiredDateArray[0]);
        String[] couponOfferArray = genericDocument.i("couponOffer");
        String couponOffer = (couponOfferArray == null || couponOfferArray.length == 0) ? null : couponOfferArray[0];
        String[] couponTitleArray = genericDocument.i("couponTitle");
        String couponTitle = (couponTitleArray == null || couponTitleArray.length == 0) ? null : couponTitleArray[0];
        String[] couponCodeArray = genericDocument.i("couponCode");
        String couponCode = (couponCodeArray == null || couponCodeArray.length == 0) ? null : couponCodeArray[0];
        String[] imageUriArray = genericDocument.i("imageUri");
        String imageUri = (imageUriArray == null || imageUriArray.length == 0) ? null : imageUriArray[0];
        // The constructor takes the namespace and nine coupon and message values; id,
        // schemaVersion, refreshDocumentAction and contentId are not constructor arguments and are
        // assigned as fields afterwards.
        CapturedImminentCouponDataDocument capturedImminentCouponDataDocument = new CapturedImminentCouponDataDocument(namespace,
                reasonDescription, insightMessageTitle, insightMessageDescription, couponBrand, expiredDate, couponOffer, couponTitle,
                couponCode, imageUri);
        capturedImminentCouponDataDocument.id = id;
        capturedImminentCouponDataDocument.schemaVersion = schemaVersion;
        capturedImminentCouponDataDocument.refreshDocumentAction = refreshDocumentAction;
        capturedImminentCouponDataDocument.contentId = contentId;
        return capturedImminentCouponDataDocument;
    }

    public u_2 toGenericDocument(CapturedImminentCouponDataDocument capturedImminentCouponDataDocument) {
        // Namespace, id and the schema name form the document's identity; the properties are added
        // after it.
        t_2 genericDocumentBuilder = new t_2(capturedImminentCouponDataDocument.namespace, capturedImminentCouponDataDocument.id, SCHEMA_NAME);
        // schemaVersion is written unconditionally, matching the unconditional read.
        genericDocumentBuilder.f("schemaVersion", capturedImminentCouponDataDocument.schemaVersion);
        String reasonDescription = capturedImminentCouponDataDocument.reasonDescription;
        // Null fields are not written, so the property is simply absent from the result; each
        // non-null string goes in as a one-element array.
        if (reasonDescription != null) {
            genericDocumentBuilder.g(new String[]{reasonDescription}, "reasonDescription");
        }
        String insightMessageTitle = capturedImminentCouponDataDocument.insightMessageTitle;
        if (insightMessageTitle != null) {
            genericDocumentBuilder.g(new String[]{insightMessageTitle}, "insightMessageTitle");
        }
        String insightMessageDescription = capturedImminentCouponDataDocument.insightMessageDescription;
        if (insightMessageDescription != null) {
            genericDocumentBuilder.g(new String[]{insightMessageDescription}, "insightMessageDescription");
        }
        PotentialActionDataDocument potentialActionDataDocument = capturedImminentCouponDataDocument.refreshDocumentAction;
        if (potentialActionDataDocument != null) {
            // The nested PotentialActionDataDocument is converted to its own generic document
            // before being attached.
            genericDocumentBuilder.d("refreshDocumentAction", u_2.b(potentialActionDataDocument));
        }
        String contentId = capturedImminentCouponDataDocument.contentId;
        if (contentId != null) {
            genericDocumentBuilder.g(new String[]{contentId}, "contentId");
        }
        // The coupon values are read through getters, while the fields above are read directly.
        String couponBrand = capturedImminentCouponDataDocument.getCouponBrand();
        if (couponBrand != null) {
            genericDocumentBuilder.g(new String[]{couponBrand}, "couponBrand");
        }
        Long expiredDate = capturedImminentCouponDataDocument.getExpiredDate();
        if (expiredDate != null) {
            // Unboxed here; a null expiredDate never reaches longValue because of the check.
            genericDocumentBuilder.f("expiredDate", expiredDate.longValue());
        }
        String couponOffer = capturedImminentCouponDataDocument.getCouponOffer();
        if (couponOffer != null) {
            genericDocumentBuilder.g(new String[]{couponOffer}, "couponOffer");
        }
        String couponTitle = capturedImminentCouponDataDocument.getCouponTitle();
        if (couponTitle != null) {
            genericDocumentBuilder.g(new String[]{couponTitle}, "couponTitle");
        }
        String couponCode = capturedImminentCouponDataDocument.getCouponCode();
        if (couponCode != null) {
            genericDocumentBuilder.g(new String[]{couponCode}, "couponCode");
        }
        String imageUri = capturedImminentCouponDataDocument.getImageUri();
        if (imageUri != null) {
            genericDocumentBuilder.g(new String[]{imageUri}, "imageUri");
        }
        return genericDocumentBuilder.a();
    }
}
