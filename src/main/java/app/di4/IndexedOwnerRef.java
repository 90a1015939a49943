/*
 * Immutable pair of a ComponentProvider and an int index, both set once.
 */
package app.di4;

public final class IndexedOwnerRef {
    public final int index;
    public final ComponentProvider provider;

    public IndexedOwnerRef(ComponentProvider componentProvider, int i) {
        this.index = i;
        this.provider = componentProvider;
    }
}
