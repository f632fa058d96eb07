/*
 * Shared base for the production review listings: it builds each cell as a non-collapsible
 * MPProductionCriticView and wraps it in MPProductionCriticViewHolder. It then fills the view from
 * each data item. Subclasses supply only the request type and item class. Binding dispatches on
 * whether an item is a UserReview or a PressReview.
 */
package de.obnetec.home.fragments.vertical.review;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.vertical.review.VerticalProductionReviewListingView;
import com.galbelix.homesdk.model.object.PressReview;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.UserReview;

import de.obnetec.home.views.viewholer.review.MPProductionCriticViewHolder;
import de.obnetec.views.critic.MPProductionCriticView;

public abstract class MPVerticalProductionReviewListingView extends VerticalProductionReviewListingView {

    public MPVerticalProductionReviewListingView(Context context, Production production, String productionLabel) {
        super(context, production, productionLabel);
    }

    public MPVerticalProductionReviewListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalProductionReviewListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        MPProductionCriticView criticView = new MPProductionCriticView(getContext(), false);
        // Collapsing is switched off for every cell this listing creates.
        criticView.setCollapsible(false);
        return criticView;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        // The holder type must match the instanceof check in onAdapterBindRealData; any other
        // holder class would leave its cells unbound.
        return new MPProductionCriticViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder viewHolder, Parcelable data, int position) {
        // A holder of another type, or an item that is neither UserReview nor PressReview, is
        // skipped without error, so the cell keeps whatever content it last showed.
        if (viewHolder instanceof MPProductionCriticViewHolder) {
            MPProductionCriticViewHolder holder = (MPProductionCriticViewHolder) viewHolder;
            MPProductionCriticView criticView = holder.getCriticView();
            // UserReview is tested first; each branch calls the setData overload for that type.
            if (data instanceof UserReview) {
                criticView.setData((UserReview) data);
            } else if (data instanceof PressReview) {
                criticView.setData((PressReview) data);
            }
        }
    }
}
