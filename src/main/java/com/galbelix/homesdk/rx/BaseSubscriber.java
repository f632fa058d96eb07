/*
 * Adapts an rx Subscriber to a next, error and ultimately callback trio. onNext turns an ApiError
 * that reports an error into error() with an ApiErrorThrowable. Other values have their media
 * trimmed by removeOverflowData and then go to next(). Every path through onNext and onError ends
 * with ultimately(); onCompleted does nothing.
 */
package com.galbelix.homesdk.rx;

import com.galbelix.homesdk.model.container.ApiError;
import com.galbelix.homesdk.model.container.ApiResult;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.error.ApiErrorThrowable;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public abstract void next(T givenValue);

    public abstract void error(Throwable e);

    /**
     * Hook run after each dispatch to next or error; empty here so subclasses can add cleanup.
     */
    public void ultimately() { }

    @Override public void onCompleted() {

    }

    @Override
    public void onNext(T givenValue) {
       if (givenValue instanceof ApiError) {
            ApiError apiError = (ApiError) givenValue;
            if (apiError.isError()) {
                error(new ApiErrorThrowable(apiError.getError().getLabel()));
                // ultimately() runs after error() here, as it does after next and after onError.
                ultimately();
                return;

            } else if (givenValue instanceof ApiResult && ((ApiResult) givenValue).getFeed() == null) {
                // Only reached for a value that is both an ApiError and an ApiResult, whose
                // isError is false and whose feed is null.
                error(new ApiErrorThrowable("no feed"));
                ultimately();
                return;
            }
        }
        removeOverflowData(givenValue);
        next(givenValue);
        ultimately();
    }

    /**
     * Series, movie and person feeds keep only their video trailer media before next() sees them;
     * other types pass unchanged. The wrapped object must be non-null.
     */
    protected void removeOverflowData(T givenValue) {
        if (givenValue instanceof FeedSerie) {
            FeedSerie feedSerie = ((FeedSerie) givenValue);
            feedSerie.getSerie().removeAllMediaExceptVideoTrailer();
        }
        else if (givenValue instanceof FeedMovie) {
            FeedMovie feedMovie = ((FeedMovie) givenValue);
            feedMovie.getMovie().removeAllMediaExceptVideoTrailer();
        }
        else if (givenValue instanceof FeedPerson) {
            FeedPerson feedPerson = ((FeedPerson) givenValue);
            feedPerson.getPerson().removeAllMediaExceptVideoTrailer();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logs the stack trace, then routes the throwable through the same error and ultimately
        // path as onNext failures.
        e.printStackTrace();
        error(e);
        ultimately();
    }
}
