/*
 * Runs the component initializers listed in a metadata Bundle and caches what each one returns.
 * discoverComponents picks the classes, then doInitialize builds each one depth-first: it first
 * initializes the dependencies the class lists and tracks the chain in progress so that cycles are
 * rejected. Results live in initializedComponents on the single shared instance, so a class
 * reached more than once is created only once.
 */
package startup;

import base.InitializationException;
import coroutine.DeviceState;
import tracing.TraceFlags;

import androidx.startup.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupManager {
    public static final Object LOCK = new Object();
    /**
     * volatile means a thread that sees a non-null instance also sees its constructed fields.
     * getInstance checks once without LOCK and again under it, so only one instance is built.
     */
    public static volatile StartupManager instance;
    public final HashMap initializedComponents;
    public final HashSet pendingClasses;
    public final Context appContext;

    public StartupManager(Context context) {
        // Keeping the application context, not the given one, ties the manager to the app's
        // lifetime.
        this.appContext = context.getApplicationContext();
        this.pendingClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        try {
            HashSet hashSet = new HashSet();
            for (String str : bundle.keySet()) {
                // A key counts only when its value equals the startup string resource. The key
                // itself is taken as a class name, and classes that do not implement
                // ComponentInitializer are skipped.
                if (string.equals(bundle.getString(str, null))) {
                    Class<?> cls = Class.forName(str);
                    if (ComponentInitializer.class.isAssignableFrom(cls)) {
                        this.pendingClasses.add(cls);
                    }
                }
            }
            // One in-progress set is shared by every top-level call. Each successful call removes
            // its class again, so the set is empty between calls.
            Iterator it = this.pendingClasses.iterator();
            while (it.hasNext()) {
                doInitialize((Class) it.next(), hashSet);
            }
        } catch (ClassNotFoundException e) {
            throw new InitializationException(e);
        }
    }

    // hashSet holds the classes currently being initialized, used to detect dependency cycles
    public final Object doInitialize(Class cls, HashSet hashSet) {
        HashMap hashMap = this.initializedComponents;
        boolean tracingEnabled = TraceFlags.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(DeviceState.truncateToLimit(cls.getSimpleName()));
            }
            // Example: A lists B and B lists A. A enters the set and B is started; B finds A in
            // the set and throws here, outside its own try, and A's catch then wraps that error in
            // InitializationException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // A class already finished returns its cached result without being constructed again.
            if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            }
            hashSet.add(cls);
            try {
                ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                List dependencies = initializer.getDependencies();
                if (!dependencies.isEmpty()) {
                    for (Class cls2 : (List<Class>) dependencies) {
                        // Dependencies already in the map are skipped here. Their own results are
                        // not passed along; only the map records them.
                        if (!hashMap.containsKey(cls2)) {
                            doInitialize(cls2, hashSet);
                        }
                    }
                }
                Object create = initializer.initialize(this.appContext);
                // The class leaves the in-progress set only after initialize succeeds, then its
                // result is cached for later lookups.
                hashSet.remove(cls);
                hashMap.put(cls, create);
                return create;
            } catch (Throwable th) {
                throw new InitializationException(th);
            }
        } finally {
            Trace.endSection();
        }
    }
}
