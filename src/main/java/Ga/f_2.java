/*
 * Two static AppTaskHost slots: b is assignable, a is built once at class load.
 */
package Ga;

import app.core.AppTaskHost;

public abstract class f_2 {
    public static AppTaskHost b;
    public static final AppTaskHost a = new AppTaskHost(3, null, null, null);
}
