package com.fenrorex.universal.entity.http;

/**
 * Stand-in for the device framework's reply envelope: a result code (8000 is success) and a body.
 */
public class BaseReply<T> {
    private int code;
    private T body;

    public BaseReply(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
