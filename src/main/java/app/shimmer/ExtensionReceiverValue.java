/*
 * Pairs a receiver type with a callable and prints them as "<type>: Ext {<declaration>}". The type
 * goes into the inherited target field, and the callable is cast to SemanticsNode and kept in
 * declaration. Every abstract hook of the base does nothing or returns null, 0 or false, and build
 * returns the same object.
 */
package app.shimmer;

import types.KotlinType;

import android.content.Context;

import app.apptimer2.ProxyDispatcher;

import db.DeleteStateContinuation;

import descriptors.impl.SemanticsNode;

import java.util.Set;

public final class ExtensionReceiverValue extends AbstractShimmerHolder {
   /**
    * Holds the callable given at construction. Only toString reads it here.
    */
   public final SemanticsNode declaration;

   public ExtensionReceiverValue(DeleteStateContinuation callable, KotlinType receiverType) {
      super(checkReceiverType(receiverType));
      // The cast throws ClassCastException if the callable is not a SemanticsNode.
      this.declaration = (SemanticsNode)callable;
   }

   // runs before the superclass constructor so a null receiver type is reported for this class
   private static KotlinType checkReceiverType(KotlinType receiverType) {
      if(receiverType == null) {
         String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"receiverType", "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>"});
         throw new IllegalArgumentException(message);
      }
      return receiverType;
   }

   @Override
   public final String toString() {
      // getType casts target back, so this fails if target holds anything other than a KotlinType.
      return this.getType() + ": Ext {" + this.declaration + "}";
   }

@Override
public AbstractShimmerHolder build() {
	return this;
}

@Override
public void attach(ProxyDispatcher proxyDisp) {
}

@Override
public String getPreferenceName() {
	return null;
}
@Override
public void putIntegerPref(Context context, int value, String key) {	
}
@Override
public int getIntegerPref(Context context, int defValue, String key) {
	return 0;
}
@Override
public void setStringSet(Set set) {	
}
@Override
public void putBooleanPref(Context context, String key, boolean value) {	
}
@Override
public boolean getBooleanPref(Context context, String key) {
	return false;
}
}
