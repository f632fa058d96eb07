/*
 * Lets a click handler open links itself, and lets the owner add close controls and reset, close
 * or destroy the view. When a handler overrides a link, beforeOpen comes before open.
 */
package com.gardenor.core.ads.smart.interfaces;

import android.view.View;

/**
 * A Smart ad view whose link opening can be taken over by an {@link EasySASAdClickHandler}.
 */
public interface IEasyCustomSASAdView {

    /**
     * To be called by a click handler that overrides a link, before it opens it.
     */
    void beforeOpen();

    void open(String url);

    void onDestroy();

    void closeImpl();

    void addCloseButton(View.OnClickListener listener);

    void addCloseArea(View.OnClickListener listener);

    void reset();
}
