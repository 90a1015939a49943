/*
 * A server error whose postprocess resets local account state before the base handling runs: it
 * logs, clears the session, and disables the account setting, in that order.
 */
package com.samsung.android.forest.common.remoteapi.resp

import api.Invocation

import android.content.Context

import db.L_2

import settings.AccountSettings

import session.SessionCleaner

class UserNotFoundErr<T>(org: L_2<T>) : DwbResponse<T>(org) {

    override fun <E> mapErr(): UserNotFoundErr<E> {
        return UserNotFoundErr(mapOrigin())
    }

    override suspend fun postprocess(ctx: Context, invo: Invocation): DwbResponse<T> {
        log()
        SessionCleaner.clear(ctx)
        AccountSettings.setEnabled(ctx, false)
        // The base result is returned only after the session is cleared and the account is
        // disabled.
        return super.postprocess(ctx, invo)
    }
}
