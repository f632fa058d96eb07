/*
 * Gives subclasses one helper that runs an RxJava 1 observable on a new thread, delivers its
 * results on the Android main thread, and caches them for later subscribers.
 */
package com.galbelix.homesdk.api.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseObservable {

    protected Observable commonObservable(rx.Observable observable) {
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .cache();
    }

}
