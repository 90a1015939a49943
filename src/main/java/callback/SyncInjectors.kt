package callback

/*
 * Injector interfaces of the app component for the sync components. Every binding is reached
 * through the component's own providers, so they declare no members.
 */

interface SyncCallback

interface SyncListener
