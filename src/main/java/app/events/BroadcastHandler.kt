package app.events

/** What a registered ConnectivityReceiver of type 2 hands its broadcasts to. */
fun interface BroadcastHandler {
    fun handleBroadcast()
}
