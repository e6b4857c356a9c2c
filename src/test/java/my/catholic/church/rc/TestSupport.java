package my.catholic.church.rc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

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

    /** The stand-in plus a fresh, empty data directory for the app's files. */
    static File freshApp() throws Exception {
        website();
        File dir = Files.createTempDirectory("app").toFile();
        constantvalues.fileDirectory = dir.getAbsolutePath() + "/";
        return dir;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds (background work included).
     * The app's tasks fill adapter lists off the main thread, so the looper runs only while no
     * AsyncTask is queued or busy (or one has been for two seconds): a layout pass of the test's looper
     * then never falls in the middle of that work.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) fail("timed out");
            for (long busy = System.currentTimeMillis() + 2000; tasks.getTaskCount() > tasks.getCompletedTaskCount() && System.currentTimeMillis() < busy; ) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
