package com.squareup.picasso.wrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads a drawable of an installed app from "packageDrawable://&lt;package name&gt;/&lt;drawable id&gt;".
 */
public class PackageDrawableHandler extends RequestHandler {
    private Context mContext;

    public PackageDrawableHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return PicassoWrapper.SCHEME_PACKAGE_DRAWABLE.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String pkgName = request.uri.getHost();
        // A missing or non-numeric last segment throws NumberFormatException here. That is
        // unchecked and not turned into an IOException.
        int id = Integer.parseInt(request.uri.getLastPathSegment());
        // The host is the package name. A null ApplicationInfo makes the package manager look the
        // package up itself.
        Drawable drawable = mContext.getPackageManager().getDrawable(pkgName, id, null);
        // A null result means the package or the id was not found.
        if (drawable == null) {
            throw new IOException("No drawable " + id + " in " + pkgName);
        }
        return new Result(PackageHandler.toBitmap(drawable), Picasso.LoadedFrom.DISK);
    }
}
