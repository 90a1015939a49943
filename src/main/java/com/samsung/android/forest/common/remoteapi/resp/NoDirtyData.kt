/*
 * Success response holding the body as given, distinguishable from SuccessResp by its type alone.
 */
package com.samsung.android.forest.common.remoteapi.resp

class NoDirtyData<T>(body: T) : SuccessResp<T>(body) {

}
