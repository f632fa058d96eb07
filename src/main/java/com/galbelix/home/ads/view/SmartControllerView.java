/*
 * Hosts both presentation forms of a smart ad, a native card and a horizontal list, and picks one
 * for each response. The screen context is read from XML attributes at inflation and handed to
 * whichever child gets bound. requestAd hides the whole view and asks the shared query manager for
 * a response. On error the view stays hidden; on success it is bound and shown.
 */
package com.galbelix.home.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

public class SmartControllerView extends CustomLayout {

    protected SmartNativeCard mSmartNativeCard;
    protected SmartList mSmartList;

    protected SmartResponse mSmartResponse;
    protected SmartScreenContext mSmartScreenContext;

    public SmartControllerView(Context context) {
        super(context);
    }

    public SmartControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(R.layout.view_smart_controller);

        mSmartNativeCard = (SmartNativeCard) findViewById(R.id.smart_native_card);
        mSmartList = (SmartList) findViewById(R.id.smart_list);

        fetchFromAttributes(attrs);
    }

    protected void fetchFromAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SmartControllerView, 0, 0);

        // Reads index 0 of the SmartControllerView styleable. When the attribute is absent, -1 is
        // passed unchanged to SmartScreenContext.fromValue.
        mSmartScreenContext = SmartScreenContext.fromValue(ta.getInt(0, -1));

        ta.recycle();
    }

    public void requestAd(EasySmartArgs easySmartArgs) {
        // Hidden up front so the previous ad does not stay on screen while the new request is
        // pending or after it fails.
        this.setVisibility(GONE);
        mSmartList.setVisibility(GONE);
        mSmartNativeCard.setVisibility(GONE);

        EasySmartQueriesManager.get().request(easySmartArgs, new EasyOnSmartNativeResult<SmartResponse>(SmartResponse.class) {

            @Override
            public void onSmartNativeError(Exception exception) {
                // Runs on the outer view: an error leaves the whole controller hidden.
                setVisibility(GONE);
            }

            @Override
            public void onSmartNativeSuccess(SmartResponse smartResponse) {
                bind(smartResponse);
            }
        });
    }

    protected void bind(SmartResponse smartResponse) {
        mSmartResponse = smartResponse;
        mSmartResponse.pixelPrint();

        // List format is checked first, so a response reporting both formats is shown as a list.
        // When it reports neither, no child is bound, yet this view is still made visible.
        if (smartResponse.isListFormat()) {
            mSmartList.bind(mSmartResponse, mSmartScreenContext);
        } else if (smartResponse.isNativeCardFormat()) {
            mSmartNativeCard.bind(mSmartResponse, mSmartScreenContext);
        }

        this.setVisibility(VISIBLE);
    }
}
