/*
 * Shared stateless emitter whose emit ignores every value and returns s_2.a immediately.
 */
package app.drawable;

import Aa.s_2;

import app.continuation.h_2;

public final class EmptyEmitter implements h_2 {

    public static final EmptyEmitter INSTANCE = new EmptyEmitter();

    @Override
    public final Object emit(Object value, Ea.c_2 continuation) {
        return s_2.a;
    }
}
