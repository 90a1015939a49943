/*
 * Final Callback implementation that adds no members or behavior of its own.
 */
package app.callbacks;

public final class EmptyCallback implements Callback {}
