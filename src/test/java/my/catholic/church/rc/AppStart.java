/*
 * Walks through the app's start as a user sees it. It opens the launcher activity, follows each
 * activity the previous one starts, answers the language dialog on DownloadActivity and the
 * welcome dialog on MainActivity, and ends at the home screen with the drawer open. After each
 * screen and dialog, shot draws the view into a bitmap and writes it as a numbered PNG. pump and
 * waitUpTo advance the main looper in 50 ms steps while real time passes for background loads.
 */
package my.catholic.church.rc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's start in Robolectric, its host: `mvn -B test -Dtest=AppStart` starts the API stand-in,
 * opens the manifest's launcher activity and every activity the app starts from there up to the
 * home screen, and saves a picture of each screen in target/start/. On the language screen it
 * picks the language -Dlanguage (1 Tamil, 2 English; default 2) as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Created by start() with mkdirs before the first shot is saved.
     */
    File out = new File("target/start");
    /**
     * Numbers the file names 01-..., 02-..., so the files sort in the order they were taken.
     */
    int shots = 0;

    @Test
    public void start() throws Exception {
        TestSupport.website();
        Application app = RuntimeEnvironment.getApplication();
        // Ends with a slash, so file names can be appended directly.
        constantvalues.fileDirectory = app.getApplicationInfo().dataDir + "/";
        // Android hands MainActivity the bound MusicService's binder.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        out.mkdirs();

        // The manifest's launcher intent. Each later turn of the loop uses the intent that the
        // previous activity started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            // The class is taken from the intent's component name, so any activity the app starts
            // can be built.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("AppStart: " + screen.getSimpleName());
            // Gives the activity time to run its first posted work and lay out before the shot.
            pump(300);
            shot(activity.getWindow().getDecorView(), screen.getSimpleName());
            if (activity instanceof DownloadActivity) {
                // The language dialog may appear only after the activity's own work, so it is
                // waited for instead of read at once.
                waitUpTo(() -> dialog(CustomDialogLang.class) != null);
                CustomDialogLang lang = dialog(CustomDialogLang.class);
                shot(lang.getWindow().getDecorView(), "language");
                ("1".equals(System.getProperty("language")) ? lang.rb_one : lang.rb_two).performClick();
                lang.btn_submit.performClick();
            }
            if (activity instanceof MainActivity) {
                CustomDialog_WelcomeNews news = dialog(CustomDialog_WelcomeNews.class);
                if (news != null) {
                    // Waits for the loaded picture rather than an empty view, so the shot shows
                    // the real image.
                    waitUpTo(() -> loaded(news.iv_welcome));
                    shot(news.getWindow().getDecorView(), "welcome");
                    news.btn_close.performClick();
                }
                final ImageView slide = activity.findViewById(R.id.im_slider);
                waitUpTo(() -> slide != null && loaded(slide));
                shot(activity.getWindow().getDecorView(), "home");
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                pump(300);
                shot(activity.getWindow().getDecorView(), "drawer");
                // MainActivity ends the walk. Apart from an exception, this return and the throw
                // below are the loop's only exits.
                return;
            }
            // peek leaves the intent in place, and getNextStartedActivity below takes it. If 20 s
            // pass with none, the null check fails the run.
            waitUpTo(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) throw new AssertionError(screen.getSimpleName() + " started nothing");
        }
    }

    /** The showing dialog of that kind, or null. */
    static <T extends Dialog> T dialog(Class<T> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest dialog backwards, so the most recent showing dialog of that
        // kind is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) return kind.cast(shown.get(i));
        }
        return null;
    }

    /** Picasso has put its picture in (not its placeholder). */
    static boolean loaded(ImageView image) {
        return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    static void pump(long ms) throws Exception {
        // For example, 300 ms runs six steps. Each step advances the looper clock 50 ms and sleeps
        // 10 ms of real time so worker threads can deliver their results.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the app until the condition holds, for at most 20 s of real time. */
    static void waitUpTo(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.call()) && System.currentTimeMillis() < end) pump(50);
    }

    void shot(View view, String name) throws Exception {
        // A dialog's window may not be laid out yet. It is measured at exactly 720 px wide and at
        // most 1280 px high, which is 360 by 640 dp at the xhdpi scale of 2 from the Config
        // qualifiers.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero size, so the view must have a positive width and height by
        // now.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Example: the third shot, named home, is written as 03-home.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("AppStart: saved " + file);
    }
}
