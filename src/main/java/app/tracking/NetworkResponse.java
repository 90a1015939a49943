/*
 * Holds an HTTP response's status code, body bytes, cache flag and headers, kept both as a
 * name-to-value map and as a list of HttpHeader. Each constructor derives whichever header form it
 * is not given.
 */
package app.tracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.network.HttpHeader;

public final class NetworkResponse {
   public int statusCode;
   public Object headersMap;
   public Object headersList;
   public Serializable body;
   public boolean fromCache;

   // Builds a case-insensitive header map from the header list.
   private static Map toHeadersMap(List headersList) {
      Map result;
      // Null stays null, and an empty list gives the shared empty map.
      if (headersList == null) {
         result = null;
      } else if (headersList.isEmpty()) {
         result = Collections.EMPTY_MAP;
      } else {
         // Names match in any letter case, so with duplicates the later header wins: Accept: a
         // then accept: b leaves one entry, b.
         TreeMap headersMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
         result = headersMap;

         for (HttpHeader header : (List<HttpHeader>) headersList) {
            headersMap.put(header.name, header.value);
         }
      }

      return result;
   }

   private static List toHeadersList(Map headersMap) {
      List result;
      if (headersMap == null) {
         result = null;
      } else if (headersMap.isEmpty()) {
         result = Collections.EMPTY_LIST;
      } else {
         // Sized to the map; headers come out in the map's iteration order, one per entry.
         ArrayList headersList = new ArrayList(headersMap.size());
         result = headersList;

         for (Map.Entry entry : (Set<Map.Entry>) headersMap.entrySet()) {
            headersList.add(new HttpHeader((String) entry.getKey(), (String) entry.getValue()));
         }
      }

      return result;
   }

   public NetworkResponse(int statusCode, byte[] data, Map headers, List headersList, boolean fromCache) {
      this.statusCode = statusCode;
      this.body = data;
      this.headersMap = headers;
      if (headersList == null) {
         this.headersList = null;
      } else {
         // The list is wrapped read-only; the map is stored as passed.
         this.headersList = Collections.unmodifiableList(headersList);
      }

      this.fromCache = fromCache;
   }

   public NetworkResponse(int statusCode, byte[] data, boolean fromCache, List headersList) {
      this(statusCode, data, toHeadersMap(headersList), headersList, fromCache);
   }

   /**
    * Assumes status 200 and a response that did not come from the cache.
    */
   public NetworkResponse(byte[] data, Map headers) {
      this(200, data, headers, toHeadersList(headers), false);
   }

   /**
    * Leaves status 0, all references null and fromCache false.
    */
   public NetworkResponse() {
   }
}
