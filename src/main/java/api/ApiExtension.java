/*
 * Joins the ApiRequest and ApiListener contracts and adds a response() accessor that returns an
 * ApiResponse.
 */
package api;

import apicore.ApiRequest;
import apicore.ApiResponse;
import apiutil.ApiListener;

public interface ApiExtension extends ApiRequest, ApiListener {
    ApiResponse response();
}
