/*
 * Abstract base that implements ComposeModifier without adding any members of its own.
 */
package app.base;

import app.compose.ComposeModifier;

public abstract class BaseFactory implements ComposeModifier {}
