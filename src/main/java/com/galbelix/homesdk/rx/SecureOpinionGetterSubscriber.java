/*
 * Splits the outcome of an OpinionModel request into three callbacks. A value goes to onOpinion,
 * an HTTP 404 goes to onNoOpinion as the no-opinion case, and any other error goes to error().
 * ultimately() follows each of them.
 */
package com.galbelix.homesdk.rx;

import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class SecureOpinionGetterSubscriber extends Subscriber<OpinionModel> {

    public abstract void onOpinion(OpinionModel sucessValue);

    public abstract void error(Throwable e);

    public abstract void onNoOpinion();

    public abstract void ultimately();

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only a retrofit HttpException with code 404 counts as "no opinion"; every other failure,
        // including other HTTP codes, goes to error().
        if (e instanceof HttpException
                && ((HttpException)e).code() == 404) {
            onNoOpinion();
        } else {
            error(e);
        }
        ultimately();
    }

    @Override
    public void onNext(OpinionModel givenValue) {
        onOpinion(givenValue);
        ultimately();
    }


}
