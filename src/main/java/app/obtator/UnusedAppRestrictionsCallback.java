/*
 * Binder interface whose DESCRIPTOR is its dotted name, formed at interface initialization by
 * turning each '$' into '.'.
 */
package app.obtator;

import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {

    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');
}
