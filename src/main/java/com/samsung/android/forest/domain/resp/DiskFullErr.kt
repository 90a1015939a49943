/*
 * Fixed-message storage-full error; map returns a new instance and ignores the throwable.
 */
package com.samsung.android.forest.domain.resp

class DiskFullErr<T> : WErrResp<T>(msg = "storage is full") {

    override fun <E> map(ex: Throwable): DiskFullErr<E> {
        return DiskFullErr()
    }
}
