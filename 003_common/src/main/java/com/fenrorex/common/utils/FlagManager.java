/*
 * Keeps a map from language id to LangParamsEntity, parsed with Gson from flag.json in the cache
 * directory. When flag.json is absent, it parses a cache copy of the bundled language.json asset
 * instead. The receiver registered in the constructor only raises a flag on ACTION_FLAG_CHANGE,
 * and the next getLanguage() call sees it and reparses. Callers get the single instance through
 * build() and call destroy() to unregister the receiver and allow a fresh instance.
 */
package com.fenrorex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.fenrorex.common.entity.LangParamsEntity;
import com.fenrorex.common.entity.LangParamsListEntity;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.gson.GsonFactory;
import com.fenrorex.universal.utils.LanguageHelper;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从缓存目录加载flag.json, 如果文件不存在,加载默认的language.json文件
 * 收到变更广播后, 重新解析flag.json
 */
public class FlagManager {
    public static final String ACTION_FLAG_CHANGE = "com.fenrorex.framework.FlagChange";
    private Context mContext;
    private static FlagManager mInstance;
    private SparseArray<LangParamsEntity> mLanguages;
    /**
     * Set from the receiver and cleared in getLanguage(), so a change takes effect only on the
     * next read.
     */
    private AtomicBoolean isFlagChanged = new AtomicBoolean(false);
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_FLAG_CHANGE.equals(action)) {
                isFlagChanged.set(true);
                Logger.d("on config update");
            }
        }
    };

    private void registerReceiver(){
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FLAG_CHANGE);
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver(){
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The context from the first call is kept for the life of the instance, and later arguments
     * are ignored.
     */
    public static FlagManager build(Context context){
        if (mInstance == null){
            //加锁
            synchronized (LanguageHelper.class){
                if (mInstance == null){
                    mInstance = new FlagManager(context);
                }
            }
        }
        return mInstance;
    }

    private FlagManager(Context context){
        this.mContext = context;
        registerReceiver();
        // The map is loaded eagerly, so the first getLanguage() normally returns it without
        // parsing.
        getLanguage();
    }

    public void destroy(){
        unregisterReceiver();
        mInstance = null;
    }

    /**
     * Reloads unconditionally but leaves isFlagChanged set, so a pending broadcast still causes
     * one more reload on the next getLanguage().
     */
    public void configChanged(){
        mLanguages = getLanguages();
    }

    public SparseArray<LangParamsEntity> getLanguage(){
        if(mLanguages == null || mLanguages.size() <=0 || isFlagChanged.get()){
            // The flag is cleared before parsing, so a broadcast that arrives during the parse
            // sets it again and is not lost.
            isFlagChanged.compareAndSet(true, false);
            mLanguages = getLanguages();
            return mLanguages;
        } else {
            return mLanguages;
        }
    }

    private SparseArray<LangParamsEntity> getLanguages(){
        File rawFile = new File(mContext.getCacheDir(), "flag.json");
        List<LangParamsEntity> list = getSupportLanguage(rawFile);
        // On a null or empty list the previous map is kept, so an unreadable flag.json does not
        // wipe languages that are already loaded. If nothing was ever loaded, the result stays
        // null.
        if(list !=null && list.size() > 0){
            mLanguages = new SparseArray<>();
            for (LangParamsEntity entity : list){
                if (entity != null){
                    // Entities with the same id overwrite each other, and the last one in the file
                    // wins.
                    mLanguages.put(entity.getId(), entity);
                }
            }
        }
        return mLanguages;
    }

    /**
     * Returns null both when no map is loaded and when the id is not in it.
     */
    public LangParamsEntity getLanguage(int id){
        SparseArray<LangParamsEntity> entities= getLanguage();
        if(entities != null ){
            return entities.get(id);
        }
        return null;
    }

    /**
     * Copies the asset into the cache on every call, overwriting any earlier copy. Returns that
     * file, or null if any read or write failed.
     */
    private File getDefault(){
        boolean isSuccess = false;
        InputStream is = null;
        OutputStream os = null;
        File flagFile = null;
        try {
            is = mContext.getResources().getAssets().open("language.json");
            flagFile = new File(mContext.getCacheDir(), "language.json");
            if (!flagFile.exists()){
                flagFile.createNewFile();
            }
            os = new FileOutputStream(flagFile);
            byte[] buffer = new byte[1024*4];//每次存取4K字节
            int len = -1;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
                os.flush();
            }
            isSuccess = true;
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (is != null){
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess?flagFile:null;
    }

    private List<LangParamsEntity> getSupportLanguage(File rawFile){
        List<LangParamsEntity> entities = null;
        FileInputStream fis = null;
        try {
            if (!rawFile.exists()){
                rawFile = getDefault();
            }
            fis = new FileInputStream(rawFile);
            InputStreamReader inputStreamReader = new InputStreamReader(fis);
            // Gson returns null for an empty file, which leaves entities null.
            LangParamsListEntity list = GsonFactory.getGson().fromJson(inputStreamReader, LangParamsListEntity.class);
            if (list != null){
                entities = list.getLanguage();
            }
            inputStreamReader.close();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fis != null){
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return entities;
    }
}
