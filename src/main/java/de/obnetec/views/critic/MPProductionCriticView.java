/*
 * Shows a user's critic with a note and a text that can be folded to five ellipsized lines with a
 * "read more" label, or unfolded to full length. Whether folding is allowed comes from a
 * constructor flag, a setter, or a boolean styleable attribute read in init. Init then starts the
 * view folded exactly when it is collapsible. A click on the critic calls toggleContent, which
 * flips the folded state and reapplies the text limits with an animated size change.
 */
package de.obnetec.views.critic;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.fiche.serie.views.MPNoteView;
import com.galbelix.home.views.critic.ProductionCriticView;
import com.galbelix.homesdk.model.object.Production;

public class MPProductionCriticView extends ProductionCriticView {

    private static final int COLLAPSED_MAX_LINES = 5;

    /**
     * Decides whether clicks may toggle; mCollapsed holds the current display state.
     */
    private boolean mCollapsible;

    private TextView mCriticText;
    private TextView mReadMoreText;

    private boolean mCollapsed;

    public MPProductionCriticView(Context context, boolean collapsible) {
        super(context);
        this.mCollapsible = collapsible;
    }

    public MPProductionCriticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPProductionCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MPProductionCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onCriticViewClicked(Production production) {
        // The production argument is ignored, and a non-collapsible view keeps the state init gave
        // it.
        if (mCollapsible) toggleContent();
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        super.init(attrs);

        mCriticText = (TextView) findViewById(R.id.cell_user_critic_text);
        mReadMoreText = (TextView) findViewById(R.id.cell_user_critic_txt_read_more);

        // toggleContent later reuses this transition to animate the height change.
        setLayoutTransition(new LayoutTransition());
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            mCollapsible = getCollapsibleFromAttrs(attrs);
        }

        // Collapsible views start folded and others start fully expanded.
        mCollapsed = mCollapsible;
        setCriticTextCollapsed(mCollapsed);
    }

    @Override
    protected void setNote(double note) {
        MPNoteView noteView = (MPNoteView) findViewById(R.id.cell_user_critic_note);
        // The double note is narrowed to float before it reaches the note view.
        noteView.setNote((float) note, 8);
    }

    public void toggleContent() {
        mCollapsed = !mCollapsed;

        // Animate the size change of the critic text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        setCriticTextCollapsed(mCollapsed);
    }

    private void setCriticTextCollapsed(boolean collapsed) {
        if (collapsed) {
            mCriticText.setEllipsize(TextUtils.TruncateAt.END);
            mCriticText.setMaxLines(COLLAPSED_MAX_LINES);
            mReadMoreText.setVisibility(View.VISIBLE);
        } else {
            mCriticText.setEllipsize(null);
            // Integer.MAX_VALUE lifts the line limit so that the full text shows.
            mCriticText.setMaxLines(Integer.MAX_VALUE);
            mReadMoreText.setVisibility(View.GONE);
        }
    }

    public void setCollapsible(boolean collapsible) {
        // Only the flag read on click changes here; the current folded state and text limits are
        // not reapplied.
        mCollapsible = collapsible;
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    private boolean getCollapsibleFromAttrs(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MPProductionCriticView);

        // Index 0 is the styleable's first attribute, and a missing attribute makes the view
        // collapsible by default. The array is recycled before returning.
        boolean collapsible = arr.getBoolean(0, true);

        arr.recycle();
        return collapsible;
    }
}
