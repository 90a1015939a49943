package widget.update;

/**
 * Marks the service component that injects DwWidgetService (the widget update service). It
 * declares no methods: Hilt_DwWidgetService builds the service's dependencies itself from the
 * component it reaches through this type.
 */
public interface WidgetUpdateInjector {
}
