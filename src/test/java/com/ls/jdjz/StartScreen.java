/*
 * Starts the app through its launcher the way a phone would, prints the visible text of the screen
 * that opens, and renders that screen's view tree into a PNG. start lays the decor view out at a
 * fixed phone size before drawing it, because nothing else in the test gives the tree a size.
 * printTexts walks the same tree depth first.
 */
package com.ls.jdjz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a phone would: the launcher activity, then the screen it opens. Prints the
 * visible texts of that screen and writes a picture of it to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity screen = Phone.start();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // A fixed 1080 x 1920 portrait size is used. EXACTLY specs force the root to take that
        // size whatever its own layout asks for.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout must follow measure and come before draw, or the views keep zero bounds and
        // nothing lands in the bitmap.
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property start.png overrides the output path. The parent directory must
        // already exist, because FileOutputStream does not create it.
        File out = new File(System.getProperty("start.png", "target/start-screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    /**
     * A view that is not shown is skipped together with its whole subtree. A TextView prints its
     * text, or its hint in brackets when the text is empty. A TextView with neither prints
     * nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
