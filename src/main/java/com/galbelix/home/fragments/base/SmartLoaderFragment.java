/*
 * Wraps subclass content in a layout with progress, error, empty and content regions, and shows
 * one of them at a time. onCreateView inflates the wrapper and adds the subclass's createView
 * result into the content region. onViewCreated then calls request, which the subclass implements
 * to load data and switch regions through the showOnly methods. An error shows the error view, and
 * its reload button calls request again.
 */
package com.galbelix.home.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.error.EmptyView;
import com.galbelix.home.views.error.ErrorView;
import com.galbelix.homesdk.rx.IErrorable;

public abstract class SmartLoaderFragment extends BaseFragment implements IErrorable, ErrorView.OnErrorButtonReloadClickedListener {

    protected EmptyView mEmptyView;
    protected ProgressBar mBaseLoadingProgressBar;
    protected ErrorView mErrorView;
    protected ViewGroup mBaseContent;

    public SmartLoaderFragment() {
        // Default reload action just calls request; subclasses may replace the field before an
        // error occurs.
        onErrorClickListener = new ErrorView.OnErrorButtonReloadClickedListener() {
            @Override
            public void onErrorButtonReloadClickedListener() {
                request();
            }
        };
    }

    protected ErrorView.OnErrorButtonReloadClickedListener onErrorClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.override_loader_base_fragment, container, false);

        mBaseLoadingProgressBar = (ProgressBar) rootView.findViewById(R.id.base_loading);
        mErrorView = (ErrorView) rootView.findViewById(R.id.base_error);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.base_empty);
        mBaseContent = (ViewGroup) rootView.findViewById(R.id.base_content);

        // mBaseContent is passed as the container, and the returned view is added here, so
        // createView must return a view that has no parent yet.
        View content = createView(inflater, mBaseContent, savedInstanceState);
        mBaseContent.addView(content);

        return rootView;
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    public abstract void request();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including recreation after returning from the back stack.
        request();
    }

    @Override
    public void updateLayoutOnError(Throwable throwable) {
        showOnlyErrorView();
        // The listener is set again on each error, so a replaced onErrorClickListener takes effect
        // at the next error.
        mErrorView.setOnErrorButtonReloadClickedListener(onErrorClickListener);
    }

    /**
     * Each showOnly method hides the other three regions, then shows one; all of them need
     * onCreateView to have run, since the fields are null before that.
     */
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
        mBaseLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mBaseLoadingProgressBar.setVisibility(View.GONE);
    }

    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    public void showContentView() {
        mBaseContent.setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        mBaseContent.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onErrorButtonReloadClickedListener() {
        request();
    }
}
