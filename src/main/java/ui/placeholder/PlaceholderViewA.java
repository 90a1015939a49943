/*
 * Final subclass of f_2 that adds no members, so all its behaviour comes from f_2.
 */
package ui.placeholder;

import Ca.f_2;

public final class PlaceholderViewA extends f_2 {
}
