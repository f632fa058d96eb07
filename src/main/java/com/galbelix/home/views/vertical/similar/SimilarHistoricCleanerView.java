/*
 * Header row that clears the similar-search history. It inflates its layout into itself and
 * listens for clicks on the delete cross. A click shows a confirmation dialog, and the dialog's
 * callback clears the stored history. The row matches its parent's width.
 */
package com.galbelix.home.views.vertical.similar;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.AlertDialogUtil;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;

public class SimilarHistoricCleanerView extends CustomLayout implements View.OnClickListener {

    public SimilarHistoricCleanerView(Context context) {
        super(context);
    }

    public SimilarHistoricCleanerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarHistoricCleanerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimilarHistoricCleanerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to this view, so the cross is
        // looked up inside it.
        View view = inflate(getContext(), R.layout.cell_similar_search_historic_cleaner, this);
        view.findViewById(R.id.item_delete_cross).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialogUtil.showConfirmClearHistoric(v.getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The history is cleared only from the dialog callback, using the clicked view's
                // context, never directly on the cross click.
                SimilarSearchHistoric.get().clearHistoric(v.getContext());
            }
        });
    }

    @Override
    protected int getLayoutParamsWidth() {
        // Makes the header span the full width of the list.
        return LayoutParams.MATCH_PARENT;
    }
}
