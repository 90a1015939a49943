package app.util;

/**
 * Empty base for kotlin.jvm.functions.Function0 suppliers that adds no members of its own.
 */
public abstract class AbstractSupplier
implements kotlin.jvm.functions.Function0 {
}
