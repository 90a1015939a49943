/*
 * A Fragment base with Hilt component plumbing, in which every override switches on classId. The
 * branches differ only in which ensureContext method they call and which injector and fragment
 * types onAttach casts to. Attaching builds, once per instance, a context wrapper around the host
 * context. A FragmentComponentManager is created lazily and shared by generatedComponent and
 * componentManager. getContext hands out that wrapper instead of the raw host context, and
 * onGetLayoutInflater clones the inflater onto a fresh wrapper. The injected flag limits the cast
 * checks to the first attach, and onAttach(Activity) rejects a second attach to a different
 * activity.
 */
package app.weeklyreport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import app.goal.calendar.GoalFragment;
import app.goal.calendar.GoalCalendarFragmentInjector;
import app.summary.preload.PreloadFragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import appdetail.AppDetailFragmentInjector;
import appdetail.AppDetailMainFragment;

import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * One base for four fragment types chosen by classId: 0 is WeeklyReportFragment, 1 GoalFragment, 2
 * AllSummaryListFragment, any other value AppDetailMainFragment. A mismatched id fails with
 * ClassCastException on first attach.
 */
public abstract class ComponentActivityBase extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * Holds the ContextWrapper that getContext returns. It is null until an ensureContext method
    * first runs with a host context, and is never replaced after that.
    */
   public ContextWrapper componentManager;
   /**
    * Stores the FragmentGetContextFix.isFragmentGetContextFixDisabled result taken when the
    * wrapper is built. When true, getContext keeps returning the wrapper even after
    * super.getContext() becomes null.
    */
   public boolean contextReady;
   // Selects which fragment type this base serves.
   public final int classId;
   /**
    * Built at most once under lock. It is volatile so that a thread seeing it non-null outside the
    * lock also sees the fully constructed manager.
    */
   public volatile FragmentComponentManager cachedComponentManager;
   /**
    * Monitor used only for the double-checked creation in componentManagerOrNull.
    */
   public final Object lock;
   /**
    * Set on the first pass through either onAttach overload, so the injector lookup and casts run
    * once per instance.
    */
   public boolean injected;

   /**
    * Only records the id and creates the lock; no context or component exists until attach.
    */
   public ComponentActivityBase(int classId) {
      this.classId = classId;
      this.lock = new Object();
      this.injected = false;
   }

   @Override
   public final Object generatedComponent() {
      int classId = this.classId;
      FragmentComponentManager manager;
      switch(classId) {
      case 0:
         manager = this.componentManagerOrNull();
         return manager.generatedComponent();
      case 1:
         manager = this.componentManagerOrNull();
         return manager.generatedComponent();
      case 2:
         manager = this.componentManagerOrNull();
         return manager.generatedComponent();
      default:
         manager = this.componentManagerOrNull();
         return manager.generatedComponent();
      }
   }

   @Override
   public final Context getContext() {
      int classId = this.classId;
      ContextWrapper wrapper;
      switch(classId) {
      case 0:
         // Example: after detach super.getContext() is null. With contextReady false this returns
         // null; with contextReady true the call falls through, finds the wrapper already built
         // and returns that wrapper.
         if (super.getContext() == null && !this.contextReady) {
            wrapper = null;
         } else {
            // Usually a no-op because onAttach has already built the wrapper; it builds here only
            // if getContext is called first while a host context exists.
            this.ensureContextForService();
            wrapper = this.componentManager;
         }

         return wrapper;
      case 1:
         if (super.getContext() == null && !this.contextReady) {
            wrapper = null;
         } else {
            this.ensureContextForFragment();
            wrapper = this.componentManager;
         }

         return wrapper;
      case 2:
         if (super.getContext() == null && !this.contextReady) {
            wrapper = null;
         } else {
            this.ensureContextForActivity();
            wrapper = this.componentManager;
         }

         return wrapper;
      default:
         if (super.getContext() == null && !this.contextReady) {
            wrapper = null;
         } else {
            this.ensureContextForDialog();
            wrapper = this.componentManager;
         }

         return wrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      int classId = this.classId;
      switch(classId) {
      case 0:
         return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
      case 1:
         return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
      case 2:
         return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
      default:
         return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
      }
   }

   /**
    * Never returns null despite its name. On the first call it builds one FragmentComponentManager
    * for this fragment under double-checked locking, and later calls return the cached one.
    */
   public final FragmentComponentManager componentManagerOrNull() {
      int classId = this.classId;
      FragmentComponentManager manager;
      switch(classId) {
      case 0:
         // Fast path: once the manager exists, the lock is never taken.
         if (this.cachedComponentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
               // Checked again inside the lock, so two threads that both passed the first test
               // still create only one manager.
               if (this.cachedComponentManager == null) {
                  this.cachedComponentManager = new FragmentComponentManager(this);
               }
            }
         }

         // Read after the lock is released; because the field is volatile, this read sees the
         // manager written by whichever thread created it.
         manager = this.cachedComponentManager;
         return manager;
      case 1:
         if (this.cachedComponentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
               if (this.cachedComponentManager == null) {
                  this.cachedComponentManager = new FragmentComponentManager(this);
               }
            }
         }

         manager = this.cachedComponentManager;
         return manager;
      case 2:
         if (this.cachedComponentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
               if (this.cachedComponentManager == null) {
                  this.cachedComponentManager = new FragmentComponentManager(this);
               }
            }
         }

         manager = this.cachedComponentManager;
         return manager;
      default:
         if (this.cachedComponentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
               if (this.cachedComponentManager == null) {
                  this.cachedComponentManager = new FragmentComponentManager(this);
               }
            }
         }

         manager = this.cachedComponentManager;
         return manager;
      }
   }

   /**
    * The four ensureContext methods have identical bodies; the onAttach and getContext branches
    * pick one of them by classId.
    */
   public void ensureContextForFragment() {
      // Runs only while no wrapper exists, so later calls keep the first wrapper and the first
      // contextReady value.
      if (this.componentManager == null) {
         Context context = super.getContext();
         // Callers reach this only after super.onAttach has run, or while super.getContext() is
         // non-null, so the host context is set when it is wrapped.
         this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
         // Computed once from the same host context; it fixes how getContext behaves after detach
         // for the rest of this fragment's life.
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public void ensureContextForActivity() {
      if (this.componentManager == null) {
         Context context = super.getContext();
         this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final GeneratedComponentManager<?> componentManager() {
      int classId = this.classId;
      FragmentComponentManager manager;
      switch(classId) {
      case 0:
         manager = this.componentManagerOrNull();
         return manager;
      case 1:
         manager = this.componentManagerOrNull();
         return manager;
      case 2:
         manager = this.componentManagerOrNull();
         return manager;
      default:
         manager = this.componentManagerOrNull();
         return manager;
      }
   }

   public void ensureContextForDialog() {
      if (this.componentManager == null) {
         Context context = super.getContext();
         this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public void ensureContextForService() {
      if (this.componentManager == null) {
         Context context = super.getContext();
         this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
         this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Context context) {
      int classId = this.classId;
      switch(classId) {
      case 0:
         // super runs first so the host context exists before the wrapper is built. In androidx it
         // also calls onAttach(Activity) when the host has an activity, so the wrapper and flag
         // are often already set when the next lines run.
         super.onAttach(context);
         this.ensureContextForService();
         // After that nested call the flag is already true and the casts here are skipped.
         if (!this.injected) {
            // Raised before the casts, so if one throws, a later attach skips them rather than
            // retrying.
            this.injected = true;
            WeeklyReportFragmentInjector injector = (WeeklyReportFragmentInjector)this.generatedComponent();
            // Both casts only check types, and getClass on the injector adds a null check; no
            // fields are assigned.
            WeeklyReportFragment fragment = (WeeklyReportFragment)this;
            injector.getClass();
         }
         return;
      case 1:
         super.onAttach(context);
         this.ensureContextForFragment();
         if (!this.injected) {
            this.injected = true;
            GoalCalendarFragmentInjector component = (GoalCalendarFragmentInjector)this.generatedComponent();
            // Branch 1 checks GoalCalendarFragmentInjector and GoalFragment in the same way.
            GoalFragment fragment = (GoalFragment)this;
            component.getClass();
         }
         return;
      case 2:
         super.onAttach(context);
         this.ensureContextForActivity();
         if (!this.injected) {
            this.injected = true;
            PreloadFragmentInjector component = (PreloadFragmentInjector)this.generatedComponent();
            // Branch 2 checks PreloadFragmentInjector and AllSummaryListFragment.
            AllSummaryListFragment fragment = (AllSummaryListFragment)this;
            component.getClass();
         }
         return;
      default:
         super.onAttach(context);
         this.ensureContextForDialog();
         if (!this.injected) {
            this.injected = true;
            AppDetailFragmentInjector component = (AppDetailFragmentInjector)this.generatedComponent();
            // The cast is routed through Object, so only the run-time check applies; it throws if
            // this is not an AppDetailMainFragment.
            AppDetailMainFragment fragment = (AppDetailMainFragment) (Object) this;
            component.getClass();
         }
         return;
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      int classId = this.classId;
      LayoutInflater result;
      LayoutInflater inflater;
      ContextWrapper wrapper;
      switch(classId) {
      case 0:
         inflater = super.onGetLayoutInflater(savedInstanceState);
         wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
         result = inflater.cloneInContext(wrapper);
         return result;
      case 1:
         inflater = super.onGetLayoutInflater(savedInstanceState);
         wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
         result = inflater.cloneInContext(wrapper);
         return result;
      case 2:
         inflater = super.onGetLayoutInflater(savedInstanceState);
         wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
         result = inflater.cloneInContext(wrapper);
         return result;
      default:
         inflater = super.onGetLayoutInflater(savedInstanceState);
         wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
         result = inflater.cloneInContext(wrapper);
         return result;
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      int classId = this.classId;
      switch(classId) {
      case 0: {
         super.onAttach(activity);
         ContextWrapper wrapper = this.componentManager;
         // Example: the first attach has a null wrapper and passes. A later attach to the same
         // activity passes because findActivity returns that activity. Attaching to another
         // activity throws IllegalStateException with this message.
         Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
         // Builds the wrapper only if no earlier attach has already done so.
         this.ensureContextForService();
         if (!this.injected) {
            this.injected = true;
            // Same one-time cast checks as in the Context overload, guarded by the same flag.
            WeeklyReportFragmentInjector injector = (WeeklyReportFragmentInjector)this.generatedComponent();
            WeeklyReportFragment fragment = (WeeklyReportFragment)this;
            injector.getClass();
         }
         return;
      }
      case 1: {
         super.onAttach(activity);
         ContextWrapper wrapper = this.componentManager;
         Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
         this.ensureContextForFragment();
         if (!this.injected) {
            this.injected = true;
            GoalCalendarFragmentInjector component = (GoalCalendarFragmentInjector)this.generatedComponent();
            GoalFragment fragment = (GoalFragment)this;
            component.getClass();
         }
         return;
      }
      case 2: {
         super.onAttach(activity);
         ContextWrapper wrapper = this.componentManager;
         Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
         this.ensureContextForActivity();
         if (!this.injected) {
            this.injected = true;
            PreloadFragmentInjector component = (PreloadFragmentInjector)this.generatedComponent();
            AllSummaryListFragment fragment = (AllSummaryListFragment)this;
            component.getClass();
         }
         return;
      }
      default: {
         super.onAttach(activity);
         ContextWrapper wrapper = this.componentManager;
         Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
         this.ensureContextForDialog();
         if (!this.injected) {
            this.injected = true;
            AppDetailFragmentInjector component = (AppDetailFragmentInjector)this.generatedComponent();
            AppDetailMainFragment fragment = (AppDetailMainFragment) (Object) this;
            component.getClass();
         }
         return;
      }
      }
   }
}
