/*
 * Declares one method that returns the KotlinType held by a receiver.
 */
package app.shimmer;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ReceiverValue {
   KotlinType getType();
}
