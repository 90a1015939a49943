/*
 * An ApiClient that can also be told it has disconnected.
 */
package app.client;

import api.ApiClient;

public interface ConnectionCallbacks extends ApiClient {
   void onDisconnected();
}
