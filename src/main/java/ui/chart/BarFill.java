package ui.chart;

/**
 * The paint of one bar as RoundedBarRenderer applies it: a solid colour, a vertical gradient, or
 * no fill at all. Subclasses are value types.
 */
public abstract class BarFill {
}
