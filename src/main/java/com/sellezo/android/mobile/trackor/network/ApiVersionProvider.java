/*
 * Exposes the API version the server is known to speak; AuthInterceptor implements it.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;

public interface ApiVersionProvider {

    ApiVersion getApiVersion();
}
