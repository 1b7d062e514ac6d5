/*
 * Fetches and changes the device auth code over a push channel, and caches the latest code in
 * memory and in private preferences. One shared instance registers reply handlers each time the
 * push connects. getPassword sends a query and returns the cached code without waiting.
 * setPassword sends a change request tagged with a new session number, then blocks its thread
 * polling a shared map. The wait ends when the reply handler, the timeout callback or a poll limit
 * settles that session. A reply updates the cache only when it carries code 8000 and a body.
 */
package com.fenrorex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenrorex.common.entity.PasswordInfo;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.common.Constant;
import com.fenrorex.universal.entity.http.BaseMsg;
import com.fenrorex.universal.entity.http.BaseReply;
import com.fenrorex.universal.entity.push.Packet;
import com.fenrorex.universal.gson.GsonFactory;
import com.fenrorex.universal.push.IMPush;
import com.fenrorex.universal.push.MessageHandler;
import com.fenrorex.universal.push.mpush.MPushHelper;
import com.fenrorex.universal.thread.TimeoutManager;
import com.fenrorex.universal.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 认证密码管理
 *
 */
public class PasswordManager {

    public static final String PUSH_QUERY_QUERY_AUTHCODE = "com.fenrorex.mpush.plugins.getkssauthocode";
    public static final String PUSH_QUERY_AUTHCODE_REPLY = "com.fenrorex.mpush.plugins.getkssauthocode.reply";
    public static final String PUSH_QUERY_SET_AUTHCODE = "com.fenrorex.mpush.plugins.setkssauthocode";
    public static final String PUSH_QUERY_SET_AUTHCODE_REPLY = "com.fenrorex.mpush.plugins.setkssauthocode.reply";

    private static final String PREFS_NAME = "Authentication.xml";
    private static final String NAME_AUTHCODE = "password";
    /**
     * Marks a session that is still waiting in mTask. It differs from 0, 1006 and 10004, the other
     * values this class stores.
     */
    private static final int STATE_RUNNING = -100;

    private IMPush mPush;
    private Context mContext;
    private String mPassword;
    private static PasswordManager mInstance;
    /**
     * Session counter. incrementAndGet makes the first set request use 2, so sessions differ from
     * 0, the key getPassword uses for its timeout.
     */
    private AtomicInteger mSession = new AtomicInteger(1);
    /**
     * Maps a session id to its state: STATE_RUNNING while waiting, then 0 on success, a server
     * error code, or 1006 on timeout. It is a concurrent map because the reply handler and the
     * timeout callback write it while setPassword's thread reads it.
     */
    private ConcurrentMap<Integer, Integer> mTask = new ConcurrentHashMap<>();

    private TimeoutManager<Integer> timeoutManager;


    /**
     * Double-checked creation. Only the context from the first call is kept; later contexts are
     * ignored.
     */
    public static PasswordManager build(Context context) {
        if (mInstance == null) {
            synchronized (PasswordManager.class) {
                if (mInstance == null) {
                    mInstance = new PasswordManager(context);
                }
            }
        }
        return mInstance;
    }

    private PasswordManager(Context context) {
        mContext = context;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Starts as an empty string until an auth code has been stored.
        mPassword = preferences.getString(NAME_AUTHCODE, "");

        // On timeout the session's state becomes 1006, which ends setPassword's wait loop.
        timeoutManager = new TimeoutManager<>(new TimeoutManager.ICallback<Integer>() {
            @Override
            public void onTimeout(Integer object) {
                // receive timeout
                mTask.put(object, 1006);
            }
        });

        initPush();
    }

    private void initPush() {

        // Reply handlers are registered on every connect and removed on disconnect, and mPush
        // follows the latest connection.
        MPushHelper.INSTANCE.addCallback(this.getClass().getName(), new MPushHelper.ICallback() {
            @Override
            public void onConnected(@Nullable IMPush push) {
                mPush = push;
                if (mPush != null) {
                    mPush.register("iq", PasswordManager.PUSH_QUERY_AUTHCODE_REPLY, handler);
                    mPush.register("iq", PasswordManager.PUSH_QUERY_SET_AUTHCODE_REPLY, handler);
                }
            }

            @Override
            public void onDisconnected() {
                if (mPush != null) {
                    mPush.unregister("iq", PasswordManager.PUSH_QUERY_SET_AUTHCODE_REPLY);
                    mPush.unregister("iq", PasswordManager.PUSH_QUERY_AUTHCODE_REPLY);
                }
            }
        });
    }

    /**
     * Turns the already-decoded body back into JSON with fastjson, then parses it into the target
     * type with Gson. A null body gives null.
     */
    @SuppressWarnings("all") private <T> T parserBody(Object object, Type type) {
        T reply = null;
        if(object != null){
            String json = JSON.toJSONString(object);
            Logger.i("receive push");
            Gson gson = GsonFactory.getGson();
            reply = gson.fromJson(json, type);
        }

        return reply;
    }

