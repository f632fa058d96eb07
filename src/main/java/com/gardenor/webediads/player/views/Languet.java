/*
 * Binds a strip of views found inside a parent layout: two text labels, a picture and their
 * containers. It shows or hides them together and fetches the picture by URL through a BitmapTask
 * that reports back to this object. On a successful fetch, the text container's left padding is
 * set to the picture's measured width so the labels sit beside it. Clicks on the main container's
 * direct children are forwarded to an optional OnLanguetClicked callback.
 */
package com.gardenor.webediads.player.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.vast.BitmapTask;

import fr.gardenor.android.player.R;

public class Languet implements BitmapTask.Response,View.OnClickListener {

    // *********************************************************************************************
    // Class members
    // *********************************************************************************************
    final VideoInterface mPostRollInterface;
    /**
     * Outer container whose visibility isVisible reports; only its direct children, not the
     * container itself, get the click listener.
     */
    private ViewGroup       mainContainer;
    /**
     * Its left padding equals the picture's measured width while a picture is shown, and zero
     * otherwise.
     */
    private ViewGroup       textContainer;
    private TypeFacedTextView topLabelTextView;
    private TypeFacedTextView bottomLabelTextView;
    private ImageView      imagePostRoll;
    /**
     * Stays null until setOnLanguetClicked; onClick checks for null before calling it.
     */
    private OnLanguetClicked onLanguetClicked;


    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************
    public Languet(View parent, VideoInterface postRollInterface, UiConfiguration uiConfiguration) {
        mPostRollInterface = postRollInterface;
        // Every view is looked up inside parent, so parent must contain all five ids with matching
        // view types or the casts fail.
        mainContainer = (ViewGroup)parent.findViewById(R.id.webediads_player_languet_container);
        textContainer = (ViewGroup)parent.findViewById(R.id.webediads_player_languet_text_container);
        topLabelTextView = (TypeFacedTextView)parent.findViewById(R.id.webediads_player_languet_countdown);
        bottomLabelTextView = (TypeFacedTextView)parent.findViewById(R.id.webediads_player_languet_title);
        imagePostRoll = (ImageView)parent.findViewById(R.id.webediads_player_languet_picture);
        // Runs last because it needs the text views assigned above.
        applyConfiguration(uiConfiguration);
    }


    // *********************************************************************************************
    // Methods
    // *********************************************************************************************
    public void loadImage(String url) {
        // A null or empty URL clears the picture rather than fetching anything.
        if (url != null && !url.isEmpty()) {
            // prevent from reloading the same image
            if (imagePostRoll.getTag() != null && imagePostRoll.getTag().equals(url)) {
                return;
            }

            // A new task is made per call; its result comes back through onRequestSuccess with the
            // URL it fetched.
            BitmapTask task = new BitmapTask(this);
            task.execute(url);
        } else {
            unsetImage();
        }
    }

    public void unsetImage() {
        // Clearing the tag lets a later loadImage with the same URL fetch again.
        imagePostRoll.setTag(null);
        imagePostRoll.setVisibility(View.INVISIBLE);
        // Drops the picture-width indent so the labels return to the left edge.
        textContainer.setPadding(0,0,0,0);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void display() {
        setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return mainContainer.getVisibility() == View.VISIBLE;
    }

    public void show(String topLabel, String bottomLabel) {
        show(topLabel, bottomLabel, Color.WHITE);
    }

    public void show(String topLabel, String bottomLabel, int bottomLabelColor) {
        topLabelTextView.setText(topLabel);
        bottomLabelTextView.setText(bottomLabel);
        bottomLabelTextView.setTextColor(bottomLabelColor);
        display();
    }

    /**
     * INVISIBLE from hide keeps both containers' layout space, so surrounding views do not shift.
     */
    protected void setVisibility(int visibility) {
        mainContainer.setVisibility(visibility);
        textContainer.setVisibility(visibility);
    }

    public void release() {
        // free picture
        BitmapDrawable bitmapDrawablePostRoll = (BitmapDrawable)imagePostRoll.getDrawable();
        if (bitmapDrawablePostRoll != null) {
            // The bitmap is recycled, then the drawable is detached and removed so the view no
            // longer draws it.
            bitmapDrawablePostRoll.getBitmap().recycle();
            bitmapDrawablePostRoll.setCallback(null);
            imagePostRoll.setImageDrawable(null);
        }
    }

    protected void applyConfiguration(UiConfiguration uiConfiguration) {
        // With a null configuration the labels keep the typefaces set by the layout.
        if (uiConfiguration != null) {
            topLabelTextView.setTypeface(uiConfiguration.getMainTypeFace());
            bottomLabelTextView.setTypeface(uiConfiguration.getMainTypeFace());
        }
    }


    // *********************************************************************************************
    // Implemented methods
    // *********************************************************************************************
    @Override
    public void onRequestSuccess(Bitmap result, String url) {
        // When the interface does not report being added, no view takes the bitmap, so it is
        // recycled at once.
        if (mPostRollInterface.isAdded()) {
            imagePostRoll.setTag(url);
            imagePostRoll.setImageBitmap(result);
            imagePostRoll.setVisibility(View.VISIBLE);
            // force measure to calculate the real size
            imagePostRoll.measure(0,0);
            textContainer.setPadding(imagePostRoll.getMeasuredWidth(), 0,0,0);
        } else {
            result.recycle();
        }
    }

    /**
     * Failures are ignored; the picture and padding keep whatever state they had before.
     */
    @Override
    public void onRequestError(Exception exception) {
    }



    //**********************************************************************************************
    // Public Methods
    //**********************************************************************************************
    public void setOnLanguetClicked(OnLanguetClicked onLanguetClicked) {
        this.onLanguetClicked = onLanguetClicked;
        // Only children present now get the listener; a null argument leaves them attached, but
        // onClick then does nothing.
        for (int i = 0; i < mainContainer.getChildCount(); i++) {
            mainContainer.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onLanguetClicked != null) {
            onLanguetClicked.onLanguetClicked();
        }
    }

    public String getTopLabel() {
        return topLabelTextView.getText().toString();
    }

    public void setTopLabel(String text) {
        topLabelTextView.setText(text);
    }

    public String getBottomLabel() {
        return bottomLabelTextView.getText().toString();
    }

    public void setBottomLabel(String text) {
        bottomLabelTextView.setText(text);
    }


    // *********************************************************************************************
    // Interfaces
    // *********************************************************************************************
    public interface OnLanguetClicked {
        void onLanguetClicked();
    }

}
