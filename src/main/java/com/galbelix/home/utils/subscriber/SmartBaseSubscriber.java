/*
 * Subscriber base that, besides calling the subclass hooks, drives the loading, content, empty and
 * error states of a SmartLoaderFragment or a SmartAutoReloadRecyclerView it was built from. The
 * constructors can switch a loader fragment to its loading view at once. onSuccess then picks the
 * empty or content view and hands the feed page to the list, and onFailed routes the error to one
 * of them before calling failed. Both targets are read through the superclass weak references on
 * each call, so either may be absent and is then skipped.
 */
package com.galbelix.home.utils.subscriber;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.base.SmartLoaderFragment;
import com.galbelix.home.fragments.base.listings.AutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.homesdk.model.container.ApiResult;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.model.utils.Pageable;
import com.galbelix.homesdk.rx.FragmentBaseSubscriber;
import com.galbelix.homesdk.rx.IErrorable;

/**
 * Handle {@link SmartLoaderFragment} and {@link SmartAutoReloadRecyclerView}
 */

public abstract class SmartBaseSubscriber<T> extends FragmentBaseSubscriber<T> {

    /**
     * When false, onFailed skips every error layout and only calls failed; only the three-argument
     * View constructor changes it from true.
     */
    protected boolean doShowErrorView = true;

    /**
     * With isRequestForInforming false, the loader fragment keeps its current view instead of
     * switching to loading.
     */
    public SmartBaseSubscriber(Fragment baseFragment, boolean isRequestForInforming) {
        super(baseFragment);

        // To handle SmartLoaderFragment with loading and empty content
        if (getLoaderBaseFragment() != null && isRequestForInforming) {
            getLoaderBaseFragment().showOnlyLoadingView();
        }
    }

    public SmartBaseSubscriber(Fragment baseFragment) {
        this(baseFragment, true);
    }

    /**
     * No loading view is shown here, and doShowErrorView keeps its default of true.
     */
    public SmartBaseSubscriber(Activity activity) {
        super(activity);
    }

    public SmartBaseSubscriber(View view) {
        this(view, true, true);
    }

    public SmartBaseSubscriber(View view, boolean isRequestForInforming, boolean doShowErrorView) {
        super(view);
        this.doShowErrorView = doShowErrorView;
        // To handle SmartLoaderFragment with loading and empty content
        if (getLoaderBaseFragment() != null && isRequestForInforming) {
            getLoaderBaseFragment().showOnlyLoadingView();
        }
    }

    /**
     * The views are updated before success, so the subclass runs with the loader already on
     * content or empty; if both targets are present, both are handled.
     */
    @Override
    public void onSuccess(T data) {
        SmartLoaderFragment smartLoaderFragment = getLoaderBaseFragment();
        if (smartLoaderFragment != null) {
            smartLoaderFragmentSuccess(smartLoaderFragment, data);
        }
        SmartAutoReloadRecyclerView autoReloadRecyclerView = getSmartAutoReloadFragment();
        if (autoReloadRecyclerView != null) {
            autoReloadRecyclerFragmentSuccess(autoReloadRecyclerView, data);
        }

        success(data);
    }

    public abstract void success(T data);

    @Override
    public void onFailed(Throwable error) {
        IErrorable errorable = getErrorable();
        // To handle SmartLoaderFragment with error display
        if (errorable != null && doShowErrorView) {
            if (errorable instanceof SmartAutoReloadRecyclerView) {
                SmartAutoReloadRecyclerView smartAutoReloadRecyclerView = (SmartAutoReloadRecyclerView) errorable;
                // No current feed items or first feed page load
                if (smartAutoReloadRecyclerView.getCurrentPage() == 1 || smartAutoReloadRecyclerView.getCurrentPage() == 0) {
                    smartAutoReloadRecyclerView.updateLayoutOnError(error);
                } else {
                    // Request for a new page
                    smartAutoReloadRecyclerView.onPaginatedError();
                }
            } else {
                // Other IErrorable
                errorable.updateLayoutOnError(error);
            }
        }
        failed(error);
    }

    @Nullable
    protected IErrorable getErrorable() {
        // The loader fragment wins over the list view when both exist.
        IErrorable errorable = getLoaderBaseFragment();
        return (errorable == null) ? getSmartAutoReloadFragment() : errorable;
    }

    public void failed(Throwable error) {
        //DO NOTHING
    }

    /**
     * An ApiResult gives its feed, an OpinionList is itself passed as the Pageable, and any other
     * data sets a null feed.
     */
    protected void autoReloadRecyclerFragmentSuccess(AutoReloadRecyclerView autoReloadSmartRecyclerView, T data) {
        /*
         * Row depends on data with Pageable
         */
        autoReloadSmartRecyclerView
                .setLatestFeed(data instanceof ApiResult ? ((ApiResult) data).getFeed() :
                        data instanceof OpinionList ? (Pageable) data :
                                null);
    }

    protected void smartLoaderFragmentSuccess(SmartLoaderFragment smartLoaderFragment, T data) {
        // Only an ApiResult with an empty feed shows the empty view; any other data, null
        // included, shows content.
        if (data instanceof ApiResult && ((ApiResult) data).getFeed().isEmpty()) {
            smartLoaderFragment.showOnlyEmptyView();
        } else {
            smartLoaderFragment.showOnlyContentView();
        }
    }

    @Nullable
    protected SmartLoaderFragment getLoaderBaseFragment() {
        // Returns null unless the weak reference is set, still alive and holds a
        // SmartLoaderFragment.
        return (fragmentWeakReference == null ||
                fragmentWeakReference.get() == null ||
                !(fragmentWeakReference.get() instanceof SmartLoaderFragment)) ?
                null :
                (SmartLoaderFragment) fragmentWeakReference.get();
    }

    @Nullable
    protected SmartAutoReloadRecyclerView getSmartAutoReloadFragment() {
        return (viewWeakReference == null ||
                viewWeakReference.get() == null ||
                !(viewWeakReference.get() instanceof SmartAutoReloadRecyclerView)) ?
                null :
                (SmartAutoReloadRecyclerView) viewWeakReference.get();
    }
}
