/*
 * A ViewPager that may hold one ad page at adPosition, with -1 meaning none. Requested indexes are
 * shifted past the ad page, and displayed indexes are reported without it. While locked, touch
 * paging is refused and every setCurrentItem goes to the ad page.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class  MelsadexLockableViewPager extends ViewPager {

    private boolean locked = false;
    private int adPosition = -1;

    public MelsadexLockableViewPager(Context context) {
        super(context);
    }

    public MelsadexLockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public void setLock(boolean value) {
        locked = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAdOn() {
        return adPosition != -1;
    }

    public void setAdOn(int position) {
        adPosition = position;
    }

    public void setAdOff() {
        adPosition = -1;
    }

    @Override
    public void setCurrentItem(int item) {
      super.setCurrentItem(mapToAdjustedPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mapToAdjustedPosition(item), smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked blocks both dragging and interception of child touches.
        return !locked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && super.onInterceptTouchEvent(event);
    }

    /**
     * With the ad at 3, a request for 2 stays 2 and a request for 3 becomes 4. When locked, the
     * request is ignored and adPosition is returned, even -1.
     */
    private int mapToAdjustedPosition(int i) {
        if(locked) return adPosition;
        if(adPosition != -1 && i >= adPosition) {
            return i + 1;
        } else {
            return i;
        }
    }

    /**
     * Reverses the shift: with the ad at 3, item 4 reports 3, and the ad page itself reports 2.
     */
    public int getDisplayedPosition() {
        int currentItem = getCurrentItem();
        if(currentItem >= adPosition && adPosition != -1) {
            return currentItem - 1;
        } else {
            return currentItem;
        }
    }

}
