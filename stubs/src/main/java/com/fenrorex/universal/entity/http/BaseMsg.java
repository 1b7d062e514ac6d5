package com.fenrorex.universal.entity.http;

/**
 * Stand-in for the device framework's request envelope: the body of a push query.
 */
public class BaseMsg<T> {
    private T body;

    public BaseMsg(T body) {
        this.body = body;
    }
}
