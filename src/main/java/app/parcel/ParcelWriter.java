/*
 * Holds the state for writing an object to a Parcel and finds each class's Parcelizer class and
 * its write method by reflection. getWriteMethod asks getParcelizerClass for the class, then
 * stores the Method. Both results are kept in ldc and mloadCache under the class's full name, so
 * each class is looked up once.
 */
package app.parcel;

import C.f_2;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelWriter {
  public final f_2 mloadCache;
  public final f_2 ldc;
  public final SparseIntArray offsets;
  public final int fieldId;
  public final Parcel parcel;
  public final int mode;
  public final int flags;
  public final int initialMode;
  public final String tag;
  public ParcelWriter(Parcel parcel, int mode, int flags, String tag,
      f_2 writeCache, f_2 writeInit, f_2 readInit) {
    this.mloadCache = writeInit;
    this.ldc = readInit;
    this.offsets = new SparseIntArray();
    this.fieldId = -1;
    this.parcel = parcel;
    this.mode = mode;
    this.flags = flags;
    this.initialMode = mode;
    this.tag = tag;
  }

  public final Class getParcelizerClass(Class clazz) throws ClassNotFoundException {
    Class parcelizerClass = (Class)this.ldc.get(clazz.getName());
    if (parcelizerClass == null) {
      // The name is built from the package and simple name; for example com.example.Foo gives
      // com.example.FooParcelizer. Passing false loads it through the class's own loader without
      // running static initializers.
      parcelizerClass = Class.forName(clazz.getPackage().getName() + "." + clazz.getSimpleName() + "Parcelizer", false, clazz.getClassLoader());
      this.ldc.put(clazz.getName(), parcelizerClass);
    } 
    return parcelizerClass;
  }

  public final Method getWriteMethod(Class clazz) throws ClassNotFoundException, NoSuchMethodException {
    Method method = (Method)this.mloadCache.get(clazz.getName());
    if (method == null) {
      Class clazz1 = getParcelizerClass(clazz);
      long l = System.currentTimeMillis();
      // The Parcelizer must declare write taking (clazz, ParcelWriter); otherwise
      // NoSuchMethodException is thrown and nothing is stored in mloadCache.
      method = clazz1.getDeclaredMethod("write", new Class[] { clazz, ParcelWriter.class });
      this.mloadCache.put(clazz.getName(), method);
    } 
    return method;
  }

}
