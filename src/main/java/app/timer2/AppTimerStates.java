package app.timer2;

import Y.e_2;

// Composable content for the app timer UI states
public abstract class AppTimerStates {
    /**
     * Each holder takes a fixed integer key, a shared lambda instance and false.
     */
    public static final e_2 timerOffState = new e_2(560465472, ModifierBuilderLambda.oneInstance, false);
    public static final e_2 overLimitState = new e_2(-621332770, ModifierBuilderLambda.zeroInstance, false);
}
