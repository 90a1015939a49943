/*
 * Holds no members, and the private constructor stops any instance from being created.
 */
package com.samsung.android.rubin.contracts;

public final class RubinContracts {

    private RubinContracts() {}
}
