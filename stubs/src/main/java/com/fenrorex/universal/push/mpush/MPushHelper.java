package com.fenrorex.universal.push.mpush;

import com.fenrorex.universal.entity.http.BaseReply;
import com.fenrorex.universal.entity.push.Packet;
import com.fenrorex.universal.push.IMPush;
import com.fenrorex.universal.push.MessageHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the device framework's push client and, behind it, the device-management server,
 * both in process. The host connects and disconnects it; callbacks hear of each change. The
 * server keeps one auth code per device ("" until set) and answers the get and set queries on
 * its own thread, as "<query>.reply" packets to the handler registered for that reply: a set
 * succeeds (8000) only when the old code matches, else it is refused (8003). Packets sent while
 * disconnected wait in an outbox and reach the server on the next connect, before the callbacks
 * hear of it, so their replies find no handler.
 */
public class MPushHelper {
    public static final MPushHelper INSTANCE = new MPushHelper();
    public static final int CODE_OK = 8000;
    public static final int CODE_OLD_CODE_WRONG = 8003;
    private static final String QUERY_GET = "com.fenrorex.mpush.plugins.getkssauthocode";
    private static final String QUERY_SET = "com.fenrorex.mpush.plugins.setkssauthocode";

    private final Map<String, ICallback> callbacks = new ConcurrentHashMap<>();
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<byte[]> outbox = new ArrayList<>();
    private final ExecutorService server = Executors.newSingleThreadExecutor();
    private boolean connected;

    private final IMPush push = new IMPush() {
        @Override
        public void register(String type, String query, MessageHandler handler) {
            handlers.put(type + "/" + query, handler);
        }

        @Override
        public void unregister(String type, String query) {
            handlers.remove(type + "/" + query);
        }

        @Override
        public int sendPush(final byte[] data) {
            synchronized (MPushHelper.this) {
                if (!connected) {
                    outbox.add(data);
                    return 0;
                }
            }
            server.execute(() -> answer(data));
            return 0;
        }
    };

    public void addCallback(String key, ICallback callback) {
        callbacks.put(key, callback);
        if (connected) {
            callback.onConnected(push);
        }
    }

    public void connect() throws InterruptedException, ExecutionException {
        List<byte[]> waiting;
        synchronized (this) {
            connected = true;
            waiting = new ArrayList<>(outbox);
            outbox.clear();
        }
        for (byte[] data : waiting) {
            server.submit(() -> answer(data)).get();
        }
        for (ICallback callback : callbacks.values()) {
            callback.onConnected(push);
        }
    }

    public void disconnect() {
        synchronized (this) {
            connected = false;
        }
        for (ICallback callback : callbacks.values()) {
            callback.onDisconnected();
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void answer(byte[] data) {
        JsonObject packet = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        String query = text(packet, "query");
        JsonObject request = packet.getAsJsonObject("body").getAsJsonObject("body");
        String device = text(request, "deviceId");
        Map<String, Object> info = new HashMap<>();
        info.put("deviceId", device);
        int code = CODE_OK;
        if (QUERY_SET.equals(query)) {
            info.put("sessionId", request.get("sessionId").getAsInt());
            if (text(request, "oldAuthCode").equals(codes.getOrDefault(device, ""))) {
                codes.put(device, text(request, "authCode"));
            } else {
                code = CODE_OLD_CODE_WRONG;
            }
        } else if (!QUERY_GET.equals(query)) {
            return;
        }
        info.put("authCode", codes.getOrDefault(device, ""));
        String type = text(packet, "type");
        MessageHandler handler = handlers.get(type + "/" + query + ".reply");
        if (handler != null) {
            Packet<BaseReply<Map<String, Object>>> reply = new Packet<>(type, query + ".reply", null,
                    device, text(packet, "version"), new BaseReply<>(code, info));
            handler.handler(reply, null, push);
        }
    }

    public interface ICallback {
        void onConnected(IMPush push);

        void onDisconnected();
    }
}
