package com.squareup.picasso.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads the icon of an installed app from "package://&lt;package name&gt;".
 */
public class PackageHandler extends RequestHandler {
    private Context mContext;

    public PackageHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return PicassoWrapper.SCHEME_PACKAGE.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        try {
            PackageManager pm = mContext.getPackageManager();
            Drawable icon = pm.getApplicationInfo(request.uri.getHost(), 0).loadIcon(pm);
            return new Result(toBitmap(icon), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed surfaces to Picasso as an IOException wrapping the
            // lookup failure.
            throw new IOException(e);
        }
    }

    /**
     * Icons that are not bitmaps (adaptive or vector ones) are drawn into a bitmap of their own
     * size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, as a ColorDrawable does. Clamping to 1
        // keeps createBitmap from getting a zero or negative size, so such a drawable becomes a
        // 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable's default bounds are empty and it
        // would draw nothing.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
