/*
 * Empty interface that declares no methods.
 */
package androidx.picker.widget;

public interface PickerCallback {}
