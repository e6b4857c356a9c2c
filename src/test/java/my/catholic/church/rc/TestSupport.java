package my.catholic.church.rc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import parishapi.ParishApi;

/**
 * The host's part in the job tests: the API stand-in, the app's data directory and the main looper.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the API stand-in once per JVM and points the app (and its newsletter downloads) at it.
     * Must run before constantvalues is first loaded, since its URLs are joined then.
     */
    static synchronized String website() throws Exception {
        String website = System.getProperty("website");
        if (website == null) {
            website = ParishApi.start(0).website();
            System.setProperty("website", website);
            System.setProperty("newsletterSite", website);
        }
        return website;
    }

    /** The app's AsyncTasks handed on and not yet finished. */
    private static final AtomicInteger TASKS = new AtomicInteger();

    /**
     * The stand-in plus a fresh, empty data directory for the app's files. The app's AsyncTasks
     * still run one at a time, as on a device, and are counted for waitFor.
     */
    static File freshApp() throws Exception {
        website();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            TASKS.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    TASKS.decrementAndGet();
                }
            });
        });
        File dir = Files.createTempDirectory("app").toFile();
        constantvalues.fileDirectory = dir.getAbsolutePath() + "/";
        return dir;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds (background work included).
     * The app's tasks fill adapter lists (and set their listeners) off the main thread, so the
     * condition is checked, and the looper run, only while none of them is queued or busy (or one
     * has been for two seconds): neither then falls in the middle of that work. The condition also
     * waits for what the tasks posted back (onPostExecute).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            for (long busy = System.currentTimeMillis() + 2000; TASKS.get() > 0 && System.currentTimeMillis() < busy; ) {
                Thread.sleep(5);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle() && Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
