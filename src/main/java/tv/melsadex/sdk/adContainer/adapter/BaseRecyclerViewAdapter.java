package tv.melsadex.sdk.adContainer.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.AdMovedListener;
import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;
import tv.melsadex.sdk.adContent.views.AdapterAdContentView;
import tv.melsadex.utils.MelsadexRes;

/**
 * Wraps a list adapter and inserts a single ad item at adPosition; outer positions at or after the
 * ad map to inner position - 1, positions before it map unchanged.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH>
    implements MelsadexAdapter, MelsadexNotify {
  // View type of the ad item
  public static final int MELSADEX_VH_TYPE = 19101991;
  private ExpandableAdapterAdContainer adContainer;
  private boolean adVisible;
  private boolean adInserted;
  private AdMovedListener adMovedListener;

  /**
   * Null means no ad slot, so every call passes straight through to the inner adapter with no
   * position shift.
   */
  @Nullable
  private Integer adPosition;

  public BaseRecyclerViewAdapter() {
  }

  @Override
  public final void setAdPosition(int adPosition) {
    this.adPosition = adPosition;
  }

  @Override
  public final void setAdContainer(ExpandableAdapterAdContainer adContainer) {
    this.adContainer = adContainer;
  }

  @Override
  public final boolean isAdVisible() {
    return adVisible;
  }

  @Override
  public final void setAdInserted(boolean adInserted) {
    this.adInserted = adInserted;
  }

  @Override
  public final boolean isAdInserted() {
    return adInserted;
  }

  @Override
  public final void onBindListViewNativeVideoLayout(final AdapterAdContentView nativeVideoLayout) {
    if (!adInserted) {
      ConsoleLog.d("BaseRecyclerViewAdapter", "Ad Not inserted, setting default height");

      // A 1 px height keeps the ad item in the list but visually collapsed until the ad is
      // inserted; 0 is not used here.
      nativeVideoLayout.getLayoutParams().height = 1;
      nativeVideoLayout.requestLayout();
    } else {
      ConsoleLog.d("BaseRecyclerViewAdapter", "Ad inserted");
    }

    nativeVideoLayout.setLayoutListener(
        adContainer, true);
  }

  @Override
  public void clean() {
    // clean() sets the position to 0, not null, so after cleaning the first row is still treated
    // as the ad slot.
    this.adPosition = 0;
    this.adContainer = null;
    this.adMovedListener = null;

    setAdInserted(false);
  }

  /**
   * Item position may shift when inserting ad items to the list. this method gives you the original
   * position you would get by calling item.getAdapterPosition()
   *
   * @param viewHolder The object you get by casting the current item (Like a ViewHolder)
   * @return The real item position, 0 if the object is not a RecyclerView.ViewHolder
   */
  @Override
  public int getMelsadexAdapterPosition(Object viewHolder) {
    // Maps an outer position back to the inner one. For example, with the ad at 3, an outer
    // position of 5 returns 4, while 3 and below return unchanged.
    if (viewHolder instanceof RecyclerView.ViewHolder) {
      RecyclerView.ViewHolder movedItemHolder = (RecyclerView.ViewHolder) viewHolder;
      if (adPosition != null) {
        if (movedItemHolder.getAdapterPosition() > adPosition) {
          return movedItemHolder.getAdapterPosition() - 1;
        }
        return movedItemHolder.getAdapterPosition();
      } else {
        return movedItemHolder.getAdapterPosition();
      }
    } else {
      ConsoleLog.w(
          "BaseRecyclerViewAdapter", "Calling getMelsadexAdapterPosition(...) without an instance of "
              + "RecyclerView.ViewHolder."
      );
      return 0;
    }
  }

  @Override
  public final void melsadexNotifyItemInserted(int position) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemInserted(position);

      return;
    }

    // Ad position is higher (regarding to the full list size, ad included)
    // We shift the ad position
    if (adPosition >= position) {
      // Notify of a data change at the position
      this.notifyItemInserted(position);

      // Ex: list was -AAAAAAA-, we insert E at position 2 ==> -AEAAAAAA-
      // Now -AEAAAAAA-, the ad must shift to -EAAAAAAA-
      adPosition = adPosition + 1;
    } else {
      // Notify of change after ad
      this.notifyItemInserted(position + 1);
    }

    dispatchAdMoved(adPosition);

    onNotifyItemInserted(position);
  }

  @Override
  public final void melsadexNotifyItemRangeInserted(int positionStart, int itemCount) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemRangeInserted(positionStart, itemCount);
      return;
    }

    // Ad position is "higher" ; We shift the ad position
    if (adPosition >= positionStart) {
      // Notify of a data change at the position
      this.notifyItemRangeInserted(positionStart, itemCount);

      // Increase ad position by itemCount
      adPosition = adPosition + itemCount;
    } else {
      // Notify of change after ad
      this.notifyItemRangeInserted(positionStart + 1, itemCount);
    }
    dispatchAdMoved(adPosition);

    onNotifyItemRangeInserted(positionStart, itemCount);
  }

  /**
   * Position may shift when removing contents from the list, this method gives you the position
   * where an item has disappeared.
   *
   * @param position the position of the item BEFORE deletion
   */
  @Override
  public final void melsadexNotifyItemRemoved(int position) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemRemoved(position);
      return;
    }

    // Ad position regarding a full list (not filtered)
    if (adPosition <= position) {
      position = position + 1;
    } else {
      adPosition = adPosition - 1;
    }

    this.notifyItemRemoved(position);

    dispatchAdMoved(adPosition);

    onNotifyItemRemoved(position);
  }

  @Override
  public final void melsadexNotifyItemRangeRemoved(int positionStart, int itemCount) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemRangeRemoved(positionStart, itemCount);
      return;
    }

    int newStart = positionStart;

    // We are going to remove the ad, two range remove events
    int adPositionEnd = positionStart + itemCount - 1;
    // A range that straddles the ad is split into two outer removals around it. With start 2,
    // count 4 and the ad at 4: remove 2..3, then 2 more from 3, and the ad ends at 2. A range that
    // starts exactly at the ad falls into the last branch.
    if (adPosition > positionStart && adPosition <= adPositionEnd) {
      int itemCountBeforeAd = adPosition - positionStart;

      this.notifyItemRangeRemoved(positionStart, itemCountBeforeAd);
      this.notifyItemRangeRemoved(positionStart + 1, itemCount - itemCountBeforeAd);

      onNotifyItemRangeRemoved(adPosition + 1, itemCount - itemCountBeforeAd);

      itemCount = itemCountBeforeAd;
      adPosition = positionStart;
    } else if (adPosition > adPositionEnd) {
      this.notifyItemRangeRemoved(positionStart, itemCount);
      adPosition = adPosition - itemCount;
    } else {
      newStart = positionStart + 1;
      this.notifyItemRangeRemoved(newStart, itemCount);
    }

    dispatchAdMoved(adPosition);

    onNotifyItemRangeRemoved(newStart, itemCount);
  }

  /**
   * When an item moves up or down in a list, you want to get its new position. This method does
   * that regarding the ad position if any.
   *
   * @param fromPosition the from item position (original)
   * @param toPosition the to item position (destination)
   */
  @Override
  public final void melsadexNotifyItemMoved(int fromPosition, int toPosition) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemMoved(fromPosition, toPosition);
      return;
    }

    // Item moved across the ad position
    boolean itemMovedAfterAdPosition =
        (this.adPosition > fromPosition && this.adPosition <= toPosition)
            || (this.adPosition <= fromPosition && this.adPosition > toPosition);

    // Old positions
    int fromAdapterPosition = fromPosition;
    int toAdapterPosition = toPosition;

    // Check move from/to
    if (this.adPosition <= fromPosition) {
      fromAdapterPosition = fromPosition + 1;
    }

    if (this.adPosition <= toPosition) {
      toAdapterPosition = toPosition + 1;
    }

    if (itemMovedAfterAdPosition && fromPosition < this.adPosition) {
      this.adPosition = this.adPosition - 1;
    } else if (itemMovedAfterAdPosition) {
      this.adPosition = this.adPosition + 1;
    }

    this.notifyItemMoved(fromAdapterPosition, toAdapterPosition);
    dispatchAdMoved(adPosition);

    onNotifyItemMoved(fromAdapterPosition, toAdapterPosition);
  }

  @Override
  public final void melsadexNotifyItemRangeChanged(int positionStart, int itemCount) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemRangeChanged(positionStart, itemCount);
      return;
    }

    int adPositionEnd = positionStart + itemCount - 1;
    // A change range that covers the ad is split so the ad row itself is not reported as changed.
    if (adPosition > positionStart && adPosition <= adPositionEnd) {
      this.notifyItemRangeChanged(positionStart, this.adPosition - positionStart);
      this.notifyItemRangeChanged(this.adPosition + 1, adPositionEnd - this.adPosition + 1);
    } else if (adPosition > adPositionEnd) {
      this.notifyItemRangeChanged(positionStart, itemCount);
    } else {
      this.notifyItemRangeChanged(positionStart + 1, itemCount);
    }

    onNotifyItemRangeChanged(positionStart, itemCount);
  }

  @Override
  public final void melsadexNotifyItemChanged(int position) {
    // No ad, no shift
    if (adPosition == null) {
      onNotifyItemChanged(position);
      return;
    }

    // Ad position is "higher"
    if (adPosition <= position) {
      this.notifyItemChanged(position + 1);
    } else {
      this.notifyItemChanged(position);
    }

    onNotifyItemChanged(position);
  }


  @Override
  public abstract void notifyDataSetChangedDelegated();

  @Override
  public abstract void notifyDataSetInvalidatedDelegated();

  @Override
  public void melsadexNotifyRemoveAnimationFinished(long duration) {
    // Handler() binds to the calling thread's Looper, so these must be called on a thread with a
    // Looper. The delayed callback does nothing if adContainer was cleared in the meantime.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adContainer != null) {
          adContainer.onAdapterAnimationFinished();
        }
      }
    }, duration);
  }

  @Override
  public void melsadexNotifyAddAnimationFinished(long duration) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adContainer != null) {
          adContainer.onAdapterAnimationFinished();
        }
      }
    }, duration);
  }

  @Override
  public void melsadexNotifyMoveAnimationFinished(long duration) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adContainer != null) {
          adContainer.onAdapterAnimationFinished();
        }
      }
    }, duration);
  }

  @Override
  public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
    // The ad row gets its own view type, so it is inflated here and never handed to the subclass.
    if (viewType == MELSADEX_VH_TYPE) {
      View view = LayoutInflater.from(parent.getContext()).inflate(
          MelsadexRes.getResId(parent.getContext(), "layout", "melsadex_ad_view_adapter"), parent, false);

      // Unchecked cast: VH must accept this inner ViewHolder, or a ClassCastException follows
      // later.
      return (VH) new ViewHolder(view);
    }

    return onOnCreateViewHolder(parent, viewType);
  }

  public abstract VH onOnCreateViewHolder(ViewGroup parent, int viewType);

  @SuppressWarnings("unchecked")
  @Override
  public final void onBindViewHolder(VH holder, int position) {
    // If no ad, normal position
    if (adPosition == null) {
      onOnBindViewHolder(holder, position);
      return;
    }

    // We are on the same position, the holder is a normal one, it does not bind ads
    // We replace with the good one.
    if (position == adPosition) {
      // A recycled non-ad holder at the ad position is left unbound.
      if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
        onBindListViewNativeVideoLayout(((ViewHolder) holder).adView);
      }
    } else {
      // We have not reached the ad position yet, simply delegate
      if (position < adPosition) {
        onOnBindViewHolder(holder, position);
      } else {
        // We are now after ad position. ex : I ask position 7 & ad position 5, the real one is 6
        // so we just remove one
        onOnBindViewHolder(holder, position - 1);
      }
    }
  }

  public abstract void onOnBindViewHolder(VH holder, int position);

  @Override
  public final long getItemId(int position) {
    if (adPosition == null) {
      return onGetItemId(position);
    }

    if (position > adPosition) {
      return onGetItemId(position - 1);
    } else if (position == adPosition) {
      // The ad row's id is its own position, which can collide with an inner id equal to that
      // number.
      return position;
    } else {
      return onGetItemId(position);
    }
  }

  public abstract long onGetItemId(int position);

  @Override
  public final int getItemViewType(int position) {
    if (adPosition == null) {
      return onGetItemViewType(position);
    }

    if (position > adPosition) {
      return onGetItemViewType(position - 1);
    } else if (position == adPosition) {
      return MELSADEX_VH_TYPE;
    } else {
      return onGetItemViewType(position);
    }
  }

  public abstract int onGetItemViewType(int position);

  @Override
  public final void onViewAttachedToWindow(VH holder) {
    // Ad holders only update adVisible. Other holders call the super method, and the subclass hook
    // is always called for both.
    if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
      adVisible = true;
    } else {
      super.onViewAttachedToWindow(holder);
    }

    onOnViewAttachedToWindow(holder);
  }

  public abstract void onOnViewAttachedToWindow(VH holder);

  @Override
  public final void onViewDetachedFromWindow(VH holder) {
    if (holder instanceof BaseRecyclerViewAdapter.ViewHolder) {
      ((ViewHolder) holder).adView.clearAnimation();
      ConsoleLog.d("BaseRecyclerViewAdapter", "onViewDetachedFromWindow");
      adVisible = false;
    } else {
      super.onViewDetachedFromWindow(holder);
    }

    onOnViewDetachedFromWindow(holder);
  }

  public abstract void onOnViewDetachedFromWindow(VH holder);

  @Override
  public final int getItemCount() {
    if (adPosition != null) {
      // The ad row is counted only while adPosition is at most the inner count, so the ad can sit
      // at most at the end of the list.
      if (adPosition <= onGetItemCount()) {
        return onGetItemCount() + 1;
      }
    }

    return onGetItemCount();
  }

  public abstract int onGetItemCount();

  public final void setAdMovedListener(AdMovedListener adMovedListener) {
    this.adMovedListener = adMovedListener;
  }

  private void dispatchAdMoved(int position) {
    if (adMovedListener != null) {
      adMovedListener.onAdMoved(position);
    }
  }

  /**
   * Inner class, so each instance holds a reference to its adapter. The item view must be an
   * AdapterAdContentView or the constructor cast fails.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    AdapterAdContentView adView;

    public ViewHolder(View itemView) {
      super(itemView);

      adView = (AdapterAdContentView) itemView;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Methods calling directly the adapter

  public abstract void onNotifyItemInserted(int position);

  public abstract void onNotifyItemRangeInserted(int positionStart, int itemCount);

  public abstract void onNotifyItemRemoved(int position);

  public abstract void onNotifyItemRangeRemoved(int positionStart, int itemCount);

  public abstract void onNotifyItemMoved(int fromPosition, int toPosition);

  public abstract void onNotifyItemRangeChanged(int positionStart, int itemCount);

  public abstract void onNotifyItemChanged(int position);
}
