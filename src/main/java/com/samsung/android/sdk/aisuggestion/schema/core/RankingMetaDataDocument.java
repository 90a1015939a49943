package com.samsung.android.sdk.aisuggestion.schema.core;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * RankingMetaDataDocument is used as property of ContextualInsightData.
 */
public class RankingMetaDataDocument {
    /**
     * Always "ContextualInsightData", because neither constructor uses a namespace argument.
     */
    final String namespace;

    final String id;

    final List<String> importantContexts;

    final List<String> validContexts;

    final List<TimeDurationDataDocument> importantTimeFrames;

    final List<TimeDurationDataDocument> validTimeFrames;

    /**
     * No argument is null-checked. Lists are stored by reference, so later changes to the caller's
     * lists show in this document.
     */
    public RankingMetaDataDocument(String namespace, String id, List<String> importantContexts,
                            List<String> validContexts, List<TimeDurationDataDocument> importantTimeFrames,
                            List<TimeDurationDataDocument> validTimeFrames) {
        this.namespace = "ContextualInsightData";
        this.id = id;
        this.importantContexts = importantContexts;
        this.validContexts = validContexts;
        this.importantTimeFrames = importantTimeFrames;
        this.validTimeFrames = validTimeFrames;
    }

    private RankingMetaDataDocument(Builder builder) {
        Objects.requireNonNull(builder);
        this.namespace = "ContextualInsightData";
        this.id = builder.mId;
        this.importantContexts = builder.mImportantContexts;
        this.validContexts = builder.mValidContexts;
        this.importantTimeFrames = builder.mImportantTimeFrames;
        this.validTimeFrames = builder.mValidTimeFrames;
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
     * Returns importantContexts
     * @return The importantContexts value.
     */
    public List<String> getImportantContexts() {
        return this.importantContexts;
    }

    /**
     * Returns validContexts
     * @return The validContexts value.
     */
    public List<String> getValidContexts() {
        return this.validContexts;
    }

    /**
     * Returns importantTimeFrames
     * @return The importantTimeFrames value.
     */
    public List<TimeDurationDataDocument> getImportantTimeFrames() {
        return this.importantTimeFrames;
    }

    /**
     * Returns validTimeFrames
     * @return The validTimeFrames value.
     */
    public List<TimeDurationDataDocument> getValidTimeFrames() {
        return this.validTimeFrames;
    }

    /**
     * Builder for {@link RankingMetaDataDocument}
     */
    public static final class Builder {
        private final String mNamespace = "ContextualInsightData";
        private String mId = "";
        /**
         * Each list stays null unless its setter is called.
         */
        private List<String> mImportantContexts;
        private List<String> mValidContexts;
        private List<TimeDurationDataDocument> mImportantTimeFrames;
        private List<TimeDurationDataDocument> mValidTimeFrames;

        public Builder() {
        }

        /**
         * Set id for {@link RankingMetaDataDocument}
         * return an {@link RankingMetaDataDocument.Builder}.
         */
        public Builder setId(String id) {
            mId = id;
            return this;
        }

        /**
         * Set a list of {@link ContextualContext} for {@link RankingMetaDataDocument}
         * return an {@link RankingMetaDataDocument.Builder}.
         */
        public Builder setImportantInsightContexts(List<ContextualContext> importantContexts) {
            // Converts each ContextualContext to its toString form and collects the results into a
            // new list, so later changes to the argument do not show. A null list or a null
            // element throws NullPointerException.
            mImportantContexts = importantContexts.stream().map(ContextualContext::toString).collect(Collectors.toList());
            return this;
        }

        /**
         * Set a list of {@link ContextualContext} for {@link RankingMetaDataDocument}
         * return an {@link RankingMetaDataDocument.Builder}.
         */
        public Builder setValidInsightContexts(List<ContextualContext> validContexts) {
            // Follows the same conversion and null rules as setImportantInsightContexts.
            mValidContexts = validContexts.stream().map(ContextualContext::toString).collect(Collectors.toList());
            return this;
        }

        /**
         * Set a list of important time frame for {@link RankingMetaDataDocument}
         * return an {@link RankingMetaDataDocument.Builder}.
         */
        public Builder setImportantTimeFrames(List<TimeDurationDataDocument> importantTimeFrames) {
            // Unlike the context lists, this one is stored by reference, so later changes to the
            // argument list show in built documents.
            mImportantTimeFrames = importantTimeFrames;
            return this;
        }

        /**
         * Set a list of valid time frames for {@link RankingMetaDataDocument}
         * return an {@link RankingMetaDataDocument.Builder}.
         */
        public Builder setValidTimeFrames(List<TimeDurationDataDocument> validTimeFrames) {
            mValidTimeFrames = validTimeFrames;
            return this;
        }

        /**
         * Create {@link RankingMetaDataDocument}.
         */
        public RankingMetaDataDocument build() {
            // The builder's lists go to the document as they are, so calling build twice shares
            // the same list instances.
            return new RankingMetaDataDocument(this);
        }
    }
}