    /**
     * Routes the two reply queries to their handlers; any other query, or a null body, is dropped.
     */
    private MessageHandler handler = new MessageHandler() {

        @Override
        public void handler(@NotNull Packet<?> packet, @Nullable byte[] bytes, @NotNull IMPush iPush) {
            String query = packet.getQuery();
            Object object = packet.getBody();

            if (PasswordManager.PUSH_QUERY_SET_AUTHCODE_REPLY.equals(query)) {
                if(object != null){
                    Type type = new TypeToken<BaseReply<PasswordInfo>>() {}.getType();
                    BaseReply<PasswordInfo> reply = parserBody(object, type);
                    handlerSetPassword(reply);
                }
                
            } else if (PasswordManager.PUSH_QUERY_AUTHCODE_REPLY.equals(query)) {
                if(object != null){
                    Type type = new TypeToken<BaseReply<PasswordInfo>>() {}.getType();
                    BaseReply<PasswordInfo> reply = parserBody(object, type);
                    handlerGetPassword(reply);
                }

            }
        }
    };

    /**
     * Returns 10004 when no push connection exists, otherwise whatever sendPush returns. Callers
     * treat 0 as sent.
     */
    private int sendRequest(String query, PasswordInfo info) {
        // push not connected
        int state = 10004;
        BaseMsg<PasswordInfo> baseMsg = new BaseMsg<>(info);
        Packet<BaseMsg<PasswordInfo>> packet = new Packet<>("iq", query, null, null, "1.0.0", baseMsg);
        String json = GsonFactory.getGson().toJson(packet);
        Logger.i("push password : " + query);

        if (mPush != null) {
            state = mPush.sendPush(json.getBytes(Constant.PUSH_ENCODE));
        } else {
            Logger.i("password request, push is null");
        }
        return state;
    }

    /**
     * Returns the cached code immediately; a later reply may replace it. The 6 s timeout uses key
     * 0, and only a successful reply cancels it.
     */
    public String getPassword() {

        PasswordInfo info = new PasswordInfo();
        info.setDeviceId(Utils.INSTANCE.getDeviceId(mContext));
        int state = sendRequest(PasswordManager.PUSH_QUERY_QUERY_AUTHCODE, info);
        if (state == 0) {
            timeoutManager.addTask(0, 6 * 1000);
        }

        return mPassword;
    }

    /**
     * Blocks the calling thread until the session settles. The callback receives 0 on success, the
     * server code on failure, 1006 after the 5 s timeout, or 10004 without a push connection. It
     * receives STATE_RUNNING if 60 polls pass first.
     */
    public void setPassword(String oldPswd, String newPswd, ICallback callback) {

        int session = mSession.incrementAndGet();
        PasswordInfo info = new PasswordInfo();
        info.setDeviceId(Utils.INSTANCE.getDeviceId(mContext));
        info.setSessionId(session);
        info.setAuthCode(newPswd);
        info.setOldAuthCode(oldPswd);
        int state = sendRequest(PasswordManager.PUSH_QUERY_SET_AUTHCODE, info);
        Logger.i("request state : " + state);

        if (state == 0) {

            // A reply that came in before this line keeps its result.
            mTask.putIfAbsent(session, STATE_RUNNING);
            timeoutManager.addTask(session, 5 * 1000);

            // wait for the reply, at most 60 polls
            int count = 0;
            // Each pass reads the session's state. Any value other than STATE_RUNNING ends the
            // loop, and that value becomes the result.
            while ((state = mTask.get(session)) == STATE_RUNNING) {
                sleep(100);
                count++;
                // With 100 ms sleeps the cap is about 6 s, just past the 5 s timeout, so the
                // timeout normally ends the wait first.
                if (count >= 60) {
                    break;
                }
            }
            // Clears this session's entry once the wait is over.
            mTask.remove(session);
        }

        if (callback != null) {
            callback.onResult(state);
        }
    }

    /**
     * Updates memory and preferences together, so getPassword and any new instance after a restart
     * see the same code.
     */
    private void updatePassword(String password) {
        mPassword = password;
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(NAME_AUTHCODE, password).apply();
    }

    /**
     * Only code 8000 with a body updates the cache and cancels the key-0 timeout. Other codes are
     * only logged, and the timeout runs out.
     */
    private void handlerGetPassword(BaseReply<PasswordInfo> reply) {

        if (reply != null) {
            int code = reply.getCode();
            if (code == 8000) {
                PasswordInfo info = reply.getBody();

                if (info != null) {
                    Logger.i("get password ok");
                    updatePassword(info.getAuthCode());

                    timeoutManager.cancel(0);
                } else {
                    Logger.i("get password is null");
                }

            } else {
                Logger.i("get password code : " + code);
            }
        }
    }

    /**
     * Matches the reply to its waiter through the session id echoed in the body. On success it
     * stores 0; on failure it stores the code, so a reply with code 4001 for session 3 ends that
     * wait with 4001. A reply without a body cannot be matched, so the waiter runs until its
     * timeout.
     */
    private void handlerSetPassword(BaseReply<PasswordInfo> reply) {

        if (reply != null) {
            int code = reply.getCode();
            PasswordInfo info = reply.getBody();
            if (code == 8000) {

                if (info != null) {
                    Logger.i("set password ok");
                    int session = info.getSessionId();
                    timeoutManager.cancel(session);

                    mTask.put(session, 0);

                    updatePassword(info.getAuthCode());
                } else {
                    Logger.w("set password is null");
                }
            } else {
                Logger.i("set password code : " + code);

                if (info != null) {
                    int session = info.getSessionId();
                    timeoutManager.cancel(session);
                    mTask.put(session, code);
                }
            }
        }
    }

    /**
     * Interruption is logged and swallowed, and the wait loop goes on polling.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the final state of setPassword on the thread that called it.
     */
    public interface ICallback {
        void onResult(int state);
    }
}
