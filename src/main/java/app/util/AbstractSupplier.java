package app.util;

/**
 * Empty base for Oa.a_2 suppliers that adds no members of its own.
 */
public abstract class AbstractSupplier
implements Oa.a_2 {
}
