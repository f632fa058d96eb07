/*
 * A button labelled "show more comments" that opens the comments activity for the production
 * passed to setProduction. Every constructor calls init, so the label and click handling are set
 * however the view is created. The production is read only at click time, so it can be set any
 * time after inflation.
 */
package de.obnetec.home.views.comments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.galbelix.homesdk.model.object.Production;

import de.obnetec.home.R;
import de.obnetec.home.activities.detail.MPCommentsActivity;

public class MPShowMoreCommentsButton extends Button implements View.OnClickListener {

    /**
     * This stays null until setProduction is called, and it is passed unchanged to openMe on
     * click.
     */
    Production mProduction;

    public MPShowMoreCommentsButton(Context context) {
        super(context);
        init();
    }

    public MPShowMoreCommentsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPShowMoreCommentsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MPShowMoreCommentsButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The button is its own click listener.
        setOnClickListener(this);
        setText(R.string.mp_show_more_comments);
    }


    @Override
    public void onClick(View v) {
        MPCommentsActivity.openMe(getContext(), mProduction);
    }

    public void setProduction(Production production) {
        mProduction = production;
    }
}
