/*
 * Configures an in-read animated ad view from XML attributes and drives the ad object it creates.
 * readAttributes sets the pid, autoload flag, reference view id and max height, and forces visible
 * hiding and a scale of 1.8. Inflating from XML calls setViewHierarchy. Each attach to a window
 * resolves topView, which updateSize always uses as the size reference, then creates a MelsadexAd
 * through the subclass factory and may load it; detaching resets that ad. The PublicInterface
 * methods forward to the ad when it exists and otherwise do nothing or return false.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.R;
import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.video.ui.views.ViewRestorable;
import tv.melsadex.sdk.publisher.PublicInterface;
import tv.melsadex.sdk.publisher.MelsadexAd;
import tv.melsadex.utils.MelsadexRes;

/**
 * InRead view set up from XML attributes; it finds a reference view for sizing and can create and
 * load its MelsadexAd on attach.
 */
public abstract class BaseInReadTopAdView extends AnimatedAdContentView implements
    PublicInterface {

  private static final String TAG = "BaseInReadTopAdView";
  /**
   * Sentinel for an absent melsadex_topView attribute.
   */
  public static final int ATTR_DEFAULT_TOPVIEW = -1;
  @Nullable
  protected MelsadexAd melsadexAd;
  @Nullable
  private String pid;
  private boolean autoLoad;
  private int topViewId;
  /**
   * Reference view for sizing, resolved in onAttachedToWindow; until then updateSize passes null.
   */
  private View topView;

  /**
   * Created on the first setTouchListener call and reused afterwards.
   */
  protected TouchController touchController;

  public BaseInReadTopAdView(Context context) {
    super(context);
    readAttributes(null, 0);
  }

  public BaseInReadTopAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs, 0);
  }

  public BaseInReadTopAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs, defStyleAttr);
  }

  // *** VIDEO CONFIGURATION *** //

  /**
   * maxheight set by the user in the xml layout
   */
  protected int maxHeight2;


  /**
   * Subclasses build the concrete ad for a pid and this view; load and onAttachedToWindow call it.
   */
  protected abstract MelsadexAd createMelsadexAd(Context context, String PID,
      BaseInReadTopAdView adContentView);

  /**
   * Read the attributes of the view in the XML files.
   *
   * @param attrs The attribute set
   * @param defStyle The style defined.
   */

  private void readAttributes(AttributeSet attrs, int defStyle) {
    // The code-only constructor passes null attrs, so every value comes from its default: autoload
    // true, topView unset, max height 0.
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.melsadex_LiteAdContentVideoView, defStyle, 0);

    pid = a.getString(R.styleable.melsadex_LiteAdContentVideoView_melsadex_pid);
    autoLoad = a.getBoolean(R.styleable.melsadex_LiteAdContentVideoView_melsadex_autoload, true);
    // Without a melsadex_topView attribute the direct parent is used as the reference view on attach.
    topViewId = a.getResourceId(R.styleable.melsadex_LiteAdContentVideoView_melsadex_topView, ATTR_DEFAULT_TOPVIEW);

    maxHeight2 = a.getDimensionPixelSize(R.styleable.melsadex_LiteAdContentVideoView_melsadex_maxHeight, 0);

    // The TypedArray is recycled only after every value has been copied into fields.
    a.recycle();

    // These overrides apply to every instance, whichever constructor ran: restoring is switched
    // off globally, hiding keeps the view VISIBLE, and scale is set to 1.8.
    ViewRestorable.restoreEnabled = false;
    hiddenVisibility = View.VISIBLE;
    scale = 1.8d;
  }

  @Override
  public void configure(AdContentData adContentData) {
    // super.configure applies the durations from the ad data first, so the floor below applies
    // after it, e.g. 200 ms becomes 500 ms.
    super.configure(adContentData);

    // both animations last at least 500 ms
    if (expandDuration < 500) {
      expandDuration = 500;
    }

    if (collapseDuration < 500) {
      collapseDuration = 500;
    }
  }

  @Nullable
  public MelsadexAd getMelsadexAd() {
    return melsadexAd;
  }

  public void setMelsadexAd(@Nullable MelsadexAd melsadexAd) {
    this.melsadexAd = melsadexAd;
  }

  @Nullable
  public String getPid() {
    return pid;
  }

  public void setPid(@Nullable String pid) {
    this.pid = pid;
  }

  public boolean isAutoLoad() {
    return autoLoad;
  }

  public void setAutoLoad(boolean autoLoad) {
    this.autoLoad = autoLoad;
  }

  // *** PUBLIC INTERFACE *** //
  @Override
  public void load() {
    // An existing ad is reused; otherwise a non-empty pid is needed to create one, using the
    // application context.
    if (melsadexAd != null) {
      melsadexAd.load();
    } else if (!TextUtils.isEmpty(pid)) {
      if (getContext() != null) {
        melsadexAd = createMelsadexAd(getContext().getApplicationContext(), pid, this);
        melsadexAd.load();
      } else {
        ConsoleLog.w(TAG, "Aborting load, getContext() return null.");
      }
    } else {
      ConsoleLog.w(TAG, "Unable to load the ad, no pid supplied.");
    }
  }

  @Override
  public void reset() {
    if (melsadexAd != null) {
      melsadexAd.reset();
    }
  }

  @Override
  public void clean() {
    if (melsadexAd != null) {
      melsadexAd.clean();
    }
  }

  @Override
  public void requestPause() {
    if (melsadexAd != null) {
      melsadexAd.requestPause();
    }
  }

  @Override
  public void requestResume() {
    if (melsadexAd != null) {
      melsadexAd.requestResume();
    }
  }

  @Override
  public boolean isLoading() {
    return melsadexAd != null && melsadexAd.isLoading();
  }

  @Override
  public boolean isLoaded() {
    return melsadexAd != null && melsadexAd.isLoaded();
  }

  @Override
  public boolean isSoundEnable() {
    return melsadexAd != null && melsadexAd.isSoundEnable();
  }

  @Override
  public void setViewHierarchy() {
    // Unlike the parent version, the view starts GONE rather than with hiddenVisibility, and the
    // lookups run only if inflation returned a container.
    setVisibility(View.GONE);
    setKeepScreenOn(true);
    final ViewGroup inflatedContainerFrameLayout = (ViewGroup) LayoutInflater.from(getContext())
        .inflate(MelsadexRes.getResId(getContext(), "layout", "melsadex_ad_view"), this);

    if (inflatedContainerFrameLayout != null) {

      mediaContainer = (FrameLayout) inflatedContainerFrameLayout
          .findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_VideoContainerFrameLayout"));

      setControlViews(inflatedContainerFrameLayout);
      requestLayout();
      viewHierarchySetted = true;
    }
  }

  @Override
  public void updateSize(@Nullable View view) {
    // The argument is ignored and topView is always the reference.
    super.updateSize(topView);
  }

  @Override
  public void setTouchListener(ViewGroup attachedView, TouchEventListener touchEventListener) {
    // When a controller already exists only its listener is replaced; the new attachedView is not
    // used.
    if (touchController != null) {
      touchController.setListener(touchEventListener);
    } else {
      touchController = new TouchController(attachedView, touchEventListener);
    }
  }

  @Override
  public void removeTouchListener() {
    if (touchController != null) {
      touchController.removeListener();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Building the hierarchy here covers XML inflation only; a view created in code has to call
    // setViewHierarchy itself.
    setViewHierarchy();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (getParent() == null) {
      ConsoleLog.e(TAG, "No parent View, aborting MelsadexVideo construction");
      return;
    }

    // retrieve topView
    if (topViewId != ATTR_DEFAULT_TOPVIEW) {
      ViewParent viewParent = getParent();

      while (viewParent != null && viewParent instanceof View
          && ((View) viewParent).getId() != topViewId) {
        viewParent = viewParent.getParent();
      }

      // Reaching a non-View parent or the top without a match leaves topView unchanged and logs a
      // warning.
      if (viewParent != null && viewParent instanceof View) {
        topView = (View) viewParent;
      } else {
        ConsoleLog.w(TAG, "Unable to find topView");
      }
    }

    // Without a configured id, or when the search fails, the direct parent becomes the reference.
    // A topView from an earlier attach is kept in that case.
    if (topView == null) {
      topView = (View) getParent();
    }

    // Auto Setup Melsadex Ad
    if (!TextUtils.isEmpty(pid)) {
      ConsoleLog.i(TAG, "Instantiate MelsadexVideo");
      // A new MelsadexAd is created on every attach that has a pid, replacing any earlier one.
      melsadexAd = createMelsadexAd(getContext(), pid, this);

      if (autoLoad) {
        ConsoleLog.i(TAG, "Autoloading MelsadexVideo");
        if (melsadexAd != null) {
          melsadexAd.load();
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // The ad is reset but kept, so a later attach still replaces it when a pid is set.
    if (melsadexAd != null) {
      melsadexAd.reset();
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // layoutListener is told before the superclass state is produced.
    if (layoutListener != null) {
      layoutListener.onSaveState();
    }

    return super.onSaveInstanceState();
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(state);
  }

}
