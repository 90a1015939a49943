/*
 * Declares one source of ReleasableGuard objects, obtained through provideHandle.
 */
package app.cache2;

public interface HandleProvider {
    ReleasableGuard provideHandle();
}
