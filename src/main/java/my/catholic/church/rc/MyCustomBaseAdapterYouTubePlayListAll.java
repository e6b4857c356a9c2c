package my.catholic.church.rc;

import android.app.Activity;

/**
 * Video rows of the chosen playlist, over the shared constantvalues.YPLR_results (its last row is
 * "Load More Videos", which has no thumbnail).
 */
public class MyCustomBaseAdapterYouTubePlayListAll extends MyCustomBaseAdapterYouTubePlayList {

    public MyCustomBaseAdapterYouTubePlayListAll(Activity activity) {
        super(activity, constantvalues.YPLR_results);
    }
}
