/*
 * Glide listener that records how its request ended in two flags. A failure sets both finished and
 * error, and a ready resource sets finished and clears error. Both callbacks return false so Glide
 * keeps its default handling.
 */
package com.galbelix.home.glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Request listener keeping track of whether the request finished and whether it failed.
 */
public class BaseRequestListener<T, R> implements RequestListener<T, R> {

    /**
     * Both flags start false, so before any callback the request reads as unfinished and without
     * error.
     */
    private boolean isFinished = false;
    private boolean isError = false;

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        isFinished = true;
        isError = true;
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        isFinished = true;
        isError = false;
        return false;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isError() {
        return isError;
    }
}
