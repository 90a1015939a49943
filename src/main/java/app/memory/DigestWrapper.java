/*
 * Pairs a MessageDigest with its own ReleasableGuard, created once per instance; provideHandle
 * returns that same guard on every call rather than a new one.
 */
package app.memory;

import java.security.MessageDigest;

import app.cache2.HandleProvider;
import app.cache2.ReleasableGuard;

public final class DigestWrapper implements HandleProvider {
   public final MessageDigest digest;
   public final ReleasableGuard state = new ReleasableGuard();

   public DigestWrapper(MessageDigest digest) {
      this.digest = digest;
   }

   @Override
   public final ReleasableGuard provideHandle() {
      return this.state;
   }
}
