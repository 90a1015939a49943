package app.home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util2.SharedState
import kotlin.reflect.KClass

/**
 * The view model of class [cls] under [key] in the store of a SharedState built from
 * (store, factory, extras): the lifecycle library's `ViewModelProvider.create(...)[key, cls]`.
 */
fun <T : ViewModel> SharedState.getViewModel(cls: KClass<T>, key: String): T =
    ViewModelProvider.create(
        layoutCoordinates as ViewModelStore,
        dispatchState as ViewModelProvider.Factory,
        permissionCache as CreationExtras,
    )[key, cls]
