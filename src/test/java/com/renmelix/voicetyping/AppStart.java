/*
 * Finds the launcher activity by asking the package manager which activity answers a main/launcher
 * intent for this package, then drives it and WebActivity through their full lifecycles. Each
 * activity goes to show, which walks the content view tree through print and then draws the whole
 * decor view into a bitmap. Views are laid out by setup() before show runs, so the window has real
 * sizes for the picture. The native graphics mode makes the drawing produce actual pixels rather
 * than an empty image.
 */
package com.renmelix.voicetyping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, not a test (surefire's default names leave it out): runs the manifest's launcher
 * activity, then WebActivity, in Robolectric, prints what each screen shows and saves a picture of
 * it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) throws IndexOutOfBoundsException when the manifest declares no launcher activity;
        // when several match, only the first is started.
        ResolveInfo main = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity; setup()
        // runs create, start, resume and makes the window visible.
        show(Robolectric.buildActivity(Class.forName(main.activityInfo.name).asSubclass(Activity.class)).setup().get());

        Activity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        show(web);
        // The shadow records the URL last passed to loadUrl; the cast fails if that id names a
        // view that is not a WebView.
        System.out.println("  loaded: " + shadowOf((WebView) web.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println(name + ":");
        View root = activity.getWindow().getDecorView();
        // The text dump starts at the content view, so window decorations are left out, while the
        // picture below covers the whole decor view.
        print(activity.findViewById(android.R.id.content), "  ");
        // createBitmap throws IllegalArgumentException when the window has zero width or height,
        // so this needs a laid-out, visible window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File folder = new File("target/screens");
        // The folder is relative to the working directory; the mkdirs result is ignored, and a
        // failure shows up as an exception from the stream below.
        folder.mkdirs();
        // One file per activity class name, so each run overwrites the last picture of that
        // screen.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have -1 (View.NO_ID), so only positive ids are looked up; the entry
        // name is the short resource name, e.g. " #wvPrivacyPolicy".
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Buttons and EditTexts are TextView subclasses, so their text is printed too, in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces, so the output shows the tree shape.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
