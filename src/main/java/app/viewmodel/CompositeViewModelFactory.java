/*
 * Routes view model creation by class: classes in the assisted map go to a ViewModelFactory of
 * kind 0 built from the DataHolder, all others to the wrapped delegate factory.
 */
package app.viewmodel;

import androidx.lifecycle.X_2;
import androidx.lifecycle.Z_2;

import app.apptimer2.DataHolder;

import extras.ViewModelExtras;

import keymap.ViewModelKeyMap;

import shared.ExtrasKey;

public final class CompositeViewModelFactory implements Z_2 {
   public static final ExtrasKey CREATION_KEY = new ExtrasKey();
   public final ViewModelKeyMap assistedMap;
   public final Z_2 delegate;
   public final ViewModelFactory hiltFactory;

   public CompositeViewModelFactory(ViewModelKeyMap assistedMap, Z_2 delegate, DataHolder holder) {
      this.assistedMap = assistedMap;
      this.delegate = delegate;
      this.hiltFactory = new ViewModelFactory(0, holder);
   }

   @Override
   public final X_2 a(Class modelClass) {
      // Assisted classes need the creation extras, so this extras-free path rejects them with
      // UnsupportedOperationException.
      if(this.assistedMap.containsKey(modelClass)) {
         throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
      } else {
         return this.delegate.a(modelClass);
      }
   }

   @Override
   public final X_2 c(Class modelClass, ViewModelExtras extras) {
      X_2 viewModel;
      // Same membership test as in a, but here assisted classes are built by hiltFactory with the
      // extras passed through.
      if(this.assistedMap.containsKey(modelClass)) {
         viewModel = this.hiltFactory.c(modelClass, extras);
      } else {
         viewModel = this.delegate.c(modelClass, extras);
      }

      return viewModel;
   }
}
