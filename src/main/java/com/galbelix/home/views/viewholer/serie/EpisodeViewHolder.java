/*
 * Binds one Episode into a list row whose header can open or close a details panel by animating
 * the row's height over 300 ms. The header is clickable only when the episode has a synopsis. A
 * click goes to onClick, which ignores the tap while an animation runs and asks the listener to
 * collapse any other open row before this one opens. It then calls setIsExpanded with the flipped
 * state. setIsExpanded measures the panel, animates itemView between the header height and the
 * header plus panel height, and swaps the open/close label. While expanded, the row is marked not
 * recyclable.
 */
package com.galbelix.home.views.viewholer.serie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.utils.animation.HeightAnimationUtils;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Episode;

public class EpisodeViewHolder extends BaseViewHolder implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.cell_episode;

    /**
     * Owner-supplied callback; it may be null, and both places that use it check for that first.
     */
    OnEpisodeExpandedListener mOnEpisodeExpandedListener;
    private TextView title;
    private TextView frenchTitle;
    private TextView synopsis;

    private Button trailerButton;

    private LinearLayout episodeHeader;
    private LinearLayout episodeDetails;

    private TextView openClose;

    private ValueAnimator currentAnimator;
    /**
     * Holds the state requested by the last setIsExpanded call and is set before the animation
     * ends. It starts false, matching the panel being GONE after construction.
     */
    private boolean isExpanded = false;

    /**
     * Replaced on each collapse; it holds the listener of this row's latest collapse only.
     */
    private Animator.AnimatorListener closeAnimationListener;

    public EpisodeViewHolder(View view, OnEpisodeExpandedListener onEpisodeExpandedListener) {
        super(view);
        this.mOnEpisodeExpandedListener = onEpisodeExpandedListener;
        episodeDetails = (LinearLayout) view.findViewById(R.id.episode_details);
        episodeHeader = (LinearLayout) view.findViewById(R.id.episode_header);

        title = view.findViewById(R.id.episode_title);
        frenchTitle = view.findViewById(R.id.episode_french_title);
        openClose = view.findViewById(R.id.open_close_text);
        synopsis = view.findViewById(R.id.synopsis_text);
        trailerButton = view.findViewById(R.id.trailer_button);

        // A new row starts collapsed, with the panel GONE and the label showing R.string.see,
        // which agrees with isExpanded being false.
        episodeDetails.setVisibility(View.GONE);
        openClose.setText(getContext().getResources().getString(R.string.see));
    }

    public void bind(final Episode episode) {
        // Without an original title, the heading falls back to the format string that takes only
        // the episode number.
        if (!TextUtils.isEmpty(episode.getOriginalTitle())) {
            title.setText(getContext().getResources().getString(R.string.episode_title, episode.getEpisodeNumberSeason(), episode.getOriginalTitle()));
        } else {
            title.setText(getContext().getResources().getString(R.string.episode_X, episode.getEpisodeNumberSeason()));
        }

        if (!TextUtils.isEmpty(episode.getTitle())) {
            frenchTitle.setText(episode.getTitle());
            frenchTitle.setVisibility(View.VISIBLE);
        } else {
            frenchTitle.setVisibility(View.GONE);
        }

        // Only an episode with a synopsis gets a clickable header and a visible open/close label.
        // Otherwise the header listener is cleared, so a reused row that once had a synopsis can
        // no longer be toggled.
        if (!TextUtils.isEmpty(episode.getSynopsis())) {
            synopsis.setText(HtmlCompat.fromHtml(episode.getSynopsis()));
            episodeHeader.setOnClickListener(this);
            openClose.setVisibility(View.VISIBLE);
            episodeHeader.setClickable(true);
        } else {
            openClose.setVisibility(View.GONE);
            episodeHeader.setOnClickListener(null);
            episodeHeader.setClickable(false);
        }

        // The trailer button shows only when both the default media and its inner media are
        // non-null. The click handler reads the episode's media again at the moment of the click.
        if (episode.getDefaultMedia() == null || episode.getDefaultMedia().getMedia() == null) {
            trailerButton.setVisibility(View.GONE);
        } else {
            trailerButton.setVisibility(View.VISIBLE);
            trailerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerActivity.openMe(getContext(), episode.getDefaultMedia().getMedia());
                }
            });
        }
        // Every bind marks the holder recyclable, whatever its expanded state.
        setIsRecyclable(true);
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    private View getItemHeader() {
        return episodeHeader;
    }

    protected View getItemHiddenPart() {
        return episodeDetails;
    }

    protected void updateViewOnExpand() {
        openClose.setText(getContext().getResources().getString(R.string.close));
    }

    protected void updateViewOnCollapse() {
        openClose.setText(getContext().getResources().getString(R.string.see));
    }

    /**
     * Does not compare with the current state, so passing the same value still runs a full
     * animation. Recycling is blocked while expanded and allowed again on collapse.
     */
    public void setIsExpanded(final boolean isExpanded) {
        this.isExpanded = isExpanded;
        setIsRecyclable(!isExpanded);

        // The panel is briefly INVISIBLE while it is measured, then VISIBLE for both directions so
        // it takes part in layout while the height changes.
        getItemHiddenPart().setVisibility(View.INVISIBLE);

        // The width is fixed to the row's current width and the height is left unbounded, so the
        // measured height is the panel's full wrapped height at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(itemView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getItemHiddenPart().measure(widthSpec, heightSpec);
        int hiddenPartHeight = getItemHiddenPart().getMeasuredHeight();

        getItemHiddenPart().setVisibility(View.VISIBLE);
        if (isExpanded) {
            // Expand animates from the header height to the header plus panel height. For example,
            // a 120 px header and a 300 px panel go from 120 to 420 over 300 ms.
            currentAnimator = HeightAnimationUtils.createHeightAnimator(itemView, getItemHeader().getHeight(), getItemHeader().getHeight() + hiddenPartHeight, 300, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getItemHiddenPart().setVisibility(View.VISIBLE);
                    if (mOnEpisodeExpandedListener != null) {
                        // onExpanded fires only after the animation ends, with the adapter
                        // position read at that moment.
                        mOnEpisodeExpandedListener.onExpanded(itemView, getAdapterPosition());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            currentAnimator.start();
            // The label changes right away, while the height is still animating.
            updateViewOnExpand();
        } else {
            // The panel becomes GONE only when the collapse ends, so its content stays drawn while
            // the row shrinks.
            closeAnimationListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getItemHiddenPart().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            // Collapse runs the same numbers in reverse, for example from 420 down to 120.
            currentAnimator = HeightAnimationUtils.createHeightAnimator(itemView, getItemHeader().getHeight() + hiddenPartHeight, getItemHeader().getHeight(), 300, closeAnimationListener);
            currentAnimator.start();
            updateViewOnCollapse();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignoring taps while an animator is running keeps a second animator from starting on top
        // of the first.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            // ignore click while an animation is ongoing
            return;
        }
        // if current view was closed
        if (!isExpanded && mOnEpisodeExpandedListener != null) {
            // close the previous expanded view
            mOnEpisodeExpandedListener.collapsePreviousView(this);
        }
        setIsExpanded(!isExpanded);
    }

    /**
     * Implemented by the list owner. onExpanded reports the finished expansion, and
     * collapsePreviousView is asked to close another row before this one opens.
     */
    public interface OnEpisodeExpandedListener {
        void onExpanded(View v, int position);

        void collapsePreviousView(EpisodeViewHolder episodeViewHolder);
    }
}
