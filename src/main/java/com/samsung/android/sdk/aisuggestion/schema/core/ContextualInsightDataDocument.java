package com.samsung.android.sdk.aisuggestion.schema.core;

import java.util.Objects;

/**
 *
 * Class creating a Document object for ContextualInsightData schema.
 */
public class ContextualInsightDataDocument {
    /**
     * Schema type name for this document.
     */
    public static final String SCHEMA_TYPE = "ContextualInsightData:ContextualInsight";

    /**
     * This field is package-private and not final. Both constructors leave it as
     * "ContextualInsightData", and the public constructor ignores its namespace argument.
     */
    String namespace = "ContextualInsightData";

    // ID of document
    public final String id;

    /**
     * time of document creation
     */
    final long creationTimestampMillis;

    /**
     * ttl of document
     */
    final long documentTtlMillis;

    /**
     * this value represents ContextualInsightData schema version.
     */
    final long schemaVersion;

    /**
     * Property of an ContextualInsightData.
     */
    final String currentLocale;

    /**
     * PotentialActionDocument of tap action.
     */
    final PotentialActionDataDocument tapAction;

    /**
     * PotentialActionDocument of dismiss action.
     */
    final PotentialActionDataDocument dismissAction;

    /**
     * RankingMetaDataDocument of an ContextualInsightData.
     */
    final RankingMetaDataDocument rankingMetaData;

    /**
     * AppDomainDataDocument of an ContextualInsightData.
     */
    final AppDomainDataDocument appDomain;

    /**
     * Only Builder.build calls this. Unlike the public constructor, it does not null-check id, so
     * Builder.setId(null) yields a document with a null id.
     */
    private ContextualInsightDataDocument(
            Builder builder) {
        Objects.requireNonNull(builder);
        this.id = builder.mId;
        this.creationTimestampMillis = builder.mCreationTimestampMillis;
        this.documentTtlMillis = builder.mDocumentTtlMillis;
        this.schemaVersion = builder.mSchemaVersion;
        this.currentLocale = builder.mCurrentLocale;
        this.tapAction = builder.mTapAction;
        this.dismissAction = builder.mDismissAction;
        this.rankingMetaData = builder.mRankingMetaData;
        this.appDomain = builder.mAppDomain;
    }

    /**
     * Only id is required. Every other reference argument may be null and is stored as given, so
     * nested documents are shared, not copied.
     */
    public ContextualInsightDataDocument(String namespace, String id, long creationTimestampMillis,
                                  long documentTtlMillis, long schemaVersion, String currentLocale,
                                  PotentialActionDataDocument tapAction, PotentialActionDataDocument dismissAction,
                                  RankingMetaDataDocument rankingMetaData, AppDomainDataDocument appDomain) {
        this.namespace = "ContextualInsightData";
        // A null id throws NullPointerException before any other field is set.
        this.id = Objects.requireNonNull(id);
        this.creationTimestampMillis = creationTimestampMillis;
        this.documentTtlMillis = documentTtlMillis;
        this.schemaVersion = schemaVersion;
        this.currentLocale = currentLocale;
        this.tapAction = tapAction;
        this.dismissAction = dismissAction;
        this.rankingMetaData = rankingMetaData;
        this.appDomain = appDomain;
    }

