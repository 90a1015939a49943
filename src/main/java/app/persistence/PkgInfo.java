package app.persistence;

/**
 * Describes one package entry; every accessor is abstract, so values and nullability come from
 * implementations.
 */
public interface PkgInfo {
    String getId();

    String getName();

    ChartValueMode getCategory();

    String getTitle();

    boolean isEnabled();
}
