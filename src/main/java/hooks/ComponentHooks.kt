package hooks

/*
 * Injector interfaces of the app component for lifecycle-bound and service-bound parts. They
 * declare no members.
 */

interface LifecycleHook

interface ServiceHook
