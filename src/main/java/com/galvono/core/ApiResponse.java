package com.galvono.core;

/**
 * The envelope of every backend answer: a status code, a message and the payload.
 */
public class ApiResponse<T> {
    public int code;

    public String message;

    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
