package com.pelrivo.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import newsbackend.NewsBackend;
import pushconsole.PushConsoleServer;

/**
 * The README's start command, not a test (its name keeps it out of `mvn test`):
 * {@code mvn -B -o test -Dtest=FirstScreen -Dsurefire.failIfNoSpecifiedTests=false}
 * starts the news backend and push console stand-ins (stubs/), then the app from its launcher
 * activity, prints the visible texts of the first screen and writes it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstScreen {

    private static NewsBackend backend;
    private static PushConsoleServer console;

    /** Runs before the app is created: the app's settings point it at these servers. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        backend = new NewsBackend(0);
        backend.seed();
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
        console = new PushConsoleServer(8086);
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        console.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system creates the manifest's providers
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Activity:    " + activity.getClass().getName());
        System.out.println("Visible texts of the first screen:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
