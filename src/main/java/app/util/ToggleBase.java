/*
 * Abstract m_2 implementation that adds a single mutable public enabled flag.
 */
package app.util;

import c0.m_2;

public abstract class ToggleBase
implements m_2 {
    public boolean enabled;
}
