/*
 * Shows a church's prayer for the current date with visit counters, an optional streamed audio
 * track and a cover image, or a retry screen when there is no network. When connected,
 * onCreateView starts asycGetCount, and its onPostExecute starts asycReport, so the counts are
 * fetched before the prayer; both tasks build their URL from the stored churchid and
 * constantvalues.sCurrentDated. asycReport fills the text views from resultReq. When an audio URL
 * is present, it prepares the MediaPlayer asynchronously and starts it once prepared. Playback
 * state lives in the static flag constantvalues.iforTodayPrayer (1 playing, 0 not), which the play
 * and stop buttons, the completion listener, the seek bar runnable and onDetach read or reset.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
 * Serves as the click listener for the retry button and the two date arrows, and as the callback
 * of the surface the player draws on.
 */
public class ActivityTodayPrayerFragment extends Fragment implements View.OnClickListener,SurfaceHolder.Callback {
    /**
     * Both AsyncTasks show this dialog in onPreExecute; it is dismissed in every path of
     * asycReport's onPostExecute and in resultReq's catch.
     */
    ProgressDialog dialog = null;

    constantvalues objconstantvalues = new constantvalues(); //for constant values
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String CurrentDate="";
    /**
     * These fields are filled by resultReq from the first JSON object; todaymannafromtitleSong
     * holds the audio URL that decides whether the player is shown.
     */
    String todaymannafromweb = "";
    String todaymannafromtitleweb = "";
    String todaymannafromtitleSong = "";
    String todaymannaSongAuthor = "";
    String todaymannaImage = "";
    public MediaPlayer mediaPlayer;
    /**
     * Both values are in milliseconds. finalTime is set from the player's duration in onPrepared
     * and stays 0 until then, so forward cannot move before preparation (0 + 2000 <= 0 is false).
     */
    public double timeElapsed = 0, finalTime = 0;
    /**
     * This is the seek step, in milliseconds, used by forward and rewind.
     */
    public int forwardTime = 2000;
    public int backwardTime = 2000;
    /**
     * After its first run, updateSeekBarTime reposts itself on this handler every 100 ms.
     */
    public Handler durationHandler = new Handler();
    public TextView duration;
    private XmlPullParserFactory xmlFactoryObject;
    public volatile boolean parsingComplete = true;
    Spanned htmlAsSpanned;
    JSONArray jsonArray;
     View view=null;
    ImageView imageviewNext;
    ImageView imageviewPre;
    ImageView ing_one;
    LinearLayout lla_container;
    boolean pausing = false;
    LinearLayout LinearlayOut;
    LinearLayout llay_datenextprev;
    ImageButton buttonStart, buttonStop;
    public TextView songName;

    TextView tv_mannacontent;
    TextView tv_mannatitle;
    TextView tv_total_count;
    TextView tv_today_count;
    TextView tv_Date;

    /**
     * This handler is used only for the first, one second delayed post of updateSeekBarTime from
     * autplayrnew.
     */
    final Handler mHandler = new Handler();

    /**
     * The counts are kept as strings because the server values are stored as-is; asycGetCount then
     * parses them to add one. The "0" default keeps that parse valid when the request fails.
     */
    String sTotalCount="0";
    String sTodayCount="0";
    Bitmap bimageZoom;
    ViewTreeObserver vto ;
    ViewTreeObserver vtoImage;
    SurfaceView surfaceView;
    int finalHeightImage;
    int finalWidthImage;
    int finalHeight;
    int finalWidth;
    SurfaceHolder surfaceHolder;
    double timeRemaining;
    Activity activity;


