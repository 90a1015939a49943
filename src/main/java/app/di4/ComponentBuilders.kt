package app.di4

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions

/*
 * The builders through which the Hilt runtime managers (ActivityRetainedComponentManager,
 * ActivityComponentManager, FragmentComponentManager, ViewComponentManager, ServiceComponentManager
 * and HiltViewModelFactory) create the child components of [AppComponent]. Each builder checks
 * that its seed instance was given and builds a new component on every build() call.
 */

/** Fails the build of a component whose seed instance was never given, as Dagger's builders do. */
private fun checkSet(requirement: Any?, type: Class<*>) {
    checkNotNull(requirement) { type.canonicalName + " must be set" }
}

/** Builds the activity-retained component, one per retained activity scope. */
class ActivityRetainedComponentBuilderImpl(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        savedStateHandleHolder = Preconditions.checkNotNull(holder)
        return this
    }

    override fun build(): ActivityRetainedComponent {
        checkSet(savedStateHandleHolder, SavedStateHandleHolder::class.java)
        return ScopedComponentImpl(appComponent)
    }
}

/** Builds the component of one activity. */
class ActivityComponentBuilderImpl(
    private val appComponent: AppComponent,
    private val scopedComponent: ScopedComponentImpl
) : ActivityComponentBuilder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = Preconditions.checkNotNull(activity)
        return this
    }

    override fun build(): ActivityComponent {
        checkSet(activity, Activity::class.java)
        return ApplicationComponentImpl(appComponent, scopedComponent)
    }
}

/** Builds the component of one fragment. */
class FragmentComponentBuilderImpl(
    private val appComponent: AppComponent,
    private val scopedComponent: ScopedComponentImpl,
    private val activityComponent: ApplicationComponentImpl
) : FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = Preconditions.checkNotNull(fragment)
        return this
    }

    override fun build(): FragmentComponent {
        checkSet(fragment, Fragment::class.java)
        return ViewModelComponentImpl(appComponent, scopedComponent, activityComponent)
    }
}

/**
 * Builds the component of a view, inside an activity or inside a fragment; views inject nothing,
 * so both kinds share [DefaultBindings].
 */
class ViewComponentBuilderImpl : ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    private var view: View? = null

    override fun view(view: View): ViewComponentBuilderImpl {
        this.view = Preconditions.checkNotNull(view)
        return this
    }

    override fun build(): DefaultBindings {
        checkSet(view, View::class.java)
        return DefaultBindings()
    }
}

/** Builds the component of one service. */
class ServiceComponentBuilderImpl(private val appComponent: AppComponent) : ServiceComponentBuilder {
    private var service: Service? = null

    override fun service(service: Service): ServiceComponentBuilder {
        this.service = Preconditions.checkNotNull(service)
        return this
    }

    override fun build(): ServiceComponent {
        checkSet(service, Service::class.java)
        return ServiceComponentImpl(appComponent)
    }
}

/** Builds the component of one view model, seeded with its SavedStateHandle and lifecycle. */
class ViewModelComponentBuilderImpl(
    private val appComponent: AppComponent,
    private val scopedComponent: ScopedComponentImpl
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = Preconditions.checkNotNull(handle)
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
        return this
    }

    override fun build(): ViewModelComponent {
        checkSet(savedStateHandle, SavedStateHandle::class.java)
        checkSet(viewModelLifecycle, ViewModelLifecycle::class.java)
        return ViewModelFactoryImpl(appComponent, scopedComponent, savedStateHandle!!)
    }
}
