/*
 * A fragment that shows one content item as HTML in a WebView and, when the item carries an audio
 * URL, plays it with a seek bar and remaining-time display. onCreateView checks connectivity and
 * inflates either the content layout or a retry layout. asycReport parses the JSON string held in
 * constantvalues through resultReq, then on the UI thread either shows text only or prepares the
 * MediaPlayer, which starts playing once prepared. Play state is shared through the static
 * constantvalues.iforTodayPrayer flag (1 playing, 0 not): the buttons, completion listener and
 * updateSeekBarTime all read or reset it. onDetach clears the flag, cancels pending updates and
 * releases the player.
 */
package my.catholic.church.rc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

@SuppressLint("ResourceAsColor")
@SuppressWarnings("deprecation")
public class ActivityMaraiyuraiSingleContent extends Fragment implements
		View.OnClickListener, SurfaceHolder.Callback {
	private XmlPullParserFactory xmlFactoryObject;

	View view;
	Fragment detail;
	Spanned htmlAsSpanned;
	ImageView imageviewPre, imageviewNext;
	Button btn_Refersh, btn_home;
	FragmentManager fragmentManager;
	SharedPreferences.Editor editor;
	ProgressDialog dialog = null;
	boolean pausing = false;
	String sTotalCount = "0", sTodayCount = "0";
	JSONArray jsonArray;
	public TextView songName, duration;
	/**
	 * Positions in milliseconds; finalTime comes from getDuration in onPrepared, and timeElapsed
	 * is refreshed by updateSeekBarTime while playing, so forward and rewind seek from the latest
	 * polled position.
	 */
	public double timeElapsed = 0, finalTime = 0;
	double timeRemaining;
	public int forwardTime = 2000, backwardTime = 2000;
	public Handler durationHandler = new Handler();
	public SeekBar seekbar;
	ImageView ing_one;
	TextView tv_mannacontent12;
	Bitmap bimageZoom;
	int finalHeight, finalWidth, finalHeightImage, finalWidthImage;
	ViewTreeObserver vtoImage;
	WebView tv_mannacontent;
	ImageButton buttonStart, buttonStop;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	LinearLayout llay_datenextprev, LinearlayOut, lla_container;
	Activity activity;
	TextView tv_today_count, tv_total_count, tv_mannatitle, tv_five;
	SharedPreferences sharedpreferences;
	String CurrentDate = "", todaymannaSongAuthor = "",todaymannaImage="";
	String todaymannafromtitleSong = "", todaymannafromweb = "",
			todaymannafromtitleweb = "";
	constantvalues objconstantvalues = new constantvalues();
	ViewTreeObserver vto;
	public volatile boolean parsingComplete = true;
	public MediaPlayer mediaPlayer;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				constantvalues.sMaraiyuraiContentTitle);
		sharedpreferences = getActivity().getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		constantvalues.iForScreenCount = 833;
		// Created before the connectivity branch because onDetach stops and releases it
		// unconditionally, including when the offline layout was shown.
		mediaPlayer = new MediaPlayer();

		// Offline, the retry layout is inflated instead and its two buttons are routed to onClick.
		if (isNetworkAvailable() == true) {
			view = inflater.inflate(R.layout.activty_maraiyurai_single,
					container, false);
			Typeface.createFromAsset(getActivity().getAssets(),
					"fontawesome.ttf");

			lla_container = (LinearLayout) view.findViewById(R.id.container);

			imageviewPre = (ImageView) view
					.findViewById(R.id.imageviewbackbtnprev);
			imageviewNext = (ImageView) view
					.findViewById(R.id.imageviewbackbtnnext);

			tv_mannatitle = (TextView) view.findViewById(R.id.tv_mannatitle);
			tv_mannacontent = (WebView) view
					.findViewById(R.id.tv_mannacontent);
			tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
			tv_today_count = (TextView) view.findViewById(R.id.tv_today_count);
			ing_one = (ImageView) view.findViewById(R.id.ing_one);
			tv_five = (TextView) view.findViewById(R.id.tv_five);

			tv_today_count.setText("Today Visits: 0");
			tv_total_count.setText("Total Visits: 0");

			// Shown by asycReport.onPreExecute and by myWebClient when a page starts; dismissed
			// once content or the page has loaded, or on failure.
			dialog = new ProgressDialog(this.getActivity(),
					R.style.MyAlertDialogStyle);
			dialog.setMessage("Please Wait...");
			imageviewPre.setOnClickListener(this);
			imageviewNext.setOnClickListener(this);

			LinearlayOut = (LinearLayout) view.findViewById(R.id.llay_mannainner);
			llay_datenextprev = (LinearLayout) view.findViewById(R.id.llay_datenextprev);

			CurrentDate = objconstantvalues.GetDate();

			// onPostExecute is posted to the main thread, which is still inside onCreateView here,
			// so the player views looked up below are assigned before it runs.
			asycReport asycReportObject = new asycReport();
			asycReportObject.execute();
			duration=(TextView)view.findViewById(R.id.songDuration);
			seekbar=(SeekBar)view.findViewById(R.id.seekBar);
			buttonStart = (ImageButton)view.findViewById(R.id.media_play);
			buttonStop = (ImageButton)view.findViewById(R.id.media_pause);
			vto= buttonStop.getViewTreeObserver();
			// The listener removes itself on first call, so the button size is recorded only once.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					buttonStop.getViewTreeObserver().removeOnPreDrawListener(this);
					finalHeight = buttonStop.getMeasuredHeight();
					finalWidth = buttonStop.getMeasuredWidth();
					return true;
				}
			});
			buttonStart.getLayoutParams().width=finalHeight;
			buttonStop.getLayoutParams().width=finalHeight;
			surfaceView = (SurfaceView) view.findViewById(R.id.surfaceview);

			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);

			surfaceHolder.setFixedSize(176, 144);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


			buttonStop.setEnabled(false);
			// Toggles on the shared flag: 0 means not playing, so playback starts through
			// autplayrnew; otherwise it pauses and resets the flag, which also ends the seek bar
			// update loop.
			buttonStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
			// Pauses rather than stops, so the player stays prepared and play resumes from the
			// same position.
			buttonStop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buttonStart.setEnabled(true);
					buttonStop.setEnabled(false);
					constantvalues.iforTodayPrayer = 0;
					mediaPlayer.pause();
				}
			});
		} else {
			view = inflater.inflate(R.layout.internetconnection, container,
					false);
			btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
			btn_home = (Button) view.findViewById(R.id.btn_home);
			btn_Refersh.setOnClickListener(this);
			btn_home.setOnClickListener(this);
		}
		return view;
	}

	final Handler mHandler = new Handler();


	/**
	 * Shows the progress dialog, parses in the background, then builds the text or audio view on
	 * the UI thread.
	 */
	public class asycReport extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			dialog.show();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			// Exceptions are dropped here; resultReq already substitutes fallback title and
			// content when its own parsing fails.
			try {
				resultReq(constantvalues.sMaraiyuraiContentTitleJson);
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			songName = (TextView) view
					.findViewById(R.id.songName);
				try {
				// An audio URL of four characters or fewer counts as no audio; resultReq resets it
				// to "" on every call, so an item without "audiourl" gives length 0 and takes this
				// text-only branch.
				if ((todaymannafromtitleSong.length()<=4)) {
					lla_container.setVisibility(View.GONE);
					htmlAsSpanned = Html.fromHtml(todaymannafromweb);
					tv_mannacontent.getSettings().getLoadsImagesAutomatically();
					tv_mannacontent.getSettings().setPluginState(WebSettings.PluginState.ON);
					tv_mannacontent.getSettings().setJavaScriptEnabled(true);
					// Exposes an AudioInterface to the page's JavaScript under the name "AndAud";
					// JavaScript is enabled on the line before.
					tv_mannacontent.addJavascriptInterface(
							new AudioInterface(getActivity()), "AndAud");
					tv_mannacontent.setWebViewClient(new myWebClient());
					String summary = "";
					// Content is encoded as UTF-8 bytes and then base64, so loadData with the
					// "base64" encoding receives it without any character escaping.
					byte[] contentsByte = todaymannafromweb.getBytes("UTF-8");
					summary = Base64.encodeToString(contentsByte, Base64.DEFAULT);
					tv_mannacontent.loadData(summary, "text/html; charset=utf-8",
							"base64");
					htmlAsSpanned = Html.fromHtml(todaymannafromtitleweb);
					tv_mannatitle.setText(htmlAsSpanned);
					dialog.dismiss();

					// Only an image URL longer than 30 characters is downloaded; todaymannaImage
					// starts as "", so an item without "coverphoto" hides the image and tv_five.
					if (todaymannaImage.length()>30){
						ImageView mImageView=(ImageView)view.findViewById(R.id.ing_one);
						new DownloadImageFromInternet(mImageView).execute(todaymannaImage);
					}else {
						ing_one.setVisibility(View.GONE);
						tv_five.setVisibility(View.GONE);
					}
				} else {
					lla_container.setVisibility(View.VISIBLE);
					// Start stays disabled from here until onPrepared, so the play button cannot
					// call start on a player that is still preparing asynchronously.
					mediaPlayer.setDataSource(todaymannafromtitleSong);
					buttonStart.setEnabled(false);
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							finalTime = mediaPlayer.getDuration();
							// The seek bar max is the duration in milliseconds, so
							// getCurrentPosition values can be set as progress directly.
							seekbar.setMax((int) finalTime);
							buttonStart.setEnabled(true);
							autplayrnew();
						}
					});
					mediaPlayer.prepareAsync();

					songName.setText(todaymannaSongAuthor);
					seekbar.setClickable(false);

					htmlAsSpanned = Html.fromHtml(todaymannafromweb);
					tv_mannacontent.getSettings().getLoadsImagesAutomatically();
					tv_mannacontent.getSettings().setPluginState(WebSettings.PluginState.ON);
					tv_mannacontent.getSettings().setJavaScriptEnabled(true);
					tv_mannacontent.addJavascriptInterface(
							new AudioInterface(getActivity()), "AndAud");
					tv_mannacontent.setWebViewClient(new myWebClient());
					String summary = "";
					byte[] contentsByte = todaymannafromweb.getBytes("UTF-8");
					summary = Base64.encodeToString(contentsByte, Base64.DEFAULT);
					tv_mannacontent.loadData(summary, "text/html; charset=utf-8",
							"base64");
					htmlAsSpanned = Html.fromHtml(todaymannafromtitleweb);
					tv_mannatitle.setText(htmlAsSpanned);
					dialog.dismiss();

					if (todaymannaImage.length()>30){
						ImageView mImageView=(ImageView)view.findViewById(R.id.ing_one);
						new DownloadImageFromInternet(mImageView).execute(todaymannaImage);
					}else {
						ing_one.setVisibility(View.GONE);
						tv_five.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// Any failure in either branch, such as setDataSource rejecting the URL, still
				// dismisses the dialog.
				e.printStackTrace();
				dialog.dismiss();
			}
		}
	}

	/**
	 * Sets the shared flag to 1 before scheduling updateSeekBarTime, since that runnable does
	 * nothing unless the flag is 1. The first update is posted after 1000 ms on mHandler; the
	 * runnable then reschedules itself every 100 ms on durationHandler.
	 */
	public void autplayrnew() {
		try {
			buttonStart.setImageResource(R.drawable.pause_audio);
			constantvalues.iforTodayPrayer=1;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (mediaPlayer != null) {
						seekbar.setProgress(mediaPlayer.getCurrentPosition());
					}
					mHandler.postDelayed(updateSeekBarTime, 1000);
				}
			});
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						// On completion the icon and flag are reset, so the next update tick sees
						// 0 and stops rescheduling.
						@Override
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
		// Called outside the try, so start runs even if one of the setup steps above threw.
		mediaPlayer.start();
	}

	Runnable updateSeekBarTime = new Runnable() {
		@Override
		public void run() {
			// The loop ends by not reposting itself: once the flag leaves 1, nothing schedules the
			// next tick.
			if (constantvalues.iforTodayPrayer == 1 ) {
				timeElapsed = mediaPlayer.getCurrentPosition();
				//set seek bar progress
				seekbar.setProgress((int) timeElapsed);
				//set time remaining
				timeRemaining = finalTime - timeElapsed;
				// Example: finalTime 125000 and timeElapsed 60000 leave 65000 ms, which is 1
				// minute and 65 − 60 = 5 seconds, giving "1 min, 5 sec".
				duration.setText(String.format("%d min, %d sec",
						TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
						TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining)))
				);
				//repeat again in 100 milliseconds
				durationHandler.postDelayed(this, 100);
				// The text reads "0 min, 0 sec" once less than 1000 ms remain. Playback is then
				// paused and rewound to 0, and the flag is reset, so the tick already posted above
				// finds the flag at 0 and the loop stops.
				if(duration.getText().toString().trim().equalsIgnoreCase("0 min, 0 sec")){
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
	 * The surface callbacks are empty; the holder is handed to the player in autplayrnew through
	 * setDisplay.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The flag is static and outlives this fragment, so it is cleared here. Both handler queues
	 * are cleared before the player is released and nulled, so no queued update touches it
	 * afterwards.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		constantvalues.iforTodayPrayer = 0;
		durationHandler.removeCallbacks(updateSeekBarTime);
		mHandler.removeCallbacks(updateSeekBarTime);
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer =null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void pause(View view) {
		mediaPlayer.pause();
	}

	/**
	 * Example: with timeElapsed 10000 and finalTime 11500, the target 12000 is past the end, so
	 * nothing happens.
	 */
	public void forward(View view) {
		//only seek forward if the new position stays within the track
		if ((timeElapsed + forwardTime) <= finalTime) {
			timeElapsed = timeElapsed + forwardTime;

			//seek to the new position (milliseconds)
			mediaPlayer.seekTo((int) timeElapsed);
		}
	}

	/**
	 * The check is strict: from 2000 ms the target would be 0, which fails > 0, so no seek
	 * happens.
	 */
	public void rewind(View view) {
		//only seek back if the new position stays after the track start
		if ((timeElapsed - backwardTime) > 0) {
			timeElapsed = timeElapsed - backwardTime;

			//seek to the new position (milliseconds)
			mediaPlayer.seekTo((int) timeElapsed);
		}
	}

	/**
	 * Every link the page tries to open is handed to an ACTION_VIEW intent, and true is returned
	 * so the WebView itself never navigates. Page start and finish show and dismiss the shared
	 * dialog.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			dialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog.dismiss();
		}
	}

	/**
	 * Parses the given string as JSON rather than fetching anything. Every "http:" anywhere in the
	 * text, content included, becomes "https:" first. The string is wrapped in brackets so a
	 * single object parses as a one-element array.
	 */
	public void resultReq(String s) throws NetworkOnMainThreadException {
		try {
			// Cleared first so an audio URL from an earlier call cannot send this item down the
			// player branch.
			todaymannafromtitleSong = "";
			jsonArray = null;
			s = s.replace("http:", "https:");
			jsonArray = new JSONArray("[" + s + "]");
			todaymannaSongAuthor = "";
			if (jsonArray.length() > 0) {

				JSONObject jsonobj = jsonArray.getJSONObject(0);
				todaymannafromweb = jsonobj.getString("content");
				todaymannafromtitleweb = jsonobj.getString("title").toString();

				// The key test runs on the whole serialized object, so the word appearing in any
				// value also passes. getString then throws if the key itself is absent, and the
				// catch below sets the fallback text.
				if(jsonobj.toString().contains("audiourl")){
					todaymannafromtitleSong = jsonobj.getString("audiourl").toString();
				}

				if(jsonobj.toString().contains("coverphoto")){
					todaymannaImage = jsonobj.getString("coverphoto");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			todaymannafromweb = "Data Not Available";
			todaymannafromtitleweb = "Sorry";
		}

	}

	/**
	 * Reverses the order of three dash-separated parts, e.g. "a-b-c" becomes "c-b-a"; input with
	 * fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public String DateFormatChange(String sDate) {
		String[] dateSpilit = sDate.split("-");
		String sNewDate = dateSpilit[2] + "-" + dateSpilit[1] + "-"
				+ dateSpilit[0];
		return sNewDate;
	}

	/**
	 * A null active network is treated as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View view_click) {
		if (view_click.getId() == R.id.btn_retry) {
			// Retry does nothing while still offline. Otherwise it replaces this fragment in
			// main_frame with a fresh instance, whose onCreateView repeats the check; that
			// instance reads its title and JSON from constantvalues, not from these arguments.
			if (isNetworkAvailable() == true) {
				constantvalues.iForScreenCount = 833;
				Bundle bundle = new Bundle();
				detail = new ActivityMaraiyuraiSingleContent();

				bundle.putString("title",
						constantvalues.sMaraiyuraiContentTitleJson);
				bundle.putString("CurchName",
						constantvalues.sMaraiyuraiContentTitle);

				detail.setArguments(bundle);
				fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.main_frame, detail).commit();
			}
		}
		if (view_click.getId() == R.id.btn_home) {
			// Home starts MainActivity.
			startActivity(new Intent(getActivity(), MainActivity.class));
		}

	}

	/**
	 * Downloads one image URL off the main thread and shows it in the given view; the toast is
	 * raised in the constructor, which runs on the UI thread where execute is called.
	 */
	private class DownloadImageFromInternet extends
			AsyncTask<String, Void, Bitmap> {
		ImageView imageView;

		public DownloadImageFromInternet(ImageView imageView) {

			this.imageView = imageView;
			Toast toast = Toast.makeText(ActivityMaraiyuraiSingleContent.this.getActivity(),
					"Please wait, Image Loading...", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		@Override
		public Bitmap doInBackground(String... urls) {
			String imageURL = urls[0];
			Bitmap bimage = null;
			// Any failure to open or decode leaves bimage null, so setImageBitmap in onPostExecute
			// then receives null.
			try {
				InputStream in = new URL(imageURL).openStream();
				bimage = BitmapFactory.decodeStream(in);
				in.close();

			} catch (Exception e) {
				Log.e("Error Message", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return bimage;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			// The view height is bounded by constantvalues.iImageHeight before the bitmap is set.
			imageView.setMinimumHeight(constantvalues.iImageHeight);
			imageView.setMaxHeight(constantvalues.iImageHeight);

			imageView.setImageBitmap(result);
			bimageZoom = result;
			vtoImage = imageView.getViewTreeObserver();
			// Removes itself on the first pre-draw so the measured image size is recorded only
			// once, after layout.
			vtoImage.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					imageView.getViewTreeObserver().removeOnPreDrawListener(
							this);
					finalHeightImage = imageView.getMeasuredHeight();
					finalWidthImage = imageView.getMeasuredWidth();
					return true;
				}
			});
			imageView.setMaxHeight(finalWidthImage);
		}

	}
}
