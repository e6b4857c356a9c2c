/*
 * Shows an admin view of the day's prayer for the church id kept in shared preferences; a
 * connectivity check picks either the prayer layout or an offline layout with a retry button. On
 * the prayer layout, asycGetCount fetches visit counts, and its completion starts asycReport.
 * asycReport fetches the prayer's title, HTML content, audio URL and cover image URL, and prepares
 * the MediaPlayer off the UI thread. When audio is present, its post step shows the player,
 * downloads the cover with DownloadImageFromInternet and starts playback through autplayrnew. The
 * static flag constantvalues.iforTodayPrayer (1 playing, 0 not) is shared by the button handlers,
 * the completion listener, updateSeekBarTime and onDetach to keep play state in step.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Registers itself as the surface callback for the player's display surface; the three callbacks
 * do nothing, so the display is only bound through setDisplay in autplayrnew.
 */
public class ActivityTodayPrayerFragmentAdmin extends Fragment implements View.OnClickListener,
        SurfaceHolder.Callback {
    View view;
    ImageView ing_one;
    TextView tv_mannatitle, tv_mannacontent;
    ImageView imageviewPre, imageviewNext;
    LinearLayout LinearlayOut, llay_datenextprev;
    private XmlPullParserFactory xmlFactoryObject;
    public volatile boolean parsingComplete = true;
    ProgressDialog dialog = null;
    String CurrentDate = "";
    TextView tv_Date;
    constantvalues objconstantvalues = new constantvalues();
    Spanned htmlAsSpanned;
    String todaymannafromweb = "";
    String todaymannafromtitleweb = "";
    String todaymannafromtitleSong = "";
    String todaymannaSongAuthor = "";
    String todaymannaImage = "";
    LinearLayout lla_container;
    JSONArray jsonArray;
    Bitmap bimageZoom;
    /**
     * Playback position and total length in milliseconds. finalTime is read from the prepared
     * player in asycReport.onPostExecute and stays 0 until then, so forward never seeks before
     * audio is loaded.
     */
    public double timeElapsed = 0, finalTime = 0;
    double timeRemaining;
    /**
     * Seek step sizes in milliseconds used by forward and rewind.
     */
    public int forwardTime = 2000;
    public int backwardTime = 2000;
    /**
     * mHandler schedules the first seek-bar update and durationHandler the repeats, which is why
     * onDetach clears the runnable from both.
     */
    public Handler durationHandler = new Handler();
    boolean pausing = false;
    SurfaceView surfaceView;
    ImageButton buttonStart, buttonStop;
    SurfaceHolder surfaceHolder;
    final Handler mHandler = new Handler();
    TextView tv_today_count, tv_total_count;
    int finalHeight;
    int finalWidth;
    int finalWidthImage;
    int finalHeightImage;
    ViewTreeObserver vtoImage;
    ViewTreeObserver vto;
    public SeekBar seekbar;
    public TextView duration;
    public TextView songName;
    public MediaPlayer mediaPlayer;
    /**
     * Visit counts kept as strings straight from the JSON reply, with "0" as the fallback on any
     * fetch error.
     */
    String sTodayCount = "0", sTotalCount = "0";

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a connection none of the player or text views are created, so mediaPlayer stays
        // null and the retry layout is returned instead.
        if (isNetworkAvailable() == true) {
            view = inflater.inflate(R.layout.activty_today_prayer, container, false);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome.ttf");


            constantvalues.iForScreenCount = 7;
            // The churchid stored in MyPrefs is appended to both request URLs built in the fetch
            // tasks.
            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();


            lla_container = (LinearLayout) view.findViewById(R.id.container);
            tv_Date = (TextView) view.findViewById(R.id.tv_date);
            imageviewPre = (ImageView) view.findViewById(R.id.imageviewbackbtnprev);
            imageviewNext = (ImageView) view.findViewById(R.id.imageviewbackbtnnext);
            tv_mannatitle = (TextView) view.findViewById(R.id.tv_mannatitle);
            tv_mannacontent = (TextView) view.findViewById(R.id.tv_mannacontent);

            tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
            tv_today_count = (TextView) view.findViewById(R.id.tv_today_count);

            ing_one = (ImageView) view.findViewById(R.id.ing_one);
            // Placeholders shown until asycGetCount finishes.
            tv_today_count.setText("Today Visits: 0");
            tv_total_count.setText("Total Visits: 0");

            // One dialog serves both fetch tasks: asycGetCount shows it, asycReport shows it again
            // and dismisses it once the prayer text is on screen.
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");

            imageviewPre.setOnClickListener(this);
            imageviewNext.setOnClickListener(this);
            LinearlayOut = (LinearLayout) view.findViewById(R.id.llay_mannainner);
            llay_datenextprev = (LinearLayout) view.findViewById(R.id.llay_datenextprev);
            CurrentDate = objconstantvalues.GetDate();
            // Starts the fetch chain; asycReport is launched only from this task's onPostExecute,
            // so counts load before the prayer.
            new asycGetCount().execute();

            duration = (TextView) view.findViewById(R.id.songDuration);
            seekbar = (SeekBar) view.findViewById(R.id.seekBar);
            buttonStart = (ImageButton) view.findViewById(R.id.media_play);
            buttonStop = (ImageButton) view.findViewById(R.id.media_pause);

            vto = buttonStop.getViewTreeObserver();
            // Removes itself on the first pre-draw so the pause button's measured size is captured
            // once, after layout.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    buttonStop.getViewTreeObserver().removeOnPreDrawListener(this);
                    finalHeight = buttonStop.getMeasuredHeight();
                    finalWidth = buttonStop.getMeasuredWidth();
                    return true;
                }
            });
            buttonStart.getLayoutParams().width = finalHeight;
            buttonStop.getLayoutParams().width = finalHeight;

            surfaceView = (SurfaceView) view.findViewById(R.id.surfaceview);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);

            // Fixes the surface buffer size and uses push buffers for the display the player is
            // given in autplayrnew.
            surfaceHolder.setFixedSize(176, 144);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Stop starts disabled; the play button alone toggles between playing and paused by
            // reading the shared flag.
            buttonStop.setEnabled(false);

            // Created even when no audio is found; asycReport sets its data source and prepares it
            // only when the audio URL is longer than four characters.
            mediaPlayer = new MediaPlayer();
            buttonStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Flag 0 means not playing, so a tap starts playback; otherwise it pauses and
                    // drops the flag, which also halts updateSeekBarTime on its next run.
                    if (constantvalues.iforTodayPrayer == 0) {
                        buttonStart.setImageResource(R.drawable.pause_audio);
                        autplayrnew();
                    } else {
                        buttonStart.setImageResource(R.drawable.play_audio);
                        constantvalues.iforTodayPrayer = 0;
                        mediaPlayer.pause();
                    }
                }
            });

            buttonStop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Pauses rather than stops, so the position is kept for the next start.
                    buttonStart.setEnabled(true);
                    buttonStop.setEnabled(false);
                    constantvalues.iforTodayPrayer = 0;
                    mediaPlayer.pause();
                }
            });


            ing_one.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        // Bitmaps 35 px wide or narrower, or none loaded yet, are treated as no image.
                        if (bimageZoom != null && bimageZoom.getWidth() > 35) {
                            ImageDialog dialog = new ImageDialog(getActivity(), bimageZoom);
                            Drawable d = (Drawable) getActivity().getResources().getDrawable(R.color.filtransLight);
                            dialog.getWindow().setBackgroundDrawable(d);
                            dialog.show();
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {

                    }

                }
            });

        } else {
            // Offline layout; its retry button is handled in onClick.
            view = inflater.inflate(R.layout.internetconnection, container, false);
            Button btn_retry = (Button) view.findViewById(R.id.btn_retry);
            btn_retry.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Marks the player as playing, primes the seek bar from the current position and schedules
     * updateSeekBarTime after one second, then attaches the surface and a completion listener
     * before starting. The flag must be set first, since updateSeekBarTime does nothing while it
     * is 0. start() sits after the try, so it runs even if a setup call throws one of the caught
     * exceptions.
     */
    void autplayrnew() {
        try {
            buttonStart.setImageResource(R.drawable.pause_audio);
            constantvalues.iforTodayPrayer = 1;
            // runOnUiThread runs the block at once when already on the UI thread, as it is from
            // the click handler and asycReport.onPostExecute.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition();
                        seekbar.setProgress(mCurrentPosition);
                    }
                    mHandler.postDelayed(updateSeekBarTime, 1000);
                }
            });
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // On natural end, resets the icon and flag so the next tap goes back through
                // autplayrnew.
                public void onCompletion(MediaPlayer mp) {
                    buttonStart.setImageResource(R.drawable.play_audio);
                    constantvalues.iforTodayPrayer = 0;
                    mediaPlayer.pause();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }


    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    public void onDetach() {
        super.onDetach();
        // no player exists when the offline layout was shown
        if (mediaPlayer != null) {
            // The runnable can be queued on either handler, so both are cleared before the player
            // is released.
            mHandler.removeCallbacks(updateSeekBarTime);
            durationHandler.removeCallbacks(updateSeekBarTime);
            // The flag is static and outlives this fragment, so it is reset here to let the next
            // instance start as not playing.
            constantvalues.iforTodayPrayer = 0;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * While the flag is 1, reads the player position, moves the seek bar and shows the remaining
     * time, then reposts itself every 100 ms; once the flag is 0 it stops reposting. For example
     * 65500 ms remaining gives 1 minute and 65 minus 60 = 5 seconds, shown as "1 min, 5 sec".
     */
    Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            if (constantvalues.iforTodayPrayer == 1) {
                timeElapsed = mediaPlayer.getCurrentPosition();
                seekbar.setProgress((int) timeElapsed);

                timeRemaining = finalTime - timeElapsed;
                duration.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));

                // Reposted before the end check; after the reset below the flag is 0, so that
                // queued run exits without rescheduling.
                durationHandler.postDelayed(this, 100);
                // playback has reached the end: reset the player
                if (duration.getText().toString().trim().equalsIgnoreCase("0 min, 0 sec")) {
                    // Any remaining time under 1000 ms already formats as "0 min, 0 sec", so this
                    // reset fires during the final second, pausing and rewinding the player and
                    // seek bar to 0.
                    buttonStart.setImageResource(R.drawable.play_audio);
                    constantvalues.iforTodayPrayer = 0;
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    seekbar.setProgress(0);
                }
            }
        }
    };




    /**
     * Pauses without touching the shared flag, so updateSeekBarTime keeps reposting while paused.
     */
    public void pause(View view) {
        mediaPlayer.pause();

    }


    /**
     * Seeks only if the jump stays within the track: with timeElapsed 5000 and finalTime 6000,
     * 7000 exceeds the end and nothing happens.
     */
    public void forward(View view) {
        if ((timeElapsed + forwardTime) <= finalTime) {
            timeElapsed = timeElapsed + forwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    /**
     * The result must stay above zero: from 2000 ms, 2000 minus 2000 is 0, so no seek happens.
     */
    public void rewind(View view) {
        if ((timeElapsed - backwardTime) > 0) {
            timeElapsed = timeElapsed - backwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }

    }


    /**
     * Blocking network read for use in doInBackground; only the first array element is read. An
     * empty array leaves the previous counts, and any error, including a missing key, resets both
     * to "0".
     */
    void resultReqCount(String _uri) throws NetworkOnMainThreadException {
        try {
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(_uri));
            if (jsonArray.length() > 0) {

                JSONObject c = jsonArray.getJSONObject(0);
                sTotalCount = c.getString("totalcount");
                sTodayCount = c.getString("todaycount");
            }

        } catch (Exception e) {
            e.printStackTrace();
            sTodayCount = "0";
            sTotalCount = "0";
        }
    }


    /**
     * Blocking fetch of the prayer into fields read later by asycReport.onPostExecute. The audio
     * URL is cleared first so a failed fetch leaves it empty and the audio branch is skipped. On
     * error the content and title fall back to fixed texts and the progress dialog is dismissed.
     */
    void resultReq(String _uri) throws NetworkOnMainThreadException {

        try {
            todaymannafromtitleSong = "";
            jsonArray = null;
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(_uri));
            todaymannaSongAuthor = "";
            if (jsonArray.length() > 0) {
                JSONObject c = jsonArray.getJSONObject(0);
                todaymannafromweb = c.getString("content");
                todaymannafromtitleweb = c.getString("title").toString();
                todaymannafromtitleSong = c.getString("audiourl").toString();
                todaymannaImage = c.getString("coverphoto").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            todaymannafromweb = "Data Not Available";
            todaymannafromtitleweb = "Sorry";
        }
    }

    /**
     * Reverses the order of three hyphen-separated parts, so "a-b-c" becomes "c-b-a"; input with
     * fewer than two hyphens throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String _orgDate) {
        String[] FormatDate = _orgDate.split("-");
        return FormatDate[2] + "-" + FormatDate[1] + "-" + FormatDate[0];
    }

    /**
     * No active network, or one that is not connected, reports false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Retry relaunches the host activity's own intent, and only once a connection is back;
     * otherwise the tap does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_retry) {
            if (isNetworkAvailable() == true) {
                startActivity(getActivity().getIntent());
            }
        }
    }

    /**
     * Loads the prayer and its audio, then fills the text views and either shows and starts the
     * player or hides it.
     */
    public class asycReport extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        protected Void doInBackground(Void... unused) {
            try {
                // A missing churchid concatenates into the URL as the text "null";
                // constantvalues.iForEventId selects the entry.
                resultReq(constantvalues.websitegetTodayPrayerAdmin + "/" + sharedpreferences.getString("churchid", null) + "/" + constantvalues.iForEventId);
                // Audio URLs of four characters or fewer, including the empty string set by
                // resultReq, count as no audio.
                if (todaymannafromtitleSong.length() > 4) {
                    // prepare() blocks until the stream is ready, which is why it runs here off
                    // the UI thread; any failure is swallowed and shows up in onPostExecute.
                    mediaPlayer.setDataSource(todaymannafromtitleSong);
                    mediaPlayer.prepare();
                }

            } catch (Exception e) {
            }
            return (null);
        }

        protected void onPostExecute(Void unused) {
            songName = (TextView) view.findViewById(R.id.songName);
            try {
                // The same length test as in doInBackground picks the player layout or a text-only
                // layout.
                if (todaymannafromtitleSong.length() > 4) {
                    lla_container.setVisibility(LinearLayout.VISIBLE);

                    // The duration in milliseconds becomes the seek-bar range, matching the
                    // positions updateSeekBarTime sets.
                    finalTime = mediaPlayer.getDuration();
                    songName.setText(todaymannaSongAuthor);
                    seekbar.setMax((int) finalTime);
                    seekbar.setClickable(false);


                    htmlAsSpanned = android.text.Html.fromHtml(todaymannafromweb);
                    tv_mannacontent.setText(htmlAsSpanned);
                    htmlAsSpanned = android.text.Html.fromHtml(todaymannafromtitleweb);
                    tv_mannatitle.setText(htmlAsSpanned);

                    dialog.dismiss();

                    ImageView Image = (ImageView) view.findViewById(R.id.ing_one);
                    // The cover image is fetched only in the audio branch; text-only prayers leave
                    // bimageZoom null.
                    new DownloadImageFromInternet(Image).execute(todaymannaImage);
                    autplayrnew();

                } else {
                    lla_container.setVisibility(LinearLayout.GONE);
                    htmlAsSpanned = android.text.Html.fromHtml(todaymannafromweb);
                    tv_mannacontent.setText(htmlAsSpanned);
                    htmlAsSpanned = android.text.Html.fromHtml(todaymannafromtitleweb);
                    tv_mannatitle.setText(htmlAsSpanned);

                    dialog.dismiss();
                }

            } catch (Exception e) {
                // If any player call above throws, the prayer text is still shown and the dialog
                // dismissed.
                htmlAsSpanned = android.text.Html.fromHtml(todaymannafromweb);
                tv_mannacontent.setText(htmlAsSpanned);
                htmlAsSpanned = android.text.Html.fromHtml(todaymannafromtitleweb);
                tv_mannatitle.setText(htmlAsSpanned);
                dialog.dismiss();
            }
        }
    }


    /**
     * Fetches today's and total visit counts, shows them, then starts asycReport.
     */
    public class asycGetCount extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        protected Void doInBackground(Void... unused) {
            try {
                resultReqCount(constantvalues.websitegetgetprayercount + "/" + sharedpreferences.getString("churchid", null));

            } catch (Exception e) {
            }
            return (null);
        }

        protected void onPostExecute(Void unused) {
            try {

                // Adds one for the current visit before display; a non-numeric count throws, and
                // the catch then also skips launching asycReport.
                sTodayCount = Integer.toString(Integer.parseInt(sTodayCount) + 1);


                tv_today_count.setText("Today Visits: " + sTodayCount);
                tv_total_count.setText("Total Visits: " + sTotalCount);
                new asycReport().execute();

            } catch (Exception e) {
            }
        }
    }


    /**
     * Downloads and decodes one image URL off the UI thread, then puts it in the given view and in
     * bimageZoom for the zoom dialog.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
            // The constructor runs on the caller's thread, here asycReport.onPostExecute on the UI
            // thread, so the toast can be shown.
            Toast toast = Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            // Stays null when the URL fails or the data cannot be decoded, which the image click
            // then reports as not found.
            Bitmap bimage = null;
            try {
                InputStream in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bimage;
        }

        protected void onPostExecute(Bitmap result) {
            // Pins the view's height range to constantvalues.iImageHeight before the bitmap is
            // set.
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);
            bimageZoom = result;
            vtoImage = imageView.getViewTreeObserver();
            // Captures the image view's measured size once on its next pre-draw, then unregisters.
            vtoImage.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    finalHeightImage = imageView.getMeasuredHeight();
                    finalWidthImage = imageView.getMeasuredWidth();
                    return true;
                }
            });
            imageView.setMaxHeight(finalWidthImage);

        }
    }
}
