/*
 * Groups the state for tracking image requests: a request manager, a lifecycle, a BaseHomeFragment
 * callback, a concurrent key set, an active holder started with Boolean.TRUE, and a job slot.
 */
package app.summary.preload;

import gc.x0_2;

import java.util.concurrent.ConcurrentHashMap;

import app.continuation.V_2;

public final class ImageRequestTracker {

    public final com.bumptech.glide.m_2 requestManager;

    public final androidx.lifecycle.q_2 lifecycle;

    public final BaseHomeFragment callback;

    /**
     * Built with ConcurrentHashMap.newKeySet, so threads can add and remove keys without outside
     * locking. Null keys are rejected.
     */
    public final ConcurrentHashMap.KeySetView requestKeys;

    public final V_2 active;

    /**
     * The constructor does not set this field, so it stays null until it is assigned.
     */
    public x0_2 job;

    public ImageRequestTracker(com.bumptech.glide.m_2 requestManager, androidx.lifecycle.q_2 lifecycle, BaseHomeFragment imageLoaderCallback) {
        this.requestManager = requestManager;
        this.lifecycle = lifecycle;
        this.callback = imageLoaderCallback;
        this.requestKeys = ConcurrentHashMap.newKeySet();
        this.active = jc.j_2.c(Boolean.TRUE);
    }
}
