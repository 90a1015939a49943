/*
 * Implements the zenratia injectors and Hilt's view component interfaces with an empty body,
 * holding no state of its own.
 */
package app.di4;

import app.zenratia.ZenraTiaInjector;
import app.zenratia.ZenraTiaViewInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class DefaultBindings implements ZenraTiaInjector, ZenraTiaViewInjector, ViewComponent, ViewWithFragmentComponent, GeneratedComponent {
}
