/*
 * Blurs images loaded through Glide. Each call copies the source bitmap into a mutable ARGB_8888
 * bitmap and runs RenderScript's intrinsic Gaussian blur over it, writing the result back in
 * place. The RenderScript context is created once per instance in the constructor and shared by
 * every transform call. The allocations and the blur script are built and destroyed within each
 * call.
 */
package com.briretra.videoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is the strongest blur the
     * intrinsic can apply.
     */
    private static final float BLUR_RADIUS = 25f;
    private static final float BITMAP_SCALE = 0.4f;
    private RenderScript rs;

    public BlurTransformation(Context context) {
        super();
        rs = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A mutable copy is needed because copyTo writes the blurred pixels back into it, and the
        // U8_4 element below matches the four 8-bit channels of ARGB_8888.
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(
                rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(BLUR_RADIUS);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        // The source stays owned by Glide, which releases it; only the new bitmap is returned.

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
