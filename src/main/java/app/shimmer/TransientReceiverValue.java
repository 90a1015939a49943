/*
 * Wraps a receiver type in the shared holder base and prints it as "{Transient} : " followed by
 * the type. Every abstract hook is a no-op: build returns this, and the getters return null, 0 or
 * false.
 */
package app.shimmer;

import types.KotlinType;

import android.content.Context;

import app.apptimer2.ProxyDispatcher;

import java.util.Set;

public final class TransientReceiverValue extends AbstractShimmerHolder {
   public TransientReceiverValue(KotlinType receiverType) {
      // The superclass stores the type as target, and getType later casts it back.
      super(receiverType);
   }

   @Override
   public final String toString() {
      return "{Transient} : " + this.getType();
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
