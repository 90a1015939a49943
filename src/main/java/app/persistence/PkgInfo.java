package app.persistence;

/**
 * Describes one package entry; every accessor is abstract, so values and nullability come from
 * implementations.
 */
public interface PkgInfo {
    String getId();

    String getName();

    preference.Category getCategory();

    String getTitle();

    boolean isEnabled();

    /** The value a key holds until something is written, as stored text. */
    String getDefaultValue();
}
