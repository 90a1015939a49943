/*
 * Immutable value holding one action that a suggestion offers, created either through the public
 * ten-argument constructor or through Builder. Builder gathers the fields with chained setters.
 * build() then goes through the private constructor into the public one, so both paths keep the
 * same rules: the namespace is fixed and the id must not be null. No other field is checked, so
 * any of them may be null. Both image documents are kept as the references passed in.
 */
package com.samsung.android.sdk.aisuggestion.schema.core;

import java.util.Objects;

/**
 * Document that describes an action a suggestion offers: its names and descriptions, the uri that
 * runs it (an intent-scheme uri for an app screen), an image and an icon, and the id under which
 * feedback on it is reported.
 */
public class PotentialActionDataDocument {

    /**
     * Always "ContextualInsightData", because both constructors ignore any namespace value.
     */
    final String namespace;

    // ID of document
    final String id;

    /**
     * This field and the ones below it are stored as given, with no check, so each may be null.
     */
    final String name;

    final String description;

    final String shortName;

    final String shortDescription;

    final String uri;

    final ImageResourceDataDocument image;

    final ImageResourceDataDocument icon;

    final String feedbackId;

    public PotentialActionDataDocument(String namespace, String id, String name, String description,
                                       String shortName, String shortDescription, String uri,
                                       ImageResourceDataDocument image, ImageResourceDataDocument icon,
                                       String feedbackId) {
        this.namespace = "ContextualInsightData";
        // This is the only checked field. A null id, including one from Builder.setId(null),
        // throws NullPointerException here, so no document exists without an id.
        this.id = Objects.requireNonNull(id);
        this.name = name;
        this.description = description;
        this.shortName = shortName;
        this.shortDescription = shortDescription;
        this.uri = uri;
        this.image = image;
        this.icon = icon;
        this.feedbackId = feedbackId;
    }

    /**
     * Copies the Builder's current values into final fields. Setters called on the same Builder
     * afterwards do not change a document that was already built.
     */
    private PotentialActionDataDocument(Builder builder) {
        this("ContextualInsightData", builder.mId, builder.mName, builder.mDescription, builder.mShortName,
                builder.mShortDescription, builder.mUri, builder.mImage, builder.mIcon, builder.mFeedbackId);
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getUri() {
        return this.uri;
    }

    /**
     * Returns the same image document that was passed in; no copy is made.
     */
    public ImageResourceDataDocument getImage() {
        return this.image;
    }

    public ImageResourceDataDocument getIcon() {
        return this.icon;
    }

    public String getFeedbackId() {
        return this.feedbackId;
    }

    /**
     * Builder for {@link PotentialActionDataDocument}
     */
    public static final class Builder {

        /**
         * Starts as an empty string rather than null, so build() without setId still passes the
         * non-null id check.
         */
        private String mId = "";
        private String mName;
        private String mDescription;
        private String mShortName;
        private String mShortDescription;
        private String mUri;
        private ImageResourceDataDocument mImage;
        private ImageResourceDataDocument mIcon;
        private String mFeedbackId;

        public Builder() {
        }

        /**
         * Passing null is accepted here, but it makes build() throw.
         */
        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setShortName(String shortName) {
            mShortName = shortName;
            return this;
        }

        public Builder setShortDescription(String shortDescription) {
            mShortDescription = shortDescription;
            return this;
        }

        /**
         * The uri that runs the action, e.g. an Intent in Intent.URI_INTENT_SCHEME form.
         */
        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setImage(ImageResourceDataDocument image) {
            mImage = image;
            return this;
        }

        public Builder setIcon(ImageResourceDataDocument icon) {
            mIcon = icon;
            return this;
        }

        public Builder setFeedbackId(String feedbackId) {
            mFeedbackId = feedbackId;
            return this;
        }

        /**
         * Each call makes a new document from the values set so far, so one Builder can produce
         * several documents. For example, calling build(), then setName, then build() again gives
         * two documents that differ only in name.
         */
        public PotentialActionDataDocument build() {
            return new PotentialActionDataDocument(this);
        }
    }
}
