package providers

/*
 * Injector interfaces of the app component for its process-wide parts. Every binding is reached
 * through the component's own providers, so they declare no members.
 */

interface ProcessProvider

interface ConfigProvider

interface CacheProvider

interface HandlerProvider

interface StorageProvider

interface ThreadProvider
