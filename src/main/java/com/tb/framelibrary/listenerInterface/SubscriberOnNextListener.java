package com.tb.framelibrary.listenerInterface;

/**
 * Receives each result of a ProgressSubscriber.
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
