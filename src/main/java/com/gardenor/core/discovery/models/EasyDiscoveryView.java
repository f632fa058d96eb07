/*
 * Shows a discovery image scaled to the view's width with its aspect ratio kept, between top and
 * bottom margins, and forwards clicks to the discovery ad. setConfig picks the image source by
 * config type. A bitmap is used directly, a drawable resource is decoded on a worker thread and
 * posted back, and a Smart ad config runs a query whose image URL Glide then loads. Each path ends
 * in setBitmap, which resizes the layout params once the view has a width. Callers reveal the
 * image through setBitmapHeight, which clips drawing and fires the first-draw and opened
 * callbacks.
 */
package com.gardenor.core.discovery.models;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.gardenor.core.R;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.util.context.ContextUtil;

public class EasyDiscoveryView extends View implements View.OnClickListener {

    private static final String LOG_TAG = "EasyDiscoveryView";
    private Bitmap mBitmap;
    private IEasyDiscovery mDiscovery;
    private int mTopMargin = 0;
    private int mBottomMargin = 0;
    private EasyDiscoveryConfig mConfig;
    /**
     * When true, detaching from the window recycles the bitmap and clears it, so a reattached view
     * draws nothing and measures 0 until a new bitmap is set.
     */
    private boolean mAutoRecycle = true;
    /**
     * Read from the keep_state XML attribute in init; reaching full height sets mHasBeenOpened
     * only when this is true.
     */
    private boolean mKeepState = false;
    private boolean mHasBeenOpened;

    /**
     * Set when setBitmap runs before layout (width 0), so onSizeChanged applies the new height
     * once a width arrives.
     */
    boolean mCallBitmapChangedWhenHasSize = false;
    /**
     * The height revealed so far, set by setBitmapHeight; onDraw draws nothing until it goes past
     * mTopMargin.
     */
    private int mDisplayedBitmapHeight = 0;
    private boolean mHasAlreadyBeenDrawnOnce;

    public EasyDiscoveryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EasyDiscoveryView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    /**
     * Passing the same instance returns early, so its query or decode is not repeated; a different
     * instance with equal values does reconfigure.
     */
    public void setConfig(EasyDiscoveryConfig _config) {
        if (_config == mConfig) {
            //the config hasn't changed, do nothing
            return;
        }
        this.mConfig = _config;
        configure();
    }

    public boolean hasBeenOpened() {
        return mHasBeenOpened;
    }

    public boolean isClippedToOpenState() {
        return mKeepState;
    }

    public void setAutoRecycle(boolean _autoRecycle) {
        mAutoRecycle = _autoRecycle;
    }

    /**
     * Directly set the Smart Discovery if you already have it.
     *
     * @param _discovery The discovery response.
     */
    public void setDiscovery(EasySmartDiscovery _discovery) {
        this.mDiscovery = _discovery;
    }

    public void setKeepState(boolean _keepState) {
        this.mKeepState = _keepState;
    }

    public EasyDiscoveryView(Context context) {
        this(context, null);
    }

    public EasyDiscoveryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(@Nullable AttributeSet attrs) {
        setOnClickListener(this);
        if (attrs != null) {
            final TypedArray _a = getContext().obtainStyledAttributes(attrs, R.styleable.EasyDiscoveryView, 0, 0);

            try {
                mKeepState = _a.getBoolean(R.styleable.EasyDiscoveryView_keep_state, false);
            } finally {
                _a.recycle();
            }
        }
    }

