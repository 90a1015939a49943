package com.samsung.android.forest;

/**
 * Ids of the data binding variables of the app's layouts, as the data binding compiler generates
 * them (the build here does not run it): _all first, then the variable names in alphabetical
 * order. Bindings compare these in setVariable.
 */
public class BR {
    public static final int _all = 0;
    public static final int appData = 1;
    public static final int appModel = 2;
    public static final int category = 3;
    public static final int fragment = 4;
    public static final int loading = 5;
    public static final int model = 6;
    public static final int openSourceVisible = 7;
    public static final int peakTimeModel = 8;
    public static final int viewModel = 9;
}
