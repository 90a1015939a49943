/*
 * Creates view models in one of two ways chosen by kind. Kind 0 treats source as a DataHolder,
 * builds a component from it plus the saved state in extras, then takes the view model either from
 * a name-keyed provider map or from an assisted factory through a creation callback, and attaches
 * a CloseableRegistry's closeAll to the result. Any other kind treats source as a Context, reaches
 * the application component through an entry point, and returns a ComponentViewModel over a new
 * scoped component and the extras.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.N_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.X_2;
import androidx.lifecycle.Z_2;

import app.apptimer2.DataHolder;
import app.di4.AppComponent;
import app.di4.ScopedComponentImpl;
import app.di4.ViewModelFactoryImpl;
import app.registry.ContentUtils;
import app.widget3.WidgetUtils;

import assisted.AssistedFactoryRegistry;

import codec.StreamSource;

import component.ComponentEntryPoint;
import component.ComponentViewModel;

import extras.ViewModelExtras;

import functions.UnaryFunction;

import helpers.CursorUtil;

import maps.MapBuilder;

import provide.InstanceProvider;

import shared.ExtrasKey;

import storage.DatabaseState;

import java.io.Closeable;
import java.util.Map;

public final class ViewModelFactory implements Z_2 {
   /**
    * Selects the branch in c: 0 for the DataHolder path, anything else for the Context path.
    */
   public final int kind;
   /**
    * A DataHolder when kind is 0, otherwise a Context; a mismatch fails with ClassCastException in
    * c.
    */
   public final Object source;

   public ViewModelFactory(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final X_2 c(Class modelClass, ViewModelExtras extras) {
      Object result;
      StreamSource lifecycle;
      AppComponent appComponent;
      switch(this.kind) {
      case 0:
         CloseableRegistry registry = new CloseableRegistry();
         DataHolder holder = (DataHolder)this.source;
         N_2 savedState = Q_2.b(extras);
         // A new component is built on every call from the holder's two components and the saved
         // state taken from extras.
         ViewModelFactoryImpl component = new ViewModelFactoryImpl((AppComponent)holder.primary, (ScopedComponentImpl)holder.secondary, savedState);
         ViewModelFactoryImpl entryPoint = (ViewModelFactoryImpl)(AppTimerIcon)CursorUtil.resolve(AppTimerIcon.class, component);
         // Dereferences the resolved entry point so a null result fails here with
         // NullPointerException.
         entryPoint.getClass();
         WidgetUtils.checkNotNegative(30, "expectedSize");
         MapBuilder builder = new MapBuilder();
         // Sized for the 30 entries put below.
         builder.entries = new Map.Entry[30];
         builder.size = 0;
         builder.put("A8.d", entryPoint.viewModelProvider1);
         builder.put("H8.b", entryPoint.viewModelProvider2);
         builder.put("H8.s", entryPoint.viewModelProvider3);
         builder.put("B8.g", entryPoint.viewModelProvider4);
         builder.put("B8.m", entryPoint.viewModelProvider5);
         builder.put("B8.o", entryPoint.viewModelProvider6);
         builder.put("G8.b", entryPoint.viewModelProvider7);
         builder.put("A8.g", entryPoint.viewModelProvider8);
         builder.put("H8.I", entryPoint.viewModelProvider9);
         builder.put("C8.b", entryPoint.viewModelProvider10);
         builder.put("C8.e", entryPoint.viewModelProvider11);
         builder.put("E8.d", entryPoint.viewModelProvider12);
         builder.put("B8.t", entryPoint.viewModelProvider13);
         builder.put("E8.i", entryPoint.viewModelProvider14);
         builder.put("H8.L", entryPoint.viewModelProvider15);
         builder.put("F8.w", entryPoint.viewModelProvider16);
         builder.put("z8.g", entryPoint.viewModelProvider17);
         builder.put("G8.h", entryPoint.viewModelProvider18);
         builder.put("G8.i", entryPoint.viewModelProvider19);
         builder.put("z8.h", entryPoint.viewModelProvider20);
         builder.put("G8.k", entryPoint.viewModelProvider21);
         builder.put("z8.j", entryPoint.viewModelProvider22);
         builder.put("G8.n", entryPoint.viewModelProvider23);
         builder.put("G8.q", entryPoint.viewModelProvider24);
         builder.put("G8.t", entryPoint.viewModelProvider25);
         builder.put("C8.k", entryPoint.viewModelProvider26);
         builder.put("C8.l", entryPoint.viewModelProvider27);
         builder.put("K8.g", entryPoint.viewModelProvider28);
         builder.put("a9.r", entryPoint.viewModelProvider29);
         builder.put("Z8.l", entryPoint.viewModelProvider30);
         // Lookup uses the class's binary name; a class absent from the map gives a null provider.
         InstanceProvider provider = (InstanceProvider)builder.build().get(modelClass.getName());
         ExtrasKey key = CompositeViewModelFactory.CREATION_KEY;
         // The creation callback is optional in extras and is null when the caller supplied none.
         UnaryFunction callback = (UnaryFunction)extras.map.get(key);
         ((ViewModelFactoryImpl)(AppTimerIcon)CursorUtil.resolve(AppTimerIcon.class, component)).getClass();
         // Whether an assisted factory is registered for the class decides which of the two
         // branches below applies.
         Object assistedFactory = AssistedFactoryRegistry.factories.get(modelClass);
         // Without an assisted factory the view model comes from the multi-binding map
         if(assistedFactory == null) {
            // A callback is only valid together with an assisted factory, so its presence here is
            // an error.
            if(callback != null) {
               StringBuilder message = new StringBuilder("Found creation callback but class ");
               message.append(modelClass.getName());
               message.append(" does not have an assisted factory specified in @HiltViewModel.");
               throw new IllegalStateException(message.toString());
            }

            if(provider == null) {
               StringBuilder message = new StringBuilder("Expected the @HiltViewModel-annotated class ");
               message.append(modelClass.getName());
               message.append(" to be available in the multi-binding of @HiltViewModelMap but none was found.");
               throw new IllegalStateException(message.toString());
            }

            // Normal case: the class is in the map and no callback was given, so the provider
            // supplies the instance.
            result = (X_2)provider.get();
         } else {
            // A class may appear in only one of the two bindings; being in both is treated as an
            // assertion failure.
            if(provider != null) {
               StringBuilder message = new StringBuilder("Found the @HiltViewModel-annotated class ");
               message.append(modelClass.getName());
               message.append(" in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
               throw new AssertionError(message.toString());
            }

            if(callback == null) {
               StringBuilder message = new StringBuilder("Found @HiltViewModel-annotated class ");
               message.append(modelClass.getName());
               message.append(" using @AssistedInject but no creation callback was provided in CreationExtras.");
               throw new IllegalStateException(message.toString());
            }

            // The callback receives the assisted factory and its return value becomes the view
            // model.
            result = (X_2)callback.invoke(assistedFactory);
         }

         Closeable closeable = registry::closeAll;
         ((X_2)result).getClass();
         DatabaseState state = ((X_2)result).a;
         // A result without a state skips registration, so closeAll is never attached to it.
         if(state != null) {
            // If that state is already closed, the closeable is closed immediately rather than
            // added.
            if(state.closed) {
               DatabaseState.closeQuietly(closeable);
            } else {
               // Adding happens under the state's lock so it cannot interleave with other code
               // holding the same lock.
               Object lock = state.lock;
               synchronized(lock) {
                  state.set.add(closeable);
               }
            }
         }
         break;
      default:
         // Any kind other than 0: extras become the source of a new StreamSource.
         lifecycle = new StreamSource();
         lifecycle.source = extras;
         // The Context in source gives access to the application component through the
         // ComponentEntryPoint.
         appComponent = ((AppComponent)(ComponentEntryPoint)ContentUtils.getHiltEntryPoint((Context)this.source, ComponentEntryPoint.class)).appComponent;
         ScopedComponentImpl scopedComponent = new ScopedComponentImpl(appComponent);
         // Each call creates a fresh scoped component for the returned view model.
         result = new ComponentViewModel(scopedComponent, lifecycle);
      }

      return (X_2)result;
   }
}
