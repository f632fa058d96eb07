/*
 * Lists the activities that can handle a given share intent in a RecyclerView and starts the one
 * the user taps. The constructor queries the package manager once, and both the adapter and the
 * click listener read that single list, so an adapter position is also an index into it. A tap
 * goes from the adapter to the internal click listener, which first calls the optional share
 * listener and then starts an explicit copy of the intent aimed at the chosen component. Call
 * setViewBuilder before the first getAdapter, because the adapter is created lazily and keeps
 * whichever builder it received.
 */
package com.gardenor.core.share.managers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.R;
import com.gardenor.core.share.models.EasyShareEvent;
import com.gardenor.core.share.models.ShareCandidate;
import com.gardenor.core.share.models.ShareCandidateInfo;
import com.gardenor.core.share.views.EasySharerStyle;

import java.io.Serializable;
import java.util.List;

/**
 * This component simulates a native application share intent. It's also possible to customize rendering.
 */
public class EasySharerManager {
    /**
     * Filled once in the constructor and never reassigned, so apps installed after construction do
     * not appear.
     */
    private List<ResolveInfo> mDataModel;
    private Context mContext;
    private Adapter<? extends RecyclerView.ViewHolder> mAdapter;
    private ViewBuilder mViewBuilder = null; // If not null, the user is interested to provide a custom viewBuilder
    private Intent mIntent;
    private EasySharerStyle mStyle;
    private OnShareListener mShareListener = null; // When an application is selected

    /**
     * Used to be able to detect a user selection.
     */
    private OnItemClickedListener mOnClickListItem = new OnItemClickedListener() {
        @Override
        public void onItemClick(int position) {
            // The position comes from the adapter, which renders this same list, so it indexes the
            // right entry.
            ResolveInfo item = mDataModel.get(position);

            if (mShareListener != null) {
                // The share listener runs before the activity is started, and
                // ShareCandidateInfo.from may give null, so the event can carry null infos.
                mShareListener.onShare(new EasyShareEvent(mIntent, ShareCandidateInfo.from(mContext, item)));
            }

            // The intent is explicit and goes straight to the tapped component without another
            // chooser.
            mContext.startActivity(buildSendIntent(item, mIntent));
        }
    };

    public EasySharerManager(@NonNull Context mContext, @NonNull Intent mIntent, @Nullable EasySharerStyle mStyle) {
        this.mContext = mContext;
        this.mIntent = mIntent;
        // Flags 0 ask for no extra filtering of the matching activities.
        mDataModel = this.mContext.getPackageManager().queryIntentActivities(mIntent, 0);
        this.mStyle = mStyle;
    }

    /**
     * Be able to specify a custom ViewHolder or a custom layout
     */
    public void setViewBuilder(ViewBuilder viewBuilder) {
        this.mViewBuilder = viewBuilder;
    }

    /**
     * Called when an application is selected in the list.
     */
    public void setOnShareListener(OnShareListener listener) {
        this.mShareListener = listener;
    }

    /**
     * Lazily creates the adapter, with the default ViewBuilder when no custom one is set.
     */
    public RecyclerView.Adapter getAdapter() {
        if (mAdapter == null) {
            // The builder is fixed at the first call; a later setViewBuilder does not reach an
            // adapter that already exists.
            mAdapter = new Adapter(mContext, mViewBuilder != null ? mViewBuilder : new DefaultViewBuilder(mStyle), mDataModel, mOnClickListItem);
        }

        return mAdapter;
    }

    /**
     * Internal use
     */
    private Intent buildSendIntent(ResolveInfo res, Intent originIntent) {
        String packageName = res.activityInfo.packageName;
        String className = res.activityInfo.name;

        // Copying keeps mIntent unchanged, so the event and later taps still see the original
        // intent.
        Intent newIntent = new Intent(originIntent);
        // Setting both the component and the package makes the copy explicit: a match with package
        // "p" and activity "p.Share" resolves only to p/p.Share.
        newIntent.setComponent(new ComponentName(packageName, className));
        newIntent.setPackage(packageName);

        return newIntent;
    }

    /**
     * Builds the views of the list items
     */
    public static abstract class ViewBuilder<VH extends RecyclerView.ViewHolder> implements Serializable {
        /**
         * The adapter calls this to create rows; ViewBuilder is Serializable because the delegate
         * stores it in a fragment argument bundle, so subclasses and their fields must serialize
         * too.
         */
        public abstract VH      onCreateViewHolder(ViewGroup parent, int viewType);
        /**
         * Receives the candidate built by the adapter for this position, with its icon and info
         * already loaded.
         */
        public abstract void    onBindViewHolder  (VH viewHolder, int pos, ShareCandidate candidate);
    }

    /**
     * Default rows that show the app icon and the label from the resolved entry.
     */
    public static class DefaultViewBuilder extends ViewBuilder<DefaultVH> {

        private EasySharerStyle mStyle;

        public DefaultViewBuilder(EasySharerStyle mStyle) {
            this.mStyle = mStyle;
        }

        @Override
        public DefaultVH onCreateViewHolder(ViewGroup parent, int viewType) {
            DefaultVH viewHolder;
            // BOTTOM_SHEET selects the bottom row layout; DIALOG or a null style selects the
            // standard row layout.
            int layoutRes = mStyle == EasySharerStyle.BOTTOM_SHEET ? R.layout.easy_sharer_list_bottom_item
                    : R.layout.easy_sharer_list_item;
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            viewHolder = new DefaultVH(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(DefaultVH vh, int pos, ShareCandidate candidate) {
            vh.image.setImageDrawable(candidate.getIcon());
            // The label is the resolve entry's own label, which ShareCandidateInfo.from stores as
            // its third value.
            vh.text.setText(candidate.getInfos().getLabel());
        }
    }

    /**
     * Both row layouts must contain easy_img and easy_txt, or these fields stay null.
     */
    private static class DefaultVH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public DefaultVH(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.easy_img);
            text = (TextView) itemView.findViewById(R.id.easy_txt);
        }
    }

    /**
     * Lists the applications able to handle the share intent.
     */
    public static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /**
         * The list is the manager's own instance, shared rather than copied.
         */
        private ViewBuilder<VH> mViewBuilder;
        private Context mContext;
        private List<ResolveInfo> mDataModel;
        private OnItemClickedListener mOnItemClickedListener;

        public Adapter(Context mContext, ViewBuilder<VH> mViewBuilder, List<ResolveInfo> mDataModel, OnItemClickedListener mOnItemClickedListener) {
            this.mContext = mContext;
            this.mDataModel = mDataModel;
            this.mViewBuilder = mViewBuilder;
            this.mOnItemClickedListener = mOnItemClickedListener;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return mViewBuilder.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // The icon and info are loaded from the package manager again on every bind; nothing
            // is cached.
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo item = mDataModel.get(position);

            ShareCandidate candidate = new ShareCandidate(item.loadIcon(pm), ShareCandidateInfo.from(mContext, item));
            mViewBuilder.onBindViewHolder(holder, position, candidate);

            // A new click listener replaces the old one each time a recycled row is bound, so it
            // reports the position this row now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickedListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which the delegate treats as nothing being able to
            // share.
            return mDataModel == null ? 0 : mDataModel.size();
        }
    }

    /**
     * Serializable in the same way as ViewBuilder.
     */
    public interface OnItemClickedListener extends Serializable {
        void onItemClick(int pos);
    }

    /**
     * Implemented by the delegate, which passes events on to the host.
     */
    public interface OnShareListener {
        void onShare(EasyShareEvent event);
    }
}
