/*
 * A SuccessResp subtype carrying body, so callers can tell this outcome apart from a plain success
 * by its type.
 */
package com.samsung.android.forest.common.remoteapi.resp

class SkipUploadingIfNoOtherDevice<T>(body: T) : SuccessResp<T>(body)
