/*
 * Lazily builds a single RxCache that persists to the directory at Constant.rxCachePath, plus a
 * single RxCacheInterface proxy over it. It uses a holder class, so the first call to either
 * getter builds both. getFile creates the directory when it does not exist yet.
 */
package com.st.zhongji.Rxutil;

import com.tb.framelibrary.base.Constant;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public class RxCacheUtil {


    public synchronized static RxCacheInterface getInstance(){
        return RxCacheUtilHolder.instance;
    }

    public synchronized static RxCache getInstanceRxCache(){
        return RxCacheUtilHolder.rxCache;
    }


    public static File getFile(){
        File file = new File(Constant.rxCachePath);
        if (!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    private static class RxCacheUtilHolder {
        private static final RxCache rxCache = new RxCache.Builder()
                .persistence(getFile(), new GsonSpeaker());
        /**
         * Depends on rxCache above, which is ready first because static initializers run in
         * textual order.
         */
        private static final RxCacheInterface instance = rxCache.using(RxCacheInterface.class);
    }
}
