/*
 * Holds DEFAULT_SIZE, read once from WidgetHelper when the class loads.
 */
package config;

import app.forest.coroutine.WidgetHelper;

public abstract class Defaults {

    public static final int DEFAULT_SIZE = WidgetHelper.getSemPlatformInt();

}
