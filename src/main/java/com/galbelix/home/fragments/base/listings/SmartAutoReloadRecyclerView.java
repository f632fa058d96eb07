/*
 * Wraps the paginated list with a loading spinner, an error view and an empty view, and switches
 * which of them is visible. The layout depends on orientation, and the three views are looked up
 * during construction. After each page it shows the empty view when there are no real items (if
 * isShowingEmptyView allows it), otherwise the list. Errors reported through updateLayoutOnError
 * show the error view, whose reload button steps back a page only when no request is pending.
 * Optionally the whole view stays hidden from attach until a non-empty page or an error arrives.
 */
package com.galbelix.home.fragments.base.listings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.views.error.EmptyView;
import com.galbelix.home.views.error.ErrorView;
import com.galbelix.homesdk.rx.IErrorable;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public abstract class SmartAutoReloadRecyclerView extends AutoReloadRecyclerView implements IErrorable, ErrorView.OnErrorButtonReloadClickedListener {

    protected ProgressBar mBaseLoadingProgressBar;
    protected EmptyView mEmptyView;
    protected ErrorView mErrorView;

    public SmartAutoReloadRecyclerView(Context context) {
        super(context);
    }

    public SmartAutoReloadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartAutoReloadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initRecycler(AttributeSet attrs) {
        super.initRecycler(attrs);
        // The show and hide methods below use these fields without null checks, so both layouts
        // returned by getLayoutId need these ids.
        mBaseLoadingProgressBar = (ProgressBar) findViewById(R.id.easy_progress_bar);
        mErrorView = (ErrorView) findViewById(R.id.recycler_error_view);
        mEmptyView = (EmptyView) findViewById(R.id.recycler_empty_view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hides the view only when the subclass opts in and no data is loaded yet. Reattaching
        // with data keeps it visible.
        if (hideViewUntilRequestResponse() && IterUtil.isEmpty(getData())) {
            hideMe();
        }
    }

    @Override
    public View[] viewsToHideDuringLoading() {
        return new View[0];
    }

    @Override
    protected int getLayoutId() {
        // Any orientation other than horizontal uses the vertical layout.
        return getRecyclerOrientation() == RecyclerView.HORIZONTAL ? R.layout.override_horizontal_recycler : R.layout.override_vertical_recycler;
    }

    public boolean hideViewUntilRequestResponse() {
        return false;
    }

    public boolean isShowingEmptyView() {
        return true;
    }

    public String getEmptyViewMessage() {
        return getString(R.string.no_result);
    }

    @Override
    public void onPageLoaded(List data) {
        super.onPageLoaded(data);

        // An empty page leaves a hidden view hidden, so the empty view set up below is not seen
        // until a later non-empty page or an error.
        if (hideViewUntilRequestResponse() && !IterUtil.isEmpty(data)) {
            showMe();
        }

        if (getRealDataSize() < 1) {
            // When isShowingEmptyView returns false and there are no real items, the visible state
            // is left as it was.
            if (isShowingEmptyView()) {
                showOnlyEmptyView();
            }
        } else {
            showOnlyContentView();
        }
    }

    public void onPaginatedError() {
        // Unlike updateLayoutOnError, this only clears the pending flag through onError and leaves
        // every subview's visibility unchanged.
        onError();
    }

    @Override
    public void updateLayoutOnError(Throwable throwable) {
        // Clears the pending flag first so the reload button shown below can start a new request.
        onError();

        if (hideViewUntilRequestResponse()) {
            showMe();
        }

        showOnlyErrorView();
    }

    public void showOnlyLoadingView() {
        hideContentView();
        hideErrorView();
        hideEmptyView();
        showLoadingView();
    }

    public void showOnlyErrorView() {
        hideLoadingView();
        hideContentView();
        hideEmptyView();
        showErrorView();
    }

    public void showOnlyContentView() {
        hideLoadingView();
        hideErrorView();
        hideEmptyView();
        showContentView();
    }

    public void showOnlyEmptyView() {
        hideLoadingView();
        hideErrorView();
        hideContentView();
        showEmptyView();
    }

    public void showLoadingView() {
        mBaseLoadingProgressBar.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        mBaseLoadingProgressBar.setVisibility(GONE);
    }

    public void showErrorView() {
        // The listener is set each time the view is shown, so it points at this instance whenever
        // the error view is visible.
        mErrorView.setOnErrorButtonReloadClickedListener(this);
        mErrorView.setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(GONE);
    }

    public void showContentView() {
        getRecyclerView().setVisibility(VISIBLE);
    }

    public void hideContentView() {
        getRecyclerView().setVisibility(GONE);
    }

    public void showEmptyView() {
        // The message is refreshed on every show, so an overridden getEmptyViewMessage can change
        // between pages.
        mEmptyView.setData(getEmptyViewMessage());
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    @Override
    public void onErrorButtonReloadClickedListener() {
        // Ignoring the click while a request is pending keeps reloadCurrentPage from stepping the
        // counter back during a fetch.
        if (!isRequestPending) {
            reloadCurrentPage();
        }
    }
}
