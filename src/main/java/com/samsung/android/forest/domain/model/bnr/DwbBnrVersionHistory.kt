/*
 * Lists the known backup versions in ascending order, with the oldest and newest exposed as
 * constants.
 */
package com.samsung.android.forest.domain.model.bnr

enum class DwbBnrVersionHistory(val version: BnrVersion) {
    V_1_0_0(BnrVersion("1.0.0")),
    V_1_1_0(BnrVersion("1.1.0")),
    V_1_1_1(BnrVersion("1.1.1")),
    V_2_0_0(BnrVersion("2.0.0")),
    V_2_0_1(BnrVersion("2.0.1")),
    V_2_0_2(BnrVersion("2.0.2")),
    V_2_0_3(BnrVersion("2.0.3")),
    V_2_0_4(BnrVersion("2.0.4")),
    V_2_0_5(BnrVersion("2.0.5")),
    V_2_0_6(BnrVersion("2.0.6")),
    V_2_0_7(BnrVersion("2.0.7"));

    companion object {
        /**
         * Names V_2_0_7 directly, so adding a later entry leaves LATEST unchanged.
         */
        val LATEST = V_2_0_7.version
        val EARLIEST = V_1_0_0.version
    }
}
