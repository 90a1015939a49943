/*
 * Stand-in (stubs/) for androidx.databinding.DataBindingComponent, the interface the data binding
 * compiler generates into every app that uses data binding (no artifact ships it; the build here
 * does not run that compiler). The app's binding adapters are all static, so the generated
 * interface declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
