/*
 * Runnable that carries up to three untyped slots and a kind code. run() casts the slots to the
 * types that kind needs. Kind 0 paints a gradient on a TextView. Kind 1 toggles WorkManager
 * constraint proxy receivers. Kind 2 acknowledges a handled message through MessengerClient. Kind
 * 3 delivers a network response to a request. Kind 4 runs a callable and posts its result to a
 * Handler. Any other kind launches a WidgetCoroutine for a continuation. Each case relies on the
 * slots holding the exact types it casts to; a mismatch throws ClassCastException at run time.
 */
package app.home2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import async.ServiceIntent;
import callbacks.ResultCallback;
import callbacks.TaskCallable;
import contexts.ContextKeys;
import contexts.CoroutineContext;
import coroutines.CancellableContinuation;
import coroutines.CoroutineBuilders;
import app.utils.RoomDatabase;
import delivery.DeliverRunnable;
import app.flow.WidgetCoroutine;
import futures.ResponseWaiter;
import app.insight.GradientColors;
import app.work.Logger2;
import messenger.CompletionListener;
import messenger.IntentWrapper;
import messenger.MessengerClient;
import messenger.MessengerRequest;
import messenger.TaskExecutors;
import network.Response;
import requests.CacheEntry;
import requests.Request;
import toggles.ComponentToggle;
import transaction.CoroutineContextHolder;
import views.ViewUtils;

