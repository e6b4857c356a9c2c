/*
 * Shows an about screen with a WebView page and actions that hand off to other apps: the store
 * listing, developer page, share sheet, email and a website. onCreateView checks connectivity
 * first and inflates either the about layout or a retry layout; both send clicks to the single
 * onClick, which maps each button and its surrounding row to the same action. Each action builds
 * an Intent and swallows any failure to start it. The retry button rebuilds the fragment by
 * detaching and reattaching it, which runs onCreateView again.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class Activity_AboutPeace extends Fragment implements View.OnClickListener {
	View view;
	ImageView imv_peace;
	Button btn_rate, btn_share, btn_mail, btn_our_apps;
	LinearLayout llay_rate, llay_share, llay_mail, llay_our_aps;
	WebView wv_temp;
	/**
	 * Shown while the WebView loads a page and dismissed when the page finishes.
	 */
	ProgressDialog dialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception is swallowed, and whatever view was inflated by then, possibly null, is
		// returned.
		try {

			// Connectivity is checked before inflating, so an offline start shows the retry layout
			// instead of a blank page.
			if (isNetworkAvailable()) {
				view = inflater.inflate(R.layout.activity_about, container,
						false);
				((AppCompatActivity) getActivity()).getSupportActionBar()
						.setTitle(getArguments().getString("title"));

				dialog = new ProgressDialog(getActivity(),
						R.style.MyAlertDialogStyle);
				dialog.setMessage("Please Wait...");

				imv_peace = (ImageView) view.findViewById(R.id.imv_peace);
				btn_rate = (Button) view.findViewById(R.id.btn_rate);
				btn_share = (Button) view.findViewById(R.id.btn_share);
				btn_mail = (Button) view.findViewById(R.id.btn_mail);
				btn_our_apps = (Button) view.findViewById(R.id.btn_our_apps);
				llay_rate = (LinearLayout) view.findViewById(R.id.llay_rate);
				llay_share = (LinearLayout) view.findViewById(R.id.llay_share);
				llay_mail = (LinearLayout) view.findViewById(R.id.llay_mail);
				llay_our_aps = (LinearLayout) view
						.findViewById(R.id.llay_our_aps);

				imv_peace.setOnClickListener(this);
				btn_rate.setOnClickListener(this);
				btn_share.setOnClickListener(this);
				btn_mail.setOnClickListener(this);
				btn_our_apps.setOnClickListener(this);
				llay_rate.setOnClickListener(this);
				llay_share.setOnClickListener(this);
				llay_mail.setOnClickListener(this);
				llay_our_aps.setOnClickListener(this);

				wv_temp = (WebView) view.findViewById(R.id.wv_disclimer);

				loadWebview();
			} else {

				view = inflater.inflate(R.layout.internetconnection, container,
						false);
				Button btn_retry = (Button) view.findViewById(R.id.btn_retry);
				btn_retry.setOnClickListener(this);
			}

		} catch (Exception e) {
		}

		return view;
	}

	void loadWebview() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;

		height = height / 2;
		// JavaScript is enabled for the loaded page; the client set below shows and hides the
		// progress dialog around each load.
		wv_temp.getSettings().setJavaScriptEnabled(true);
		wv_temp.getSettings().getLoadsImagesAutomatically();
		WebViewClient weclient = new myWebClient();

		wv_temp.setWebViewClient(weclient);
		wv_temp.loadUrl(constantvalues.UrlGetDislimer);

	}

	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			dialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog.dismiss();
		}

	}

	void RateApp() {
		String appName = getActivity().getPackageName();
		try {
			// The market: scheme opens the store app; when no app handles it, the catch below
			// falls back to the web listing.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appName));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appName));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	void OurApp() {
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	void ShareAPp() {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");

			// With this flag the share target is cleared from this task when the task is reset
			// from the launcher.
			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			share.putExtra(Intent.EXTRA_SUBJECT, "My Catholic Church");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"I recently found one New, FREE and Very Useful Android App\n"
							+ "- 'My Catholic Church' -\n"
							+ "for every Catholic Believers and also for every Parish Church.\n\n"
							+ "It has...\nToday's Manna, "
							+ "Today's Saints, Catholic News,\n"
							+ "Bible (Both Testaments), Songs, "
							+ "Prayers and Whatnot!\n"
							+ "Oh! 'All-in-one'!!\n\n"
							+ "More interestingly...\n"
							+ "The Growing List of Catholic Church with "
							+ "basic details in depth.\n\n"
							+ "The highlight of this App is\u2026\n"
							+ "It can be used as an Individual App for one and "
							+ "all Catholic Churches so as the Parish Priest and "
							+ "the Perishers may become more closer to each other; by "
							+ "the features like Church Announcement, Church Events, "
							+ "Prayer Request, Testimonials and so on.\n\n"
							+ "I recommend this app for you, which helps you in your "
							+ "spiritual life.\n"
							+ "Get the fruits by Downloading  \u2018My Catholic Church\u2019 App "
							+ "from Play-Store\n\n"
							+ "https://play.google.com/store/apps/details?id=android.arch.core"
							+ "\n");
			// The chooser lets the user pick any app that accepts plain text.
			startActivity(Intent.createChooser(share, "choose one"));
		} catch (Exception e) {
		}

	}

	void ContactDeveloper() {
		try {
			String manufacturer = android.os.Build.MANUFACTURER;
			String model = android.os.Build.MODEL;
			String apiLevel = android.os.Build.VERSION.SDK_INT + "";
			String osversion = android.os.Build.VERSION.RELEASE;

			// Combines manufacturer, model, the VERSION_CODES name from GetVersionname and the
			// release string into the email body.
			String sDeviceDetails = "My Catholic Church" + " on "
					+ manufacturer + " " + model + " " + GetVersionname()
					+ " runing android version " + osversion;

			final String appName = "My Catholic Church";
			final String email = "feedback@mail.example";
			String emailcc = "support@mail.example";

			final String subject = "Feedback: " + appName + " - " + "0.1.12";
			final String body = "I am Using " + sDeviceDetails;
			// Subject and body go through Uri.encode so spaces and punctuation survive inside the
			// mailto URI; the addresses are inserted as they are.
			final String mailTo = "mailto:" + email + "?cc=" + emailcc
					+ "&subject=" + Uri.encode(subject) + "&body="
					+ Uri.encode(body);
			// ACTION_SENDTO with a mailto URI limits the handlers to email apps.
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse(mailTo));
			startActivity(emailIntent);

		} catch (Exception e) {
		}

	}

	// returns the name of the VERSION_CODES constant matching the running SDK
	String GetVersionname() {
		// Stays empty when no constant matches; if several constants share the running SDK value,
		// the last one in field order is kept.
		String sVersionName = "";
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("android : ").append(Build.VERSION.RELEASE);

			Field[] fields = Build.VERSION_CODES.class.getFields();
			for (Field field : fields) {
				String fieldName = field.getName();
				int fieldValue = -1;

				try {
					// These fields are static, so the object argument is ignored; a field that is
					// not an int throws IllegalArgumentException and keeps -1.
					fieldValue = field.getInt(new Object());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				if (fieldValue == android.os.Build.VERSION.SDK_INT) {

					builder.append(" : ").append(fieldName).append(" : ");
					sVersionName = fieldName;
				}
			}

		} catch (Exception e) {
		}

		return sVersionName;

	}

	void ContachPage() {
		try {
			String url = "http://developer.example";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Only the active network is checked; a network that exists but is not connected also gives
	 * false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		// Each action is reachable from both its button and its surrounding layout row.
		if (v.getId() == R.id.btn_share || v.getId() == R.id.llay_share) {
			ShareAPp();
		}
		if (v.getId() == R.id.btn_rate || v.getId() == R.id.llay_rate) {
			RateApp();
		}
		if (v.getId() == R.id.btn_our_apps || v.getId() == R.id.llay_our_aps) {
			OurApp();
		}
		if (v.getId() == R.id.btn_mail || v.getId() == R.id.llay_mail) {
			ContactDeveloper();
		}
		if (v.getId() == R.id.imv_peace) {
			ContachPage();
		}
		// Detach then attach rebuilds the view, so onCreateView rechecks connectivity; the retry
		// does nothing while still offline.
		if (v.getId() == R.id.btn_retry && isNetworkAvailable()) {
			getFragmentManager().beginTransaction().detach(this).attach(this)
					.commit();
		}
		
	}

}
