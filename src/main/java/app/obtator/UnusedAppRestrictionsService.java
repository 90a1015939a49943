/*
 * Binder interface whose DESCRIPTOR is the dotted name, built by turning each '$' into '.' when
 * the interface initializes.
 */
package app.obtator;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {

    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
