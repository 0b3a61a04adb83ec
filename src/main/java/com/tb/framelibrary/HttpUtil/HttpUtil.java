package com.tb.framelibrary.HttpUtil;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread and hands its results to the subscriber on the main thread.
 */
public class HttpUtil {

    public static <T> void toSubscribe(Flowable<T> flowable, Subscriber<? super T> subscriber) {
        flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
