/*
 * Fills three roles from one context. As a Listener it starts a TaskRunnable on a private
 * executor; as a LoaderFactory it builds loaders for Drawable data; as a ResourceOpener it loads
 * drawables by resource id and theme. The constructor's type picks the context kept: 1 keeps the
 * given context, and any other value keeps its application context.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.loader.LoaderCallback;
import app.resource.DrawableResourceLoader;
import app.resource.LoaderFactory;
import app.resource.LoaderRegistry;
import app.resource.ResourceLoader;
import app.resource.ResourceOpener;
import app.tasks.TaskRunnable;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import smp.upload.SmpTaskHelper;

public final class EmojiInitializer implements Listener, LoaderFactory, ResourceOpener {
    public final Context context;

    public EmojiInitializer(Context context, int type) {
        switch (type) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public ResourceLoader build(LoaderRegistry registry) {
        // Each build returns a new DrawableResourceLoader with this object as its opener, and the
        // registry is not consulted.
        return new DrawableResourceLoader(context, this);
    }

    @Override
    public Class getDataClass() {
        return Drawable.class;
    }

    @Override
    public void load(LoaderCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Core size 0, a maximum of 1 and an unbounded deque mean queued tasks run one at a time
        // on at most one thread. Combined with allowCoreThreadTimeOut, that thread ends after 15
        // idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(),
                threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The task receives the executor along with this object and the callback.
        executor.execute(new TaskRunnable(2, this, callback, executor));
    }

    @Override
    public Object open(int resourceId, Resources.Theme theme, Resources resources) {
        Context context = this.context;
        // The stored context is passed as both of loadDrawable's first two arguments.
        return SmpTaskHelper.loadDrawable(context, context, resourceId, theme);
    }

    @Override
    public void close(Object data) {
        // Drawables hold nothing that needs releasing.
    }
}
