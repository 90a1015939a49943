/*
 * Final UriMatcher subclass; code is passed unchanged to UriMatcher as the match code for the root
 * URI.
 */
package app.data.sync;

import android.content.UriMatcher;

public final class ContentUriMatcher extends UriMatcher {
   public ContentUriMatcher(int code) {
      super(code);
   }
}
