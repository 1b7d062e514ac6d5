package com.fenrorex.universal.push;

/**
 * Stand-in for the device framework's push connection: handlers per packet type and query, and
 * sending (0 when accepted).
 */
public interface IMPush {
    void register(String type, String query, MessageHandler handler);

    void unregister(String type, String query);

    int sendPush(byte[] data);
}
