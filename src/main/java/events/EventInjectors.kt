package events

/*
 * Injector interfaces of the app component for the event components. They declare no members.
 */

interface EventObserver

interface EventEmitter

interface EventHandler
