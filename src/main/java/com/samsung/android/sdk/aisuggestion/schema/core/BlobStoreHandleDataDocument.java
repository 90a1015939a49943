package com.samsung.android.sdk.aisuggestion.schema.core;

/**
 * A handle of an image kept in the AppSearch blob store instead of inside the document: the
 * blob's digest, the label of the app that published it, when it was created and expires, and a
 * free tag.
 */
public class BlobStoreHandleDataDocument {
    /**
     * Always "ContextualInsightData"; the namespace argument is not stored.
     */
    final String namespace;

    final String id;

    final String resourceDigest;

    final String publisherLabel;

    final long creationTimestamp;

    final long expiryTimeMillis;

    final String tag;

    public BlobStoreHandleDataDocument(String namespace, String id, String resourceDigest, String publisherLabel,
                                       long creationTimestamp, long expiryTimeMillis, String tag) {
        this.namespace = "ContextualInsightData";
        this.id = id;
        this.resourceDigest = resourceDigest;
        this.publisherLabel = publisherLabel;
        this.creationTimestamp = creationTimestamp;
        this.expiryTimeMillis = expiryTimeMillis;
        this.tag = tag;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getId() {
        return this.id;
    }

    public String getResourceDigest() {
        return this.resourceDigest;
    }

    public String getPublisherLabel() {
        return this.publisherLabel;
    }

    public long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public long getExpiryTimeMillis() {
        return this.expiryTimeMillis;
    }

    public String getTag() {
        return this.tag;
    }
}
