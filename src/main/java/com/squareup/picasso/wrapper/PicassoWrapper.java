/*
 * Routes image loads to one of two Picasso instances by the start of the URI string. A default
 * instance handles plain URIs, files and resource ids. An extended instance with three extra
 * request handlers takes apk, package and packageDrawable URIs. One wrapper is built lazily on the
 * first call to with and reused afterwards, keeping that first context. String loads go through
 * loadBySchemes and then fit, so images are sized to the target view. The loadImage variants put
 * such a load into an ImageView, optionally using one drawable as both placeholder and error
 * image.
 */
package com.squareup.picasso.wrapper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import lanbetra.plugin.library.R;

import java.io.File;

/**
 * 包装一下Picasso，方便后续扩展，例如加载Apk图标等
 */
public class PicassoWrapper {

    public static final String TAG = PicassoWrapper.class.getSimpleName();

    /**
     * Scheme prefixes are matched with startsWith, so any string beginning with one of them counts
     * as that scheme.
     */
    public static final String SCHEME_APK = "apk";
    public static final String SCHEME_PACKAGE_DRAWABLE = "packageDrawable";
    public static final String SCHEME_DRAWABLE = "drawable";
    public static final String SCHEME_PACKAGE = "package";
    public static final String DRAWABLE_DIVIDER = "://";
    public static final int DRAWABLE_INDEX = 1;

    private Context mContext;
    private static PicassoWrapper mInstance;
    private Picasso mPicasso;
    private Picasso mPicassoExtended;

    private PicassoWrapper(Context context) {
        // mContext is assigned first because the builder below reads it through getContext.
        mContext = context;
        mPicasso = Picasso.with(context);
        mPicassoExtended = new Picasso.Builder(getContext())
                .addRequestHandler(new ApkHandler(getContext()))
                .addRequestHandler(new PackageHandler(getContext()))
                .addRequestHandler(new PackageDrawableHandler(getContext()))
                .build();
    }

    /**
     * The context passed on any call after the first is ignored, since the existing instance is
     * returned.
     */
    public static PicassoWrapper with(Context context) {
        if (mInstance == null)
            mInstance = new PicassoWrapper(context);
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Fit.fit()意味着Picasso尝试根据ImageView尺寸进行调整图片大小.
     * 只有一个不足，就是你的图片被缩放时，如果原始分辨率太小的话Picasso就不能处理了，
     * 这样就会把图片拉伸，虽然保持宽高比了，但也会很模糊。
     */
    public RequestCreator load(String imageUri) {
        return loadBySchemes(imageUri).fit();
    }

    // apk/package schemes go to the extended instance with custom handlers; "drawable://<id>" loads a resource id
    private RequestCreator loadBySchemes(String imageUri) {
        RequestCreator res;
        if (imageUri == null) {
            // A null URI falls back to the launcher icon instead of failing the load.
            res = mPicasso.load(R.drawable.ic_launcher);
        } else if (imageUri.startsWith(SCHEME_APK) || imageUri.startsWith(SCHEME_PACKAGE) || imageUri.startsWith(SCHEME_PACKAGE_DRAWABLE)) {
            res = mPicassoExtended.load(imageUri);
        } else if (imageUri.startsWith(SCHEME_DRAWABLE)) {
            String[] split = imageUri.split(DRAWABLE_DIVIDER);
            res = mPicasso.load(Integer.parseInt(split[DRAWABLE_INDEX]));
        } else {
            // Any other string goes to the default instance unchanged, as an ordinary path or URI.
            res = mPicasso.load(imageUri);
        }
        return res;
    }

    /**
     * File and resource-id loads skip scheme routing and are not fitted to the view.
     */
    public RequestCreator load(@NonNull File file) {
        return mPicasso.load(file);
    }

    public RequestCreator load(@DrawableRes int resourceId) {
        return mPicasso.load(resourceId);
    }

    public void loadImage(ImageView iv, String uri) {
        load(uri).into(iv);
    }

    public void loadImage(ImageView iv, String uri, FakePauseOnScrollListener pauseOnScrollListenerimp) {
        load(uri).into(iv);
    }


    public void loadImage(ImageView iv, String uri, int no_cover) {
        // The same drawable shows while loading and on failure; a null URI still loads the
        // launcher icon as its main image.
        load(uri).error(no_cover).placeholder(no_cover).into(iv);
    }

    public void loadImage(ImageView iv, String uri, int no_cover, FakePauseOnScrollListener pauseOnScrollListenerimp) {
        load(uri).error(no_cover).placeholder(no_cover).into(iv);
    }
}
