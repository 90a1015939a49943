package app.di4;

import app.zenratia.ZenraTiaInjector;
import app.zenratia.ZenraTiaViewInjector;
import app.util2.ComponentMarker;

/**
 * It declares no members, so both driving-monitor injector interfaces have nothing abstract to
 * implement.
 */
public final class DefaultBindings implements ZenraTiaInjector, ZenraTiaViewInjector, ComponentMarker {
}
