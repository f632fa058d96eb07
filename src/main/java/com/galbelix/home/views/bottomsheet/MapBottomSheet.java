/*
 * Bottom sheet for one map term. bind() fills the peek bar with the term's value and a coloured,
 * pluralised production count, then puts an OrderedProductionByTermFragment in the drawer's
 * content area. unbind() restores the empty prompt. A binding is skipped when mActualTerm already
 * has the same code as the incoming TermProduction.
 */
package com.galbelix.home.views.bottomsheet;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.fragments.section.OrderedProductionByTermFragment;
import com.galbelix.home.utils.map.TermProduction;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.string.SpannableUtil;

public class MapBottomSheet extends SlidingDrawerBottomSheet {

    /**
     * Compared by code in bind(); while it stays null, every bind() call redraws the sheet.
     */
    protected Term mActualTerm;

    public MapBottomSheet(Context context) {
        super(context);
    }

    public MapBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * removeContent() resets the peek title, hides the chevron and favorite icon, and locks
     * dragging; it does not touch the content container.
     */
    public void unbind() {
        removeContent();
    }

    public void bind(FragmentManager fragmentManager, TermProduction termProduction) {
        // The check compares codes, not identity, so a different TermProduction instance for the
        // same term is ignored too.
        if (mActualTerm != null && mActualTerm.getCode().equals(termProduction.getCode())) {
            return;
        }

        // The count is passed twice: first to pick the plural form, then to fill that form's
        // format placeholder; the resulting text is tinted with colorAccent.
        Spannable subtitle = SpannableUtil
                .color(getResources().getQuantityString(R.plurals.production,
                        termProduction.getCumulatedCount(), termProduction.getCumulatedCount()),
                        ContextCompat.getColor(getContext(),
                                R.color.colorAccent));
        // The title reads "<value> : " followed by the coloured count; TextUtils.concat keeps the
        // subtitle's span.
        setPeekTitle(TextUtils.concat(termProduction.getValue() + " : ", subtitle));

        // setContent() also unlocks dragging and shows the chevron and favorite icon, so the sheet
        // only becomes draggable through bind().
        Fragment fragment = OrderedProductionByTermFragment.getInstance(termProduction.getInitializedTerm(), FromId.MAP);
        setContent(fragmentManager, fragment);
    }
}
