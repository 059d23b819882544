/*
 * Robolectric tests for PicassoWrapper.loadImage with each uri form: package, null, drawable, apk
 * and packageDrawable. Each test loads into a sized ImageView and compares the centre pixel of the
 * loaded bitmap with the colour expected for that source.
 */
package com.lanbetra.permissioncheck_plugn_in;

import static com.lanbetra.permissioncheck_plugn_in.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.squareup.picasso.wrapper.PicassoWrapper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicassoWrapperTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Loads the uri into a laid-out view and returns the colour at the centre of what it shows. */
    private static int load(String uri) throws Exception {
        ImageView view = new ImageView(app());
        // Gives the view a 48x48 size before the request is made.
        view.layout(0, 0, 48, 48);
        PicassoWrapper.with(app()).loadImage(view, uri);
        waitForImage(view);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reading the centre pixel checks the colour whatever size the loaded bitmap turns out to
        // be.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void packageSchemeLoadsTheAppIcon() throws Exception {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        assertEquals(Color.RED, load("package://com.example.web"));
    }

    @Test
    public void nullLoadsTheLauncherIcon() throws Exception {
        // With a null uri, the launcher icon is expected.
        assertEquals(0xff4caf50, load(null));
    }

    @Test
    public void drawableSchemeLoadsThatResource() throws Exception {
        assertEquals(0xffffc107, load(PicassoWrapper.SCHEME_DRAWABLE + "://" + R.drawable.icon_giftbox));
    }

    @Test
    public void apkSchemeLoadsTheArchiveIcon() throws Exception {
        // The archive is read from the target directory by its absolute path, which becomes the
        // apk uri's path.
        String apk = new File("target/permissioncheck.ap_").getAbsolutePath();
        assertEquals(0xff1ca0ec, load("apk://" + apk));
    }

    @Test
    public void packageDrawableSchemeLoadsThatDrawable() throws Exception {
        install("com.example.web", "Browser", false, Manifest.permission.INTERNET);
        // Concatenation writes 0x7f0f0002 into the uri as decimal 2131689474, and
        // PackageDrawableHandler parses that back to the same id.
        addDrawable("com.example.web", 0x7f0f0002, Color.BLUE);
        assertEquals(Color.BLUE, load("packageDrawable://com.example.web/" + 0x7f0f0002));
    }
}
