/*
 * Turns the three J4.c_2 callbacks into a result for the stored continuation. c resumes with a
 * LoadResult failure carrying "Failed", g with one carrying "Cancelled", and b with
 * LoadResultFactory.success(s_2.a). Each callback resumes only when continuation.w() returns true,
 * and all Drawable and object arguments are ignored.
 */
package app.summary.preload;

import Aa.s_2;

import android.graphics.drawable.Drawable;

import gc.m_2;

import result.LoadResult;
import result.LoadResultFactory;

public final class DrawableLoadTarget extends J4.c_2 {
    public final m_2 continuation;

    public DrawableLoadTarget(m_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void c(Drawable drawable) {
        if (this.continuation.w()) {
            LoadResult failure = new LoadResult(new Exception("Failed"));
            this.continuation.resumeWith(failure);
        }
    }

    @Override
    public final void g(Drawable drawable) {
        m_2 continuation = this.continuation;
        if (continuation.w()) {
            LoadResult failure = new LoadResult(new Exception("Cancelled"));
            continuation.resumeWith(failure);
        }
    }

    @Override
    public final void b(Object obj) {
        // The loaded object is dropped, so the continuation learns only that loading succeeded.
        if (this.continuation.w()) {
            this.continuation.resumeWith(LoadResultFactory.success(s_2.a));
        }
    }
}
