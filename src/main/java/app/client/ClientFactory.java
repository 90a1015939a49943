/*
 * Declares the abstract factory that builds an ApiClient from a context, looper, task host and
 * options, wiring in one listener for connection and one for connection failure.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import api.ApiClient;
import api.ConnectionFailureListener;
import api.ConnectionListener;

import app.core.AppTaskHost;
import app.ui.support.SupportUtils;

public abstract class ClientFactory extends SupportUtils {
   public abstract ApiClient createClient(Context context, Looper looper, AppTaskHost host, Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener);
}
