/*
 * Error carrying a caller message; it overrides no member of WErrResp.
 */
package com.samsung.android.forest.domain.resp

class SADeviceNotFoundErr<T>(msg: String) : WErrResp<T>(msg = msg)
