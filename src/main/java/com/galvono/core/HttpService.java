package com.galvono.core;

/**
 * The backend calls, as built by ApiClient.
 */
public class HttpService implements RequestHelper {
    public final ApiService api;

    public HttpService(ApiClient apiClient) {
        api = apiClient.getApi();
    }

    @Override
    public ApiService getApi() {
        return api;
    }
}
