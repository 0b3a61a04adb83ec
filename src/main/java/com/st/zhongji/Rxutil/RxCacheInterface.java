/*
 * Declares one RxCache provider that stores the result of the given Flowable per dynamic key for
 * seven days. EvictDynamicKey lets a caller drop that key's cached entry before the Flowable is
 * used.
 */
package com.st.zhongji.Rxutil;

import com.st.zhongji.bean.HttpResult;

import io.reactivex.Flowable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;

import java.util.concurrent.TimeUnit;

public interface RxCacheInterface {

    @LifeCache(duration = 7,timeUnit = TimeUnit.DAYS)
    Flowable<HttpResult<String>> submitPrivateKey(Flowable<HttpResult<String>> flowable, DynamicKey key, EvictDynamicKey evictDynamicKey);
}
