/*
 * Page transform that grows a view by its absolute position and fades it out: position 0.5 gives
 * scale 1.5 and alpha 0.5, and beyond ±1 alpha is 0.
 */
package com.galbelix.home.utils;

import android.view.View;

public class ZoomOutTranformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float scale = Math.abs(position) + 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
        if (position == -1) {
            view.setTranslationX(view.getWidth() * -1);
        }
    }
}
