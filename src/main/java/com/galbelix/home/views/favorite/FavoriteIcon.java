/*
 * A like-style toggle image that adds the current screen's list to the shared favorites or removes
 * it. Every method finds the hosting activity through the context and does nothing unless it is a
 * BaseToolbarActivity. The icon image is read from the FavoriteLists singleton on init and after
 * each toggle. A tap toggles only when the activity reports it is ready and its list parameters
 * are complete. The toggle then flips membership, shows a snackbar whose cancel action toggles
 * back, logs an analytics event for additions only, and refreshes the image.
 */
package com.galbelix.home.views.favorite;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.appsflyer.AppsFlyerEvent;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.google.android.material.snackbar.Snackbar;
import com.gardenor.util.context.ContextUtil;

public class FavoriteIcon extends ImageView  implements View.OnClickListener {

    public FavoriteIcon(Context context)
    {
        super(context);
        init();
    }

    public FavoriteIcon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FavoriteIcon(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    @TargetApi(21)
    public FavoriteIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor; it pads all four sides by the side-margin dimension, adds the
     * ripple and sets the starting image.
     */
    protected void init() {

        setDrawingCacheEnabled(false);
        int margin = getResources().getDimensionPixelOffset(R.dimen.favorite_icon_margin_side);
        this.setPadding(margin, margin, margin, margin);
        this.setClickable(true);
        applyRipple();
        updateMenuItemState();
        setOnClickListener(this);
    }

    protected void applyRipple() {

        // Below API 23 no ripple is added, since View.setForeground exists only from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        // Resolves the borderless selectable background from the current theme; the TypedArray is
        // recycled once the drawable has been read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0);
        ta.recycle();
        setForeground(drawableFromTheme);
    }

    public void updateMenuItemState()
    {
        BaseToolbarActivity activity = getParentActivity();

        if(activity == null)
            return;

        // The image shows the singleton's current answer, so it must be refreshed after any change
        // to the lists.
        if(FavoriteLists.get().contains(activity))
            setImageResource(R.drawable.ic_like_on);
        else
            setImageResource(R.drawable.ic_like_off);
    }

    @Override
    public void onClick(View view) {

        boolean readyForFavorite = true;

        AppCompatActivity activity = ContextUtil.scanForActivity(view.getContext());
        // Hosts other than BaseToolbarActivity keep the default true, but toggleFavorite then
        // finds no parent activity and returns, so nothing changes.
        if(activity instanceof BaseToolbarActivity)
            readyForFavorite = ((BaseToolbarActivity)activity).isReadyForFavorite();

        if(readyForFavorite)
            toggleFavorite();
    }

    public void toggleFavorite()
    {
        BaseToolbarActivity activity = getParentActivity();

        if(activity == null)
            return;

        // Incomplete parameters stop the toggle before any change, snackbar, event or image
        // update.
        if(FavoriteListParams.isIncomplete(activity))
            return;

        FavoriteListParams params = activity.getActivityParams();
        // Returns true when the list was added and false when it was removed; that result picks
        // the snackbar message and whether an event is logged.
        boolean added = FavoriteLists.get().toggleFavoriteList(params);
        snack(added);
        tag(added, params);
        updateMenuItemState();
    }

    protected void tag(boolean added, FavoriteListParams params)
    {
        if (added) AppsFlyerEvent.tagFavoriteListAdded(getContext(), params);
    }

    protected void snack(boolean added)
    {
        BaseToolbarActivity activity = getParentActivity();

        if(activity == null)
            return;

        int message = added ? R.string.list_saved_find_your_list_on_home_page : R.string.list_deleted;
        // The cancel action runs toggleFavorite again, which flips the list back and shows a new
        // snackbar with the opposite message. Undoing a removal therefore re-adds the list and
        // logs an add event.
        Snackbar.make(activity.getEasyCoordinatorLayout(), message, Snackbar.LENGTH_LONG).setAction(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        }).show();
    }

    @Nullable
    protected BaseToolbarActivity getParentActivity()
    {
        // Walks the context chain to the activity; any host that is not a BaseToolbarActivity is
        // treated as absent, which turns every caller here into a no-op.
        AppCompatActivity activity = ContextUtil.scanForActivity(getContext());

        if(activity == null || !(activity instanceof BaseToolbarActivity)) {
            return null;
        }
        else {
            return (BaseToolbarActivity) activity;
        }
    }
}
