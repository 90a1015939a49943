/*
 * Holds one constant built from the string kotlin.internal.PlatformDependent.
 */
package deserialization;

public abstract class PlatformDependentNames {
    public static final Cb.c_2 platformDependentName = new Cb.c_2("kotlin.internal.PlatformDependent");
}
