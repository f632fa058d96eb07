/*
 * Glide transformation that cuts a circle from the centre of the still bitmap inside a
 * GifBitmapWrapper. It takes the shorter side as the square size and gets a square ARGB_8888
 * bitmap from the pool, creating one if the pool has none. It then paints a circle through a
 * shader over the source, shifted so the centre square is drawn, and wraps the result in a new
 * resource tied to the same pool. A wrapper without a bitmap resource is returned unchanged.
 */
package com.galbelix.home.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;

/**
 * Crop Circle Transformation
 */
public class CropCircleTransformation implements Transformation<GifBitmapWrapper> {

    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<GifBitmapWrapper> transform(Resource<GifBitmapWrapper> resource, int outWidth, int outHeight) {

        Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        if (bitmapResource == null) {
            return resource;
        }
        Bitmap source = bitmapResource.get();
        // Example: a 400 by 300 source gives size 300, x 50 and y 0, so the middle 300 by 300
        // window is kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        // The shifted square always lies inside the source, so CLAMP never has to stretch edge
        // pixels into the circle.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle with radius half the size, centred in the square, touches all four edges of the
        // output.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return new GifBitmapWrapperResource(new GifBitmapWrapper(BitmapResource.obtain(squared, mBitmapPool), null));
    }

    @Override
    public String getId() {
        // The id is a fixed string, so Glide's cache treats every instance as the same
        // transformation.
        return "CropCircleTransformation()";
    }
}
