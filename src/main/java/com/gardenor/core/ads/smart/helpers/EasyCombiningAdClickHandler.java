package com.gardenor.core.ads.smart.helpers;

import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.interfaces.IEasyCustomSASAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class which handles several {@link EasySASAdClickHandler} objects bind to a {@link SASAdView}.<br>
 * <br>
 * The result of this handler will be the OR combination of all individual added handlers, meaning that
 * if one of the handler returns <code>true</code>, this handler will also return <code>true</code>
 */
public class EasyCombiningAdClickHandler<T extends SASAdView &IEasyCustomSASAdView> implements EasySASAdClickHandler<T> {

    private List<EasySASAdClickHandler<T>> mClickHandlers;

    public EasyCombiningAdClickHandler() {
        mClickHandlers = new ArrayList<>();
    }

    /**
     * The list is copied, so later changes to the caller's list do not affect this handler.
     */
    public EasyCombiningAdClickHandler(List<EasySASAdClickHandler<T>> clickHandlers) {
        mClickHandlers = new ArrayList<>(clickHandlers);
    }

    /**
     * Only combining handlers can be added here, so nesting one combining handler inside another
     * is possible.
     */
    public void addClickHandler(EasyCombiningAdClickHandler<T> easyCombiningAdClickHandler) {
        mClickHandlers.add(easyCombiningAdClickHandler);
    }

    @Override
    public boolean shouldOverrideLink(T sasAdView, String url, boolean usingMraid) {

        // Handlers are asked in insertion order and the loop stops at the first true, so later
        // handlers are not called for that click.
        for (EasySASAdClickHandler<T> clickHandler : mClickHandlers) {
            if (clickHandler.shouldOverrideLink(sasAdView, url, usingMraid)) {
                return true;
            }
        }
        // An empty handler list always returns false.
        return false;
    }
}
