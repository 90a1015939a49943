/*
 * Abstract subclass of CollectionsKt2 that declares no members of its own.
 */
package data.collections;

public abstract class EmptyBase extends CollectionsKt2 {}
