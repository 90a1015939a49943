/*
 * Shared one-argument function that ignores its argument, calls ComposeText.handleFailure and
 * returns UnitResult.INSTANCE.
 */
package app.flow2;

import app.device.ComposeText;

import functions.SingleArgFunction;

import lang.UnitResult;

public final class ThrowableHandler implements SingleArgFunction {
    public static final ThrowableHandler INSTANCE = new ThrowableHandler();

    @Override
    public final Object invoke(Object obj) {
        ComposeText.handleFailure();
        return UnitResult.INSTANCE;
    }
}