    public void configure() {
        if (mConfig == null) {
            return;
        }

        // Margins are only overwritten when the config has one, so a config without margins keeps
        // those of an earlier config.
        if (mConfig.hasTopMargin()) {
            mTopMargin = mConfig.getTopMarginPixelSize(getResources());
        }
        if (mConfig.hasBottomMargin()) {
            mBottomMargin = mConfig.getBottomMarginPixelSize(getResources());
        }

        if (mConfig instanceof EasyDiscoverySmartAdConfig) {
            launchQuery();
        } else if (mConfig instanceof EasyDiscoveryBitmapConfig) {
            setBitmap(((EasyDiscoveryBitmapConfig) mConfig).getBitmap());
        } else if (mConfig instanceof EasyDiscoveryDrawableResConfig) {
            // Decoding off the main thread, then posting back, because setBitmap touches layout
            // params and must run on the UI thread. The config is taken now, and the bitmap is
            // dropped if another config was set meanwhile.
            final EasyDiscoveryConfig _config = mConfig;
            final Thread thread = new Thread() {
                @Override
                public void run() {
                    final Bitmap _bitmap = BitmapFactory.decodeResource(getResources(), ((EasyDiscoveryDrawableResConfig) _config).getBitmapResId());
                    final Handler _handler = new Handler(Looper.getMainLooper());
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_config == mConfig) {
                                setBitmap(_bitmap);
                            }
                        }
                    });
                }
            };
            thread.start();
        }
    }

    public void launchQuery() {
        // Only a Smart ad config with non-null args sends a query; any other config returns
        // silently.
        if (mConfig == null || !(mConfig instanceof EasyDiscoverySmartAdConfig)) {
            return;
        }
        final EasyDiscoverySmartAdConfig _config = (EasyDiscoverySmartAdConfig) mConfig;
        if (_config.getSmartArgs() == null) {
            return;
        }
        EasySmartQueriesManager.get().request(_config.getSmartArgs(), new EasyOnSmartNativeResult<EasySmartDiscovery>(EasySmartDiscovery.class) {
            @Override
            public void onSmartNativeError(Exception e) {
                Log.e(LOG_TAG, "Could not get the discovery ad.", e);
            }

            @Override
            public void onSmartNativeSuccess(EasySmartDiscovery _resp) {
                // The discovery is stored even when the activity is no longer usable, so onClick
                // can still use it; only the image download is skipped then.
                mDiscovery = _resp;
                if (EasyBaseActivity.isActivityExploitable(ContextUtil.scanForActivity(getContext()))) {
                    downloadDiscoveryImage();
                }
            }
        });
    }

    private void downloadDiscoveryImage() {
        if (mDiscovery == null || mDiscovery.getImageURL() == null) {
            //Discovery has not been set (or return null), do nothing
            return;
        }
        // Loaded as a Bitmap without animation into DiscoveryImageTarget, which hands a copy to
        // setBitmap and then clears the Glide request.
        Glide.with(getContext())
                .load(mDiscovery.getImageURL())
                .asBitmap()
                .dontAnimate()
                .into(new DiscoveryImageTarget());
    }

    public void setBitmap(Bitmap _bitmap) {
        this.mBitmap = _bitmap;
        // getFinalBitmapHeight scales by the width, so computing the height at width 0 would give
        // only the margins; the work waits for onSizeChanged instead.
        if (getWidth() > 0) {
            //The view has been laid out
            bitmapChanged();
        } else {
            mCallBitmapChangedWhenHasSize = true;
        }
    }

    private void bitmapChanged() {
        // Sets the layout height to the scaled bitmap plus both margins. For example, a 1080 px
        // width with a 540x270 bitmap and 16 px margins gives 540 + 32 = 572. requestLayout
        // applies the new height and invalidate redraws.
        getLayoutParams().height = getFinalHeight();
        requestLayout();
        invalidate();
    }

    @Override
    public void onClick(View _v) {
        if (mDiscovery == null) {
            return;
        }
        mDiscovery.onClick(getContext());
    }

    private Rect src = new Rect();
    private Rect dest = new Rect();

    @Override
    protected void onDraw(Canvas _canvas) {
        super.onDraw(_canvas);
        if (mBitmap != null) {
            // Clamps the drawn height to the range 0 to the full scaled height, after subtracting
            // the top margin. For example, final 540, displayed 300 and top 16 draw 284 px.
            final int _bitmapHeightToDraw = Math.max(0, Math.min(getFinalBitmapHeight(), mDisplayedBitmapHeight - mTopMargin));
            // The source height maps back into bitmap rows by the width ratio: 284 px on a
            // 1080-wide view from a 540-wide bitmap reads 142 rows, so the top part is shown, not
            // squeezed.
            src.set(0, 0, mBitmap.getWidth(), (int) (_bitmapHeightToDraw * mBitmap.getWidth() / (float) getWidth()));
            dest.set(0, mTopMargin, getWidth(), _bitmapHeightToDraw + mTopMargin);
            _canvas.drawBitmap(mBitmap, src, dest, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAutoRecycle) {
            destroy();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec: the height is the scaled bitmap plus margins, or 0 without a
        // bitmap, so the view takes no space until an image arrives.
        if (mBitmap != null) {
            final int _finalHeight = getFinalHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), _finalHeight);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applies the height that setBitmap put off while the width was 0.
        if (mCallBitmapChangedWhenHasSize && w > 0) {
            bitmapChanged();
        }
        // A new width changes the scaled height, so the measured size is updated and the image is
        // redrawn at the new scale.
        if (w != oldw && mBitmap != null) {
            setMeasuredDimension(w, getFinalHeight());
            invalidate();
        }
    }

    public int getFinalBitmapHeight() {
        if (mBitmap == null) {
            return 0;
        }
        // Float division keeps the ratio. For example, width 1080 over bitmap width 720 is 1.5,
        // and 1.5 times height 400 gives 600. The cast truncates.
        return (int) (getWidth() / (float) mBitmap.getWidth() * mBitmap.getHeight());
    }

    public int getFinalHeight() {
        if (mBitmap == null) {
            return 0;
        }
        return getFinalBitmapHeight() + mBottomMargin + mTopMargin;
    }

    public void setBitmapHeight(float _bitmapHeight) {
        if (mDisplayedBitmapHeight != (int) _bitmapHeight) {
            mDisplayedBitmapHeight = (int) _bitmapHeight;
            invalidate();
            // Compared with the total height including both margins, so the opened state is
            // reached only when the caller's value equals getFinalHeight exactly.
            if (mDisplayedBitmapHeight == getFinalHeight()) {
                onDiscoveryOpened();
            }

            // Fires once, because onStartDrawing sets mHasAlreadyBeenDrawnOnce; overrides must
            // call super to keep that.
            if (!mHasAlreadyBeenDrawnOnce && _bitmapHeight != 0) {
                onStartDrawing();
            }
        }
    }

    public void destroy() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    /**
     * Called the first time {@link #setBitmapHeight(float)} starts showing a non-zero part of the bitmap.
     * Notifies the discovery, if any, that it has started to be drawn.
     */
    @CallSuper()
    protected void onStartDrawing() {
        mHasAlreadyBeenDrawnOnce = true;
        if (mDiscovery == null) {
            //Discovery has not been set, do nothing
            return;
        }
        mDiscovery.onStartDrawing();
    }

    private void onDiscoveryOpened() {
        if (mKeepState) {
            mHasBeenOpened = true;
        }
    }

    private class DiscoveryImageTarget extends SimpleTarget<Bitmap> {

        private Handler mHandler = new Handler(Looper.getMainLooper());

        DiscoveryImageTarget() {
        }

        @Override
        public void onResourceReady(@NonNull final Bitmap _resource, @Nullable GlideAnimation<? super Bitmap> animation) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Works on a mutable copy because Glide.clear on the next line releases the
                    // original bitmap back to Glide.
                    setBitmap(_resource.copy(_resource.getConfig(), true));
                    Glide.clear(DiscoveryImageTarget.this);
                }
            });
        }

        @Override
        public void onLoadFailed(@Nullable final Exception e, @Nullable final Drawable errorDrawable) {
            Log.e(LOG_TAG, "Could not download the image.");
        }
    }
}
