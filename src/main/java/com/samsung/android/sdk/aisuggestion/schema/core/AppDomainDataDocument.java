package com.samsung.android.sdk.aisuggestion.schema.core;

import java.util.Objects;

/**
 *
 * Class creating a Document object for {@code AppDomainData} schema.
 */
public class AppDomainDataDocument {
    /**
     * Empty insight message.
     */
    public static final String EMPTY_INSIGHT_MESSAGE = "";

    /**
     * This field is public and mutable. No constructor assigns it, so it stays
     * "ContextualInsightData" unless a caller sets the field directly.
     */
    public String namespace = "ContextualInsightData";

    /**
     * No constructor sets id, so getId returns this initial value unless the field is assigned.
     */
    public String id = "";

    /**
     * this value represents ContextualInsightData schema version.
     */
    public long schemaVersion;

    /**
     * Reason description of AppDomainData
     *
     * @deprecated 'reasonDescription' is deprecated and will be removed in the future.
     */
    @Deprecated(since = "This will be removed in the future.")
    public String reasonDescription;

    /**
     * Property of an ContextualInsightData.
     */
    public String contentId;

    /**
     * This stores the title of displayed insight message.
     */
    public String insightMessageTitle;

    /**
     * This stores the description of displayed insight message.
     */
    public String insightMessageDescription;

    /**
     * PotentialActionDataDocument
     */
    public PotentialActionDataDocument refreshDocumentAction;

    /**
     * Create {@link AppDomainDataDocument}.
     * @param namespace Not stored; the namespace is fixed.
     * @param schemaVersion Schema version number.
     * @param reasonDescription Reason description of the app domain insight.
     * @param insightMessageTitle Title of the message shown on an insight card where app domain data is used.
     * @param insightMessageDescription Description of the message shown on an insight card where app domain data is used.
     */
    public AppDomainDataDocument(String namespace, long schemaVersion,
                                 String reasonDescription, String insightMessageTitle,
                                 String insightMessageDescription) {
        // Delegates with no refresh action and no content id.
        this(namespace, schemaVersion, reasonDescription, insightMessageTitle, insightMessageDescription, null, null);
    }

    /**
     * Create {@link AppDomainDataDocument}.
     * @param namespace Not stored; the namespace is fixed.
     * @param schemaVersion Schema version number.
     * @param reasonDescription Reason description of the app domain insight.
     * @param insightMessageTitle Title of the message shown on an insight card where app domain data is used.
     * @param insightMessageDescription Description of the message shown on an insight card where app domain data is used.
     * @param refreshDocumentAction Action data for refreshing the app domain data.
     */
    public AppDomainDataDocument(String namespace, long schemaVersion,
                                 String reasonDescription, String insightMessageTitle,
                                 String insightMessageDescription, PotentialActionDataDocument refreshDocumentAction) {
        // Delegates with no content id.
        this(namespace, schemaVersion, reasonDescription, insightMessageTitle, insightMessageDescription, refreshDocumentAction, null);
    }

    /**
     * Create {@link AppDomainDataDocument}.
     * @param namespace Not stored; the namespace is fixed.
     * @param schemaVersion Schema version number.
     * @param reasonDescription Reason description of the app domain insight.
     * @param insightMessageTitle Title of the message shown on an insight card where app domain data is used.
     * @param insightMessageDescription Description of the message shown on an insight card where app domain data is used.
     * @param refreshDocumentAction Action data for refreshing the app domain data.
     * @param contentId Content id of the app domain data.
     */
    public AppDomainDataDocument(String namespace, long schemaVersion, String reasonDescription, String insightMessageTitle,
                                 String insightMessageDescription, PotentialActionDataDocument refreshDocumentAction, String contentId) {
        // schemaVersion is taken as given with no range check, and refreshDocumentAction may be
        // null.
        this.schemaVersion = schemaVersion;
        // A null reasonDescription, insightMessageTitle or insightMessageDescription throws
        // NullPointerException carrying the matching message. The checks run in that order, so the
        // first null argument decides the message.
        this.reasonDescription = Objects.requireNonNull(reasonDescription, "reasonDescription must not be null");
        this.insightMessageTitle = Objects.requireNonNull(insightMessageTitle, "insightMessageTitle must not be null");
        this.insightMessageDescription = Objects.requireNonNull(insightMessageDescription, "insightMessageDescription must not be null");
        this.refreshDocumentAction = refreshDocumentAction;
        this.contentId = contentId;
    }

    /**
     * Returns the schema version.
     * @return Schema version {@code long} value.
     */
    public long getSchemaVersion() {
        return this.schemaVersion;
    }

    /**
     * Returns the content id.
     * @return Content id String.
     */
    public String getContentId() {
        // This is null when a constructor without a content id was used or when null was passed in.
        return this.contentId;
    }

    /**
     * Get the refresh action.
     * @return {@link PotentialActionDataDocument}.
     */
    public PotentialActionDataDocument getRefreshDocumentAction() {
        // This is null when the five-argument constructor was used or when null was passed in.
        return this.refreshDocumentAction;
    }

    /**
     * Returns the namespace.
     * @return The {@code String} namespace value.
     */
    public String getNamespace() {
        return this.namespace;
    }

    /**
     * Returns the id.
     * @return The {@code String} id value.
     */
    public String getId() {
        return this.id;
    }

    /**
     * This returns title of displayed insight message.
     *
     * @return the title of displayed insight message.
     */
    public String getInsightMessageTitle() {
        return this.insightMessageTitle;
    }

    /**
     * This returns description of displayed insight message.
     *
     * @return the description of displayed insight message.
     */
    public String getInsightMessageDescription() {
        return this.insightMessageDescription;
    }
}
