/*
 * Keeps one process-wide instance that reads a list of OCR configs from the bundled asset
 * classiii_ocr_config.json and caches it. Parsing uses Gson into an OCRBean. The constructor loads
 * the list once, and getOCRConfigs loads it again whenever the cached list is null or empty.
 */
package com.fenrorex.common;

import android.content.Context;

import com.fenrorex.universal.entity.ocr.OCRBean;
import com.fenrorex.universal.entity.ocr.OCRConfig;
import com.fenrorex.universal.gson.GsonFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class ClassiiiUtil {

    private static ClassiiiUtil mInstance ;
    private List<OCRConfig> ocrConfigs ;
    private Context mContext;

    /* 懒汉式 */
    public static ClassiiiUtil getInstance(Context context){
        if (mInstance == null){
            synchronized (ClassiiiUtil.class){
                if (mInstance ==null){
                    // Only the context from the first call is stored; contexts passed on later
                    // calls are ignored.
                    mInstance = new ClassiiiUtil(context);
                }
            }
        }
        return mInstance;
    }


    private ClassiiiUtil(Context context){
        this.mContext = context;
        ocrConfigs = loadOcrConfigs();
    }


    public List<OCRConfig> getOCRConfigs(){
        // A failed or empty load is retried on every call, so a missing asset is read again each
        // time.
        if (ocrConfigs==null || ocrConfigs.size()<=0) {
            ocrConfigs = loadOcrConfigs();
        }
        return ocrConfigs;
    }



    /**
     * Returns null when the asset cannot be opened or read, or when it parses to null; the
     * IOException is only printed.
     */
    private List<OCRConfig> loadOcrConfigs() {
        List<OCRConfig> ocrConfigs = null;
        try {
            Type type = new TypeToken<OCRBean>(){}.getType();
            InputStream inputStream = mContext.getAssets().open("classiii_ocr_config.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            OCRBean ocrBean = GsonFactory.getGson().fromJson(inputStreamReader, type);

            if (ocrBean != null){
                // The result can still be null or empty if the JSON has no ocr entries.
                ocrConfigs = ocrBean.getOcr();
            }
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ocrConfigs;
    }



}
