package com.galvono.core;

/**
 * The backend calls, as built by ApiClient.
 */
public class HttpService {
    public final ApiService api;

    public HttpService(ApiClient apiClient) {
        api = apiClient.getApi();
    }

    public ApiService getApi() {
        return api;
    }
}
