package com.samsung.android.sdk.aisuggestion.schema.core;

import java.util.Objects;

/**
 * Document that holds image information.
 */
public class ImageResourceDataDocument {

    /**
     * Always "ContextualInsightData", because both constructors ignore any namespace value.
     */
    final String namespace;

    // ID of document
    final String id;

    /**
     * url of image.
     */
    final String url;

    /**
     * Image stored in the blob store.
     */
    final BlobStoreHandleDataDocument blobStoreImage;

    /**
     * ByteArray Bitmap
     */
    final byte[] bitmapByteArray;

    /**
     * Url of the dark mode image.
     */
    final String darkModeUrl;

    /**
     * ByteArray Bitmap of the dark mode image.
     */
    final byte[] darkModeBitmapByteArray;

    /**
     * A Boolean that is true, if the insight bitmap would want the colorfilter in front of it.
     */
    final Boolean autoTintEnabled;

    /**
     * id must not be null, and all other arguments may be null. Byte arrays are stored by
     * reference, so later changes to the caller's arrays show through the getters.
     */
    public ImageResourceDataDocument(String namespace, String id,
                              String url, BlobStoreHandleDataDocument blobStoreImage, byte[] bitmapByteArray,
                              String darkModeUrl, byte[] darkModeBitmapByteArray, Boolean autoTintEnabled) {
        this.namespace = "ContextualInsightData";
        this.id = Objects.requireNonNull(id);
        this.url = url;
        this.blobStoreImage = blobStoreImage;
        this.bitmapByteArray = bitmapByteArray;
        this.darkModeUrl = darkModeUrl;
        this.darkModeBitmapByteArray = darkModeBitmapByteArray;
        this.autoTintEnabled = autoTintEnabled;
    }

    /**
     * id comes from the builder unchecked. It keeps the builder's initial value unless setId was
     * called, and it may be null.
     */
    private ImageResourceDataDocument(
            Builder builder) {
        Objects.requireNonNull(builder);
        this.namespace = "ContextualInsightData";
        this.id = builder.mId;
        this.url = builder.mUrl;
        this.blobStoreImage = builder.mBlobStoreImage;
        this.bitmapByteArray = builder.mBitmapByteArray;
        this.darkModeUrl = builder.mDarkModeUrl;
        this.darkModeBitmapByteArray = builder.mDarkModeBitmapByteArray;
        this.autoTintEnabled = builder.mAutoTintEnabled;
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
     * Returns url of image.
     * @return The {@code String} Url value.
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Returns blobStoreImage
     * @return The {@code BlobStoreHandleDataDocument} blobStoreImage value.
     */
    public BlobStoreHandleDataDocument getBlobStoreImage() {
        return this.blobStoreImage;
    }

    /**
     * Returns bitmapByteArray
     * @return The {@code byte[]} bitmapByteArray value.
     */
    public byte[] getBitmapByteArray() {
        // Returns the stored array itself, so writing to it changes this document.
        // getDarkModeBitmapByteArray behaves the same way.
        return this.bitmapByteArray;
    }

    /**
     * Returns darkModeUrl
     * @return The {@code String} darkModeUrl value.
     */
    public String getDarkModeUrl() {
        return this.darkModeUrl;
    }


    /**
     * Returns darkModeBitmapByteArray
     * @return The {@code byte[]} darkModeBitmapByteArray value.
     */
    public byte[] getDarkModeBitmapByteArray() {
        return this.darkModeBitmapByteArray;
    }

    /**
     * Returns Boolean value whether the autoTint was enabled.
     * @return The {@link Boolean} value.
     */
    public Boolean isAutoTintEnabled() {
        // This is null when no setter taking autoTintEnabled was used, or when the constructor was
        // given null. Unboxing it into a boolean then throws NullPointerException.
        return this.autoTintEnabled;
    }

    /**
     * Builder for {@link ImageResourceDataDocument}
     */
    public static final class Builder {

        private final String mNamespace = "ContextualInsightData";
        private String mId = "";
        private String mUrl;
        private BlobStoreHandleDataDocument mBlobStoreImage;
        private byte[] mBitmapByteArray;
        private String mDarkModeUrl;
        private byte[] mDarkModeBitmapByteArray;
        private Boolean mAutoTintEnabled;

        public Builder() {
        }

        /**
         * Set id for {@link ImageResourceDataDocument},
         * and return an {@link Builder}.
         */
        public Builder setId(String id) {
            mId = id;
            return this;
        }

        /**
         * Set url for {@link ImageResourceDataDocument} and return an {@link Builder}.
         * */
        public Builder setUrl(String url) {
            // Leaves mAutoTintEnabled as any earlier call set it.
            mUrl = url;
            return this;
        }

        /**
         * Set url for {@link ImageResourceDataDocument} and return an {@link Builder}.
         * @param autoTintEnabled if the insight bitmap want colorfilter in front of it.
         * */
        public Builder setUrl(String url, boolean autoTintEnabled) {
            // Each setter overwrites only the fields it takes, so after several calls the last
            // value given for each field wins.
            mUrl = url;
            mAutoTintEnabled = autoTintEnabled;
            return this;
        }

        /**
         * Set blobStoreImage for {@link ImageResourceDataDocument}
         * and return an {@link ImageResourceDataDocument.Builder}.
         */
        public Builder setBlobStoreImage(BlobStoreHandleDataDocument blobStoreImage) {
            mBlobStoreImage = blobStoreImage;
            return this;
        }

        /**
         * Set bitmapByteArray for {@link ImageResourceDataDocument} and return an {@link Builder}.
         */
        public Builder setBitmapByteArray(byte[] bitmapByteArray) {
            mBitmapByteArray = bitmapByteArray;
            return this;
        }

        /**
         * Set bitmapByteArray for {@link ImageResourceDataDocument} and return an {@link Builder}.
         */
        public Builder setBitmapByteArray(byte[] bitmapByteArray, boolean autoTintEnabled) {
            mBitmapByteArray = bitmapByteArray;
            mAutoTintEnabled = autoTintEnabled;
            return this;
        }

        /**
         * Set url for {@link ImageResourceDataDocument} and darkModeUrl, return an {@link Builder}.
         * */
        public Builder setUrl(String url, String darkModeUrl) {
            // Does not touch mAutoTintEnabled.
            mUrl = url;
            mDarkModeUrl = darkModeUrl;
            return this;
        }


        /**
         * Set bitmapByteArray for {@link ImageResourceDataDocument} and darkModeBitmapByteArray, return an {@link Builder}.
         * */
        public Builder setBitmapByteArray(byte[] bitmapByteArray, byte[] darkModeBitmapByteArray) {
            // Does not touch mAutoTintEnabled. To set the dark mode bitmap and the tint together,
            // also call the boolean overload.
            mBitmapByteArray = bitmapByteArray;
            mDarkModeBitmapByteArray = darkModeBitmapByteArray;
            return this;
        }

        /**
         * Create and return a {@link ImageResourceDataDocument} instance.
         * If there are both light mode image and dark mode image,
         * mUrl and mBitmapByteArray is light mode image and mDarkModeUrl and mDarkModeBitmapByteArray is dark mode image.
         */
        public ImageResourceDataDocument build() {
            // Builds from the current builder values, and the arrays are passed by reference, not
            // copied.
            return new ImageResourceDataDocument(this);
        }
    }
}
