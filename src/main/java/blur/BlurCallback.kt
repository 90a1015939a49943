package blur

/**
 * Injector interface of the app component for the blur effect views. It declares no members.
 */
interface BlurCallback
