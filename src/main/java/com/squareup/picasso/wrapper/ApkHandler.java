/*
 * Loads the icon stored inside an apk archive that is not installed. canHandleRequest accepts
 * requests whose scheme equals PicassoWrapper.SCHEME_APK. load reads the package info from the uri
 * path and points the application info at that same path, so the icon resource can be found. It
 * then hands the drawable to PackageHandler.toBitmap.
 */
package com.squareup.picasso.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads the icon of an .apk archive from "apk://&lt;path of the archive&gt;".
 */
public class ApkHandler extends RequestHandler {
    private Context mContext;

    public ApkHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return PicassoWrapper.SCHEME_APK.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String path = request.uri.getPath();
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        // When the package manager cannot parse the file as a package archive it returns null, and
        // Picasso gets an IOException instead of a result.
        if (info == null) {
            throw new IOException("Not an apk: " + path);
        }
        // The archive is not installed, so its resources are found through these paths.
        ApplicationInfo appInfo = info.applicationInfo;
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return new Result(PackageHandler.toBitmap(appInfo.loadIcon(pm)), Picasso.LoadedFrom.DISK);
    }
}
