package app.shimmer;

import types.KotlinType;

/**
 * Implemented by AbstractShimmerHolder, whose getType throws rather than return null.
 */
public interface ReceiverValue {
   KotlinType getType();
}