    /**
     * Requires a host that is an AppCompatActivity with a support action bar, and arguments
     * holding a "title" string.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));//for setting the action bar title
        // Without a network, only the retry layout is inflated, so no player, dialog or task is
        // created.
        if (isNetworkAvailable()) {

        view = inflater.inflate(R.layout.activty_today_prayer, container, false);
        Typeface.createFromAsset(getActivity().getAssets(), "fontawesome.ttf");
        // The churchid stored in these preferences is read by both AsyncTasks to build their
        // request URLs.
        sharedpreferences=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

            lla_container=(LinearLayout)view.findViewById(R.id.container);

        tv_Date = (TextView) view.findViewById(R.id.tv_date);
        imageviewPre=(ImageView)view.findViewById(R.id.imageviewbackbtnprev);
        imageviewNext=(ImageView)view.findViewById(R.id.imageviewbackbtnnext);
        tv_mannatitle=(TextView)view.findViewById(R.id.tv_mannatitle);
        tv_mannacontent=(TextView)view.findViewById(R.id.tv_mannacontent);
        tv_total_count=(TextView)view.findViewById(R.id.tv_total_count);
        tv_today_count=(TextView)view.findViewById(R.id.tv_today_count);
        ing_one=(ImageView)view.findViewById(R.id.ing_one);

            // These placeholders stay until asycGetCount's onPostExecute replaces them with the
            // fetched counts plus one.
            tv_today_count.setText("Today Visits: " + "0");
            tv_total_count.setText("Total Visits: " + "0");

        dialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
        dialog.setMessage("Please Wait...");
        imageviewPre.setOnClickListener(this);
        imageviewNext.setOnClickListener(this);
         LinearlayOut = (LinearLayout)view.findViewById(R.id.llay_mannainner);
            llay_datenextprev = (LinearLayout)view.findViewById(R.id.llay_datenextprev);
         CurrentDate= objconstantvalues.GetDate();
            // Starts the request chain: counts first, then asycReport from within asycGetCount's
            // onPostExecute.
            new asycGetCount().execute();

            duration = (TextView) view.findViewById(R.id.songDuration);
        seekbar = (SeekBar) view.findViewById(R.id.seekBar);

            buttonStart = (ImageButton) view.findViewById(R.id.media_play);
        buttonStop = (ImageButton) view.findViewById(R.id.media_pause);
            vto = buttonStop.getViewTreeObserver();
            // The listener removes itself, so it runs on the first draw only and records the stop
            // button's measured size.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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
        // The surface buffer is fixed at 176 by 144 pixels regardless of view size; push buffers
        // suit the player's video output set in autplayrnew.
        surfaceHolder.setFixedSize(176, 144);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        buttonStop.setEnabled(false);
            // A new player is created for each view creation so that asycReport can give it a data
            // source; onDetach releases it.
            mediaPlayer=new MediaPlayer();
        buttonStart.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Flag 0 means not playing, so this toggles between starting via autplayrnew and
                // pausing, swapping the icon to match.
                if(constantvalues.iforTodayPrayer==0) {
                    buttonStart.setImageResource(R.drawable.pause_audio);
                    autplayrnew();
                }else{
                    buttonStart.setImageResource(R.drawable.play_audio);
                    constantvalues.iforTodayPrayer=0;
                    mediaPlayer.pause();
                }


            }
        });


        // Stop pauses rather than stops, so a later play resumes from the same position; resetting
        // the flag makes updateSeekBarTime stop reposting itself.
        buttonStop.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {

                buttonStart.setEnabled(true);
                buttonStop.setEnabled(false);
                constantvalues.iforTodayPrayer=0;
                mediaPlayer.pause();


            }
        });

        }
        else {
            view = inflater.inflate(R.layout.internetconnection, container, false);
            Button btnretry = (Button) view.findViewById(R.id.btn_retry);
            btnretry.setOnClickListener(this);
        }
        return view;
    }
    /**
     * Marks playback as running, schedules seek bar updates, attaches the surface and a completion
     * listener, then starts the player. start() sits outside the try, so it still runs if any
     * setup step throws one of the caught exceptions.
     */
    void autplayrnew() {

        try {
            buttonStart.setImageResource(R.drawable.pause_audio);
            constantvalues.iforTodayPrayer=1;
            // Sets the seek bar at once, then posts updateSeekBarTime on mHandler after one
            // second; from then on the runnable keeps itself going on durationHandler.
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
            // On completion, the icon and flag are reset so that the next play press goes through
            // autplayrnew again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    buttonStart.setImageResource(R.drawable.play_audio);
                    constantvalues.iforTodayPrayer=0;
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

    @Override
    public void onDetach() {
        super.onDetach();
        // the player only exists when the prayer layout was shown
        if (mediaPlayer != null) {
            // The runnable may be queued on either handler, so it is removed from both before the
            // player is released.
            mHandler.removeCallbacks(updateSeekBarTime);
            durationHandler.removeCallbacks(updateSeekBarTime);
            constantvalues.iforTodayPrayer = 0;
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes the null checks in updateSeekBarTime and autplayrnew's
            // runnable skip the released player.
            mediaPlayer=null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the background thread of asycGetCount. It reads totalcount and todaycount from the
     * first array element; an empty array leaves the current values unchanged, and any failure
     * resets both to "0".
     */
    void resultReqCount( String sURL) throws NetworkOnMainThreadException {

        try {
           jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sURL));//get the data from json service
            if (jsonArray.length() > 0) {
                JSONObject jsonChildNode = jsonArray.getJSONObject(0);
                //get the values from matching server result
                sTotalCount= jsonChildNode.getString("totalcount");
                sTodayCount=jsonChildNode.getString("todaycount");

            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
            sTodayCount="0";
            sTotalCount="0";
        }

    }
    /**
     * Pauses without touching the flag, the icon or the seek bar updates.
     */
    public void pause(View view) {
        mediaPlayer.pause();
    }

    /**
     * Moves ahead only if the target stays within the duration; with timeElapsed 3000 and
     * finalTime 4000, 5000 exceeds 4000 and nothing happens.
     */
    public void forward(View view) {
        if ((timeElapsed + forwardTime) <= finalTime) {
            timeElapsed = timeElapsed + forwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    /**
     * The target must be strictly above zero; from 2000 a rewind would reach 0, so the position is
     * left unchanged.
     */
    public void rewind(View view) {
        if ((timeElapsed - backwardTime) > 0) {
            timeElapsed = timeElapsed - backwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    /**
     * Runs on asycReport's background thread. The song URL and author are cleared first, so a
     * response without audiourl makes onPostExecute hide the player; todaymannaImage is not
     * cleared and keeps its earlier value when coverphoto is absent.
     */
    void resultReq(String sURL) throws NetworkOnMainThreadException {

        try {
            todaymannafromtitleSong = "";
            jsonArray = null;
            jsonArray = new JSONArray(objconstantvalues.getJSONFromUrlUTF(sURL));//get the data from json service

            todaymannaSongAuthor="";
            if (jsonArray.length() > 0) {
                 JSONObject jsonChildNode = jsonArray.getJSONObject(0);
                //get the values from matching server result
                todaymannafromweb = jsonChildNode.getString("content");
                todaymannafromtitleweb = jsonChildNode.getString("title").toString();
                // The contains test runs on the whole serialized object before getString, which
                // would throw a JSONException for a missing key.
                if (jsonChildNode.toString().contains("audiourl")) {
                    todaymannafromtitleSong = jsonChildNode.getString("audiourl").toString();
                }


                if (jsonChildNode.toString().contains("coverphoto")) {
                    todaymannaImage = jsonChildNode.getString("coverphoto").toString();
                }

            }
        } catch (Exception Ex) {
            // On any failure the fallback title and content below are shown; the song URL stays
            // empty, so the player is hidden.
            Ex.printStackTrace();
            dialog.dismiss();
            todaymannafromweb="Data Not Available";
            todaymannafromtitleweb="Sorry";
        }

    }

    /**
     * Reverses the order of three dash-separated parts, so "a-b-c" becomes "c-b-a". Parts beyond
     * the third are dropped, and fewer than three throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String sDate) {
        String nextSearchDate = "";
        String arrayOutput[] = sDate.split("-");
        nextSearchDate = arrayOutput[2] + "-" + arrayOutput[1] + "-" + arrayOutput[0];
        return nextSearchDate;
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onClick(View v) {

        // Only the retry button acts here; when a network is back, it relaunches the host activity
        // with its own intent.
        int i = v.getId();
        if (i == R.id.btn_retry) {
            if (isNetworkAvailable()) {
                startActivity(getActivity().getIntent());
            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public SeekBar seekbar;

    /**
     * Converts the remaining time to minutes and leftover seconds: 125000 ms gives toMinutes 2 and
     * 125 - 120 = 5, shown as "2 min, 5 sec". It reposts itself before checking for the end. Once
     * under a second remains, the text reads "0 min, 0 sec", so playback is paused and rewound and
     * the flag reset, which stops the next run from reposting.
     */
    Runnable updateSeekBarTime =new Runnable() {
        @Override
        public void run() {
            if(constantvalues.iforTodayPrayer==1 && mediaPlayer != null) {
                //get current position
                timeElapsed = mediaPlayer.getCurrentPosition();
                //set seekbar progress
                seekbar.setProgress((int) timeElapsed);

                //set time remaining
                timeRemaining = finalTime - timeElapsed;

                duration.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                        TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));
                //repeat yourself that again in 100 miliseconds
                durationHandler.postDelayed(this, 100);
                if (duration.getText().toString().trim().equalsIgnoreCase("0 min, 0 sec")) {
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
     * Each instance is created from asycReport's onPostExecute on the main thread, which is where
     * the constructor's toast is shown.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
            Toast toast = Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
        }

        /**
         * Returns null when the URL cannot be opened or decoded; the stream is closed in finally
         * either way.
         */
        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bimage = null;
            InputStream in = null;
            try {
                in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return bimage;
        }
        /**
         * A null result clears the image. The bitmap is kept in bimageZoom, and the image's
         * measured size is recorded once on its next draw.
         */
        protected void onPostExecute(Bitmap result) {
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);
            bimageZoom=result;
            vtoImage = imageView.getViewTreeObserver();
            vtoImage.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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
    public class asycReport extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... strings) {
            try {
                // The URL has the form base/churchid/date. Exceptions are swallowed, so
                // onPostExecute always runs with whatever the fields hold.
                resultReq(constantvalues.websitegetTodayPrayer + "/" + sharedpreferences.getString("churchid", null) + "/" + constantvalues.sCurrentDated);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)

        {
            songName = (TextView)view.findViewById(R.id.songName);
            try {

                // Values of four characters or fewer count as no audio, so an empty audiourl takes
                // the text-only branch.
                if (todaymannafromtitleSong.length() > 4) {
                    lla_container.setVisibility(View.VISIBLE);
                    mediaPlayer.setDataSource(todaymannafromtitleSong);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            finalTime = player.getDuration();
                            seekbar.setMax((int) finalTime);
                            autplayrnew();
                        }
                    });
                    // prepareAsync returns at once; onPrepared later sets the duration and seek
                    // bar maximum, then starts playback through autplayrnew.
                    mediaPlayer.prepareAsync();
                    songName.setText(todaymannaSongAuthor);
                    seekbar.setClickable(false);

                    htmlAsSpanned = Html.fromHtml(todaymannafromweb);
                    tv_mannacontent.setText(htmlAsSpanned);
                    htmlAsSpanned = Html.fromHtml(todaymannafromtitleweb);
                    tv_mannatitle.setText(htmlAsSpanned);
                    dialog.dismiss();
                    ImageView imageView = (ImageView) view.findViewById(R.id.ing_one);
                    new DownloadImageFromInternet(imageView).execute(todaymannaImage);
                }else{
                    lla_container.setVisibility(View.GONE);
                    htmlAsSpanned = Html.fromHtml(todaymannafromweb);
                    tv_mannacontent.setText(htmlAsSpanned);
                    htmlAsSpanned = Html.fromHtml(todaymannafromtitleweb);
                    tv_mannatitle.setText(htmlAsSpanned);
                    dialog.dismiss();
                    ImageView imageView = (ImageView) view.findViewById(R.id.ing_one);
                    new DownloadImageFromInternet(imageView).execute(todaymannaImage);
                }
            }catch (Exception ex){
                // A failure in setDataSource or prepareAsync falls back to the same text-only
                // display as the else branch.
                ex.printStackTrace();
                lla_container.setVisibility(View.GONE);
                htmlAsSpanned = Html.fromHtml(todaymannafromweb);
                tv_mannacontent.setText(htmlAsSpanned);
                htmlAsSpanned = Html.fromHtml(todaymannafromtitleweb);
                tv_mannatitle.setText(htmlAsSpanned);
                dialog.dismiss();
                ImageView imageView = (ImageView) view.findViewById(R.id.ing_one);
                new DownloadImageFromInternet(imageView).execute(todaymannaImage);
            }

        }
    }
    public class asycGetCount extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... strings) {
            try {
                resultReqCount(constantvalues.websitegetgetprayercount + "/" + sharedpreferences.getString("churchid", null) + "/" + constantvalues.sCurrentDated);
            } catch (Exception e) {

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)

        {
            try {
                // Adds one to both counts locally to include this visit, so "41" is shown as 42.
                // If either value is not an integer, the exception is swallowed and asycReport
                // never runs, so the prayer is not loaded.
                sTodayCount = Integer.toString(Integer.parseInt(sTodayCount) + 1);
                sTotalCount = Integer.toString(Integer.parseInt(sTotalCount) + 1);
                tv_today_count.setText("Today Visits: " + sTodayCount);
                tv_total_count.setText("Total Visits: " + sTotalCount);
                new asycReport().execute();
            }catch (Exception ex){

            }
    }
    }

}