import java.util.concurrent.CountDownLatch;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Sets up the gradient-text task as kind 0, with the fragment, target TextView and colors in
     * the three slots.
     */
    public MultiTaskRunnable(TextView textView, InsightFragment insightFragment, TextView textView2, GradientColors gradientColors) {
        this.kind = 0;
        this.first = insightFragment;
        this.second = textView2;
        this.third = gradientColors;
    }

   public MultiTaskRunnable(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Builds the callable task as kind 4. The public slots start null, so the caller must assign
     * the callable, callback and handler before run.
     */
    public MultiTaskRunnable() {
        this.kind = 4;
    }

    // selects which task run() performs
    public final int kind;

    /**
     * Holds the fragment, intent, context, request, callable or continuation, depending on kind.
     */
    public Object first;

    /**
     * Holds the TextView, context, IntentWrapper, Response, ResultCallback or RoomDatabase,
     * depending on kind.
     */
    public Object second;

    /**
     * Holds the GradientColors, PendingResult, CountDownLatch, optional Runnable, Handler or
     * CoroutineContextHolder, depending on kind.
     */
    public Object third;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                InsightFragment insightFragment = (InsightFragment) this.first;
                TextView textView = (TextView) this.second;
                GradientColors gradientColors = (GradientColors) this.third;
                insightFragment.getClass();
                Layout layout = textView.getLayout();
                // The layout is null before the TextView is laid out. An empty or zero-width first
                // line gives no span for a gradient, so the paint is left unchanged in those
                // cases.
                if (layout != null && layout.getLineCount() != 0) {
                    float lineLeft = layout.getLineLeft(0);
                    float lineRight = layout.getLineRight(0);
                    if (lineRight - lineLeft > 0.0f) {
                        // The gradient covers only the first line's horizontal extent. For
                        // example, a left of 12 and a right of 212 give a 200-pixel ramp from
                        // start to end. CLAMP extends the edge colors beyond that range.
                        textView.getPaint().setShader(new LinearGradient(lineLeft, 0.0f, lineRight, 0.0f, new int[]{gradientColors.start, gradientColors.end}, (float[]) null, Shader.TileMode.CLAMP));
                        textView.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Each proxy flag defaults to false when its extra is missing. The four flags are
                // logged, then each turns the matching constraint proxy component on or off.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                Context context = (Context) this.second;
                Intent intent = (Intent) this.first;
                try {
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String str2 = ConstraintProxyUpdateReceiver.a;
                    StringBuilder sb = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                    sb.append(booleanExtra);
                    sb.append("), BatteryChargingProxy (");
                    sb.append(booleanExtra2);
                    sb.append("), StorageNotLowProxy (");
                    sb.append(booleanExtra3);
                    sb.append("), NetworkStateProxy (");
                    sb.append(booleanExtra4);
                    sb.append("), ");
                    Logger2.get().log(str2, sb.toString());
                    ComponentToggle.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    ComponentToggle.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    ComponentToggle.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    ComponentToggle.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    // The pending broadcast result is finished in finally, so it is released even
                    // when logging or a component toggle throws.
                    pendingResult.finish();
                }
            case 2:
                // Both paths below attach a CompletionListener built on the latch to a task, so
                // whoever waits on the latch has a task to follow in either case.
                CountDownLatch countDownLatch = (CountDownLatch) this.third;
                IntentWrapper intentWrapper = (IntentWrapper) this.second;
                Intent intent2 = intentWrapper.intent;
                String stringExtra = intent2.getStringExtra("google.message_id");
                // The id under google.message_id is preferred, with message_id as the fallback.
                // When both are missing or empty, nothing is sent.
                if (TextUtils.isEmpty(stringExtra == null ? intent2.getStringExtra("message_id") : stringExtra)) {
                    ServiceIntent task = ViewUtils.forResult(null);
                    task.addOnCompleteListener(TaskExecutors.DIRECT, new CompletionListener(countDownLatch));
                    return;
                }
                Bundle bundle = new Bundle();
                String stringExtra2 = intent2.getStringExtra("google.message_id");
                if (stringExtra2 == null) {
                    stringExtra2 = intent2.getStringExtra("message_id");
                }
                bundle.putString("google.message_id", stringExtra2);
                Integer num = null;
                // The product id is copied only when the extra exists, because getIntExtra alone
                // would turn a missing extra into 0.
                if (intent2.hasExtra("google.product_id")) {
                    num = Integer.valueOf(intent2.getIntExtra("google.product_id", 0));
                }
                if (num != null) {
                    bundle.putInt("google.product_id", num.intValue());
                }
                Context context2 = (Context) this.first;
                bundle.putBoolean("supports_message_handled", true);
                MessengerClient instance = MessengerClient.getInstance(context2);
                int i2;
                // The id is read and advanced under the client's lock, so two senders on this path
                // cannot take the same request id.
                synchronized (instance) {
                    i2 = instance.nextId;
                    instance.nextId = i2 + 1;
                }
                ServiceIntent send = instance.send(new MessengerRequest(i2, 2, bundle, 0));
                send.addOnCompleteListener(TaskExecutors.DIRECT, new CompletionListener(countDownLatch));
                return;
            case 3:
                // A request canceled before delivery is only finished. The waiter and the
                // follow-up runnable are skipped.
                if (((Request) this.first).isCanceled()) {
                    ((Request) this.first).finish("canceled-at-delivery");
                } else {
                    Response response = (Response) this.second;
                    CacheEntry cacheEntry = (CacheEntry) response.cacheEntry;
                    // A response without a cache entry is delivered as an error. Otherwise the
                    // entry is handed to the request's waiter, if it has one.
                    if (cacheEntry == null) {
                        ((Request) this.first).deliverError(response.error);
                    } else {
                        Request request = (Request) this.first;
                        ResponseWaiter responseWaiter;
                        // The waiter is read under the request lock, then filled and notified
                        // under its own monitor, so a thread waiting on it wakes with the response
                        // set.
                        synchronized (request.lock) {
                            responseWaiter = request.waiter;
                        }
                        if (responseWaiter != null) {
                            synchronized (responseWaiter) {
                                responseWaiter.response = cacheEntry;
                                responseWaiter.notifyAll();
                            }
                        }
                    }
                    // An intermediate response only adds a marker and keeps the request open. Any
                    // other response finishes it with "done". The optional runnable in third runs
                    // after either outcome.
                    if (((Response) this.second).isIntermediate) {
                        ((Request) this.first).addMarker("intermediate-response");
                    } else {
                        ((Request) this.first).finish("done");
                    }
                    Runnable runnable = (Runnable) this.third;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            case 4:
                Object obj2 = null;
                // Any exception from the callable is swallowed and leaves the result null. The
                // callback is posted to the handler in every case, with the result or with null.
                try {
                    obj2 = ((TaskCallable) this.first).call();
                } catch (Exception unused) {
                }
                ResultCallback resultCallback = (ResultCallback) this.second;
                ((Handler) this.third).post(new DeliverRunnable(12, resultCallback, obj2));
                return;
            default:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.first;
                try {
                    // The launch uses the continuation's context without its interceptor, so the
                    // new coroutine does not take over the caller's dispatcher.
                    CoroutineContext callerContext = cancellableContinuation.context.minusKey(ContextKeys.INTERCEPTOR);
                    RoomDatabase roomDatabase = (RoomDatabase) this.second;
                    CoroutineContextHolder contextHolder = (CoroutineContextHolder) this.third;
                    CoroutineBuilders.launch(callerContext, new WidgetCoroutine(roomDatabase, cancellableContinuation, contextHolder, null, 23));
                    return;
                } catch (Throwable th) {
                    // A failure while building the context or launching resumes the waiting
                    // continuation with that throwable instead of leaving it suspended.
                    cancellableContinuation.resumeWithException(th);
                    return;
                }
        }
    }
}