    /**
     * Returns the schema version.
     * @return Schema version {@code long} value.
     */
    public long getSchemaVersion() {
        return this.schemaVersion;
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
     * Returns the creationTimestampMillis.
     * @return The {@code long} creationTimestampMillis value.
     */
    public long getCreationTimestampMillis() {
        return this.creationTimestampMillis;
    }

    /**
     * Returns the documentTtlMillis.
     * @return The {@code long} documentTtlMillis value.
     */
    public long getDocumentTtlMillis() {
        return this.documentTtlMillis;
    }

    /**
     * Returns the currentLocale
     * @return The {@code String} currentLocale value.
     */
    public String getCurrentLocale() {
        return this.currentLocale;
    }

    /**
     * Returns the tapAction
     * @return The {@link PotentialActionDataDocument}
     */
    public PotentialActionDataDocument getTapAction() {
        return this.tapAction;
    }

    /**
     * Returns the dismissAction
     * @return The {@link PotentialActionDataDocument}
     */
    public PotentialActionDataDocument getDismissAction() {
        return this.dismissAction;
    }

    /**
     * Returns the rankingMetaData
     * @return The {@link RankingMetaDataDocument}
     */
    public RankingMetaDataDocument getRankingMetaData() {
        return this.rankingMetaData;
    }

    /**
     * Returns the appDomain
     * @return The {@link AppDomainDataDocument}
     */
    public AppDomainDataDocument getAppDomain() {
        return this.appDomain;
    }

    /**
     * Builder for {@link ContextualInsightDataDocument}
     */
    public static final class Builder {

        private final String mNamespace = "ContextualInsightData";
        private String mId = "";
        /**
         * Both times default to 0 when their setters are not called.
         */
        private long mCreationTimestampMillis;
        private long mDocumentTtlMillis;
        /**
         * Defaults to the current core schema version, whereas the public constructor takes the
         * version as an argument.
         */
        private long mSchemaVersion = CoreSchemaVersion.getCURRENT_VERSION();
        private String mCurrentLocale;
        private PotentialActionDataDocument mTapAction;
        private PotentialActionDataDocument mDismissAction;
        private RankingMetaDataDocument mRankingMetaData;
        private AppDomainDataDocument mAppDomain;

        public Builder() {
        }

        /**
         * Set id for {@link ContextualInsightDataDocument},
         * and return an {@link Builder}.
         */
        public Builder setId(String id) {
            // There is no null check here, so a null id only shows up later through getId.
            mId = id;
            return this;
        }

        /**
         * Set {@link RankingMetaDataDocument} for {@link ContextualInsightDataDocument} and return an {@link Builder}.
         */
        public Builder setRankingMetaData(RankingMetaDataDocument rankingMetaData) {
            mRankingMetaData = rankingMetaData;
            return this;
        }

        /**
         * Set {@link AppDomainDataDocument} for {@link ContextualInsightDataDocument} and return an {@link Builder}.
         */
        public Builder setAppDomain(AppDomainDataDocument appDomain) {
            mAppDomain = appDomain;
            return this;
        }

        /**
         * Set creationTimestampMillis, which is document creation time.
         */
        public Builder setCreationTimestampMillis(long creationTimestampMillis) {
            mCreationTimestampMillis = creationTimestampMillis;
            return this;
        }

        /**
         * Set documentTtlMillis, which is document ttl.
         */
        public Builder setDocumentTtlMillis(long documentTtlMillis) {
            mDocumentTtlMillis = documentTtlMillis;
            return this;
        }

        /**
         * Set currentLocale for {@link ContextualInsightDataDocument} and return an {@link Builder}.
         */
        public Builder setCurrentLocale(String currentLocale) {
            mCurrentLocale = currentLocale;
            return this;
        }

        /**
         * Set {@link PotentialActionDataDocument} of tap action for {@link ContextualInsightDataDocument}
         * and return an {@link Builder}.
         */
        public Builder setTapAction(PotentialActionDataDocument tapAction) {
            mTapAction = tapAction;
            return this;
        }

        /**
         * Set {@link PotentialActionDataDocument} of dismiss action for {@link ContextualInsightDataDocument}
         * and return an {@link Builder}.
         */
        public Builder setDismissAction(PotentialActionDataDocument dismissAction) {
            mDismissAction = dismissAction;
            return this;
        }

        /**
         * Create {@link ContextualInsightDataDocument}.
         * @return The ContextualInsightDataDocument instance.
         */
        public ContextualInsightDataDocument build() {
            // Each call makes a new document from the builder's current values, so one builder can
            // produce several documents. Nested documents are shared between them.
            return new ContextualInsightDataDocument(this);
        }
    }
}
