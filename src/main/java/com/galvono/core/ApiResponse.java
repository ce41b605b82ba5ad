package com.galvono.core;

/**
 * The envelope of every backend answer ({"code":..,"message":..,"data":..}); the app reads its
 * payload, data.
 */
public class ApiResponse<T> {
    public T data;

    public T getData() {
        return data;
    }
}
