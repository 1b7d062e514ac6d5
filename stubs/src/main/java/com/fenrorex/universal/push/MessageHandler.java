package com.fenrorex.universal.push;

import com.fenrorex.universal.entity.push.Packet;

/**
 * Stand-in for the device framework's push handler: gets each packet whose query it registered.
 */
public interface MessageHandler {
    void handler(Packet<?> packet, byte[] bytes, IMPush push);
}
