/*
 * Renders one song row: a title that opens a full-screen popup of the song's HTML content, and a
 * star icon that toggles the song's "starval" flag in the shared constantvalues.json_SongAll
 * array. A star tap also adds the song object to, or removes it from, constantvalues.json_SongFav.
 * It then writes that favourites array to a file chosen by the selected language id and starts six
 * background tasks. Each task clears and re-marks "starval" in one of the six json_SongAllFavN
 * arrays by matching ids against json_SongFav, then writes that array to the file named at the
 * matching index of json_SongNames. The constructor runs before init, and init creates the
 * progress dialog the tasks reuse.
 */
package my.catholic.church.rc;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLinearLayout_Fav extends LinearLayout {
	Context c_context;
	TextView titleView;
	ImageView imv_select;
	View v;
	LayoutInflater inflater;

	/**
	 * Popup holding one song's details; a new one is built on each title tap and dismissed by its
	 * Back button.
	 */
	public PopupWindow pwindo;
	int ilocation;

	Button btnClosePopup;
	TextView tv_popup_title;
	Spanned htmlAsSpanned;
	FileOperations obj_fileOperation = new FileOperations();

	/**
	 * Shared by all six update tasks; it is created in init, so init must run before a star click
	 * starts them.
	 */
	public ProgressDialog prodialog = null;

	String sFilename = "";

	public CustomLinearLayout_Fav(Context context,String filename) {
		super(context);
		c_context = context;
		// With attachToRoot true, inflate returns this layout itself, so v is this row with the
		// layout's children added.
		v = LayoutInflater.from(context).inflate(R.layout.custom_linearlayout, this, true);
		sFilename = filename;
		// Published through a shared static field, so the most recently constructed row sets that
		// value for everyone.
		constantvalues.fileNameforFavoutite = sFilename;
	}

	public View init(final String title, final boolean bfav, final int location) {
		// The constructor already sets v, so this inflates again only if v was cleared.
		if (v == null) {
			v = LayoutInflater.from(c_context).inflate(R.layout.custom_linearlayout, this, true);
		}
		// Creates the dialog and hides it at once so onPreExecute in the update tasks has a
		// non-null dialog to reuse.
		prodialog = ProgressDialog.show(c_context, "", "Please wait...", true);
		prodialog.dismiss();
		titleView = (TextView) findViewById(R.id.tv_songname);
		imv_select = (ImageView) findViewById(R.id.imv_select);
		ilocation = location;

		titleView.setText(title);
		// bfav only picks the starting icon; the click handler reads starval from json_SongAll
		// rather than this flag.
		if (!bfav)
			imv_select.setImageDrawable(c_context.getDrawable(R.drawable.deselect));
		else
			imv_select.setImageDrawable(c_context.getDrawable(R.drawable.select));

		imv_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// location is an index into json_SongAll; a missing starval counts as false,
					// so the first tap on such a song stars it.
					boolean stardata = constantvalues.json_SongAll.getJSONObject(location).optBoolean("starval", false);
					if(stardata){
						constantvalues.json_SongAll.getJSONObject(location).put("starval", false);
						imv_select.setImageDrawable(c_context.getDrawable(R.drawable.deselect));

						// Remove from fav list
						for (int i = 0; i <constantvalues.json_SongFav.length() ; i++) {
							// Ids are compared ignoring case, so "A1" and "a1" name the same
							// favourite.
							if(constantvalues.json_SongAll.getJSONObject(location).getString("id").equalsIgnoreCase
									(constantvalues.json_SongFav.getJSONObject(i).getString("id"))){
								constantvalues.json_SongFav.remove(i);
							}

						}
					}
					else {
						// org.json stores the object reference, so json_SongFav and json_SongAll
						// share this same song object.
						constantvalues.json_SongAll.getJSONObject(location).put("starval", true);
						imv_select.setImageDrawable(c_context.getDrawable(R.drawable.select));

						// Add to fav list
						constantvalues.json_SongFav.put( constantvalues.json_SongAll.getJSONObject(location));
					}

					// Language id "1" saves the favourites as fav.json and any other id as
					// fav1.json, both prefixed by sForLanguageChange.
					if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
						// Write to local
						obj_fileOperation.createFiles(constantvalues.json_SongFav, constantvalues.sForLanguageChange +"fav.json");
					}else {
						// Write to local
						obj_fileOperation.createFiles(constantvalues.json_SongFav, constantvalues.sForLanguageChange +"fav1.json");
					}



					// Passes 1 through 6 to SwitvhStmt, launching each update task once so every
					// per-category array reflects the new favourites.
					for (int i = 1; i <7 ; i++) {
						SwitvhStmt(i);
					}

				} catch (Exception ex) {
				}
			}
		});

		// To hit the SongDetails
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Shows the song's content field as HTML under its tamilname title; if either
					// key is missing the exception is swallowed and the tap does nothing.
					initiatePopupWindow(constantvalues.json_SongAll.getJSONObject(location).getString("content"),
							constantvalues.json_SongAll.getJSONObject(location).getString("tamilname"));
				} catch (Exception ex) {
				}
			}
		});
		return v;
	}

	private void initiatePopupWindow(String sRespo,String sTitle) {
		try {
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(c_context);
			View layout = inflater.inflate(R.layout.screen_popup_webview_with_title, (ViewGroup) findViewById(R.id.popup_element));
			tv_popup_title = (TextView) layout.findViewById(R.id.tv_popup_title);
			tv_popup_title.setText(sTitle);

			btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);
			btnClosePopup.setText("Back");

			DisplayMetrics display = c_context.getResources().getDisplayMetrics();
			int width = display.widthPixels;
			int height = display.heightPixels;
			// Creating the PopupWindow
			pwindo = new PopupWindow(layout, width, height, true);
			pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

			// Converts the HTML markup into styled spans that the TextView can display.
			htmlAsSpanned = Html.fromHtml(sRespo);
			TextView tv_popupcontent = (TextView) layout.findViewById(R.id.tv_chuechdetails);
			tv_popupcontent.setText(htmlAsSpanned);

			btnClosePopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pwindo.dismiss();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps 1 to 6 onto READFileFavUpdate1 to 6 by subtracting one; any other value matches no case
	 * and starts nothing. Example: i = 3 gives case 2 and runs READFileFavUpdate3.
	 */
	public void SwitvhStmt(int i) {
		switch (i - 1) {
			case 0:
				try {
					// Only this launch is wrapped in a try; an exception starting tasks 2 to 6
					// goes back to the caller.
					new READFileFavUpdate1().execute();
				} catch (Exception ex) {
				}
				break;
			case 1:
				new READFileFavUpdate2().execute();
				break;
			case 2:
				new READFileFavUpdate3().execute();
				break;
			case 3:
				new READFileFavUpdate4().execute();
				break;
			case 4:
				new READFileFavUpdate5().execute();
				break;
			case 5:
				new READFileFavUpdate6().execute();
				break;
		}
	}


	/**
	 * Deletes the app's cache directory and everything in it through deleteDir; any exception is
	 * only printed.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes depth first, removing children before their directory because a non-empty directory
	 * cannot be deleted. Returns false at the first child that fails, leaving the remaining
	 * entries, and false for null or a path that is neither a file nor a directory.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if(dir!= null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}


	/**
	 * Recomputes starval for json_SongAllFav1 from json_SongFav and saves it to the file named at
	 * json_SongNames index 0.
	 */
	public class READFileFavUpdate1 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			// Shows the shared dialog only if it is hidden, so the six tasks started together use
			// one visible dialog.
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			// Clears every flag first so songs dropped from favourites lose their star; a JSON
			// error here returns before any re-marking.
			for (int i = 0; i < constantvalues.json_SongAllFav1.length(); i++) {
				try {
					constantvalues.json_SongAllFav1.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 1  Error Switch If " + e);
					return null;
				}
			}
			Log.e("ee Download", "rrrr  ---------------------------------------------1");
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					// Compares every favourite with every song, so the cost grows with both sizes;
					// each id match, ignoring case, sets starval true. Example: favourites with
					// ids 7 and 12 star exactly the rows whose ids are 7 and 12.
					for (int j = 0; j < constantvalues.json_SongAllFav1.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav1.getJSONObject(j).getString("id"))) {
							Log.e("ee Download", "rrrr " + constantvalues.json_SongFav.length() + " i= " + i + " j= " + j + " "
									+ constantvalues.json_SongFav.getJSONObject(i).getString("id") + "  ==  " + constantvalues
									.json_SongAllFav1.getJSONObject(j).getString("id"));
							constantvalues.json_SongAllFav1.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {
				Log.d("eee ","15-07-2021 "+ex);
			}
			// The result carries nothing; the work is the in-place change to the shared array.
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				// Dismisses the shared dialog when this task ends, even if other update tasks are
				// still running.
				if(prodialog.isShowing())
					prodialog.dismiss();
				// Writes the updated array to the file named in the first json_SongNames entry; a
				// JSON or write error is only logged.
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav1, constantvalues.json_SongNames.getJSONObject(0).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}

	/**
	 * Same steps as READFileFavUpdate1, applied to json_SongAllFav2 and saved under json_SongNames
	 * index 1.
	 */
	public class READFileFavUpdate2 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			for (int i = 0; i < constantvalues.json_SongAllFav2.length(); i++) {
				try {
					constantvalues.json_SongAllFav2.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 2 Error Switch If " + e);
					return null;
				}
			}
			Log.e("ee Download", "rrrr  ---------------------------------------------2");
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					for (int j = 0; j < constantvalues.json_SongAllFav2.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav2.getJSONObject(j).getString("id"))) {
							Log.e("ee Download", "rrrr " + constantvalues.json_SongFav.length() + " i= " + i + " j= " + j + " "
									+ constantvalues.json_SongFav.getJSONObject(i).getString("id") + "  ==  " + constantvalues
									.json_SongAllFav2.getJSONObject(j).getString("id"));
							constantvalues.json_SongAllFav2.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {
				Log.d("eee ","15-07-2021 "+ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				if(prodialog.isShowing())
					prodialog.dismiss();
				// Index 1 of json_SongNames names the file for the second array.
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav2, constantvalues.json_SongNames.getJSONObject(1).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}

	/**
	 * Same steps for json_SongAllFav3, saved under json_SongNames index 2.
	 */
	public class READFileFavUpdate3 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			for (int i = 0; i < constantvalues.json_SongAllFav3.length(); i++) {
				try {
					constantvalues.json_SongAllFav3.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 3 Error Switch If " + e);
					return null;
				}
			}
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					for (int j = 0; j < constantvalues.json_SongAllFav3.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav3.getJSONObject(j).getString("id"))) {
							constantvalues.json_SongAllFav3.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {
				Log.d("eee ","15-07-2021 "+ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				if(prodialog.isShowing())
					prodialog.dismiss();
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav3, constantvalues.json_SongNames.getJSONObject(2).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}

	/**
	 * Same steps for json_SongAllFav4, saved under json_SongNames index 3.
	 */
	public class READFileFavUpdate4 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			for (int i = 0; i < constantvalues.json_SongAllFav4.length(); i++) {
				try {
					constantvalues.json_SongAllFav4.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 4 Error Switch If " + e);
					return null;
				}
			}
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					for (int j = 0; j < constantvalues.json_SongAllFav4.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav4.getJSONObject(j).getString("id"))) {
							constantvalues.json_SongAllFav4.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {

				Log.d("eee ","15-07-2021 "+ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				if(prodialog.isShowing())
					prodialog.dismiss();
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav4, constantvalues.json_SongNames.getJSONObject(3).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}

	/**
	 * Same steps for json_SongAllFav5, saved under json_SongNames index 4.
	 */
	public class READFileFavUpdate5 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			for (int i = 0; i < constantvalues.json_SongAllFav5.length(); i++) {
				try {
					constantvalues.json_SongAllFav5.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 5 Error Switch If " + e);
					return null;
				}
			}
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					for (int j = 0; j < constantvalues.json_SongAllFav5.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav5.getJSONObject(j).getString("id"))) {
							constantvalues.json_SongAllFav5.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {
				Log.d("eee ","15-07-2021 "+ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				if(prodialog.isShowing())
					prodialog.dismiss();
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav5, constantvalues.json_SongNames.getJSONObject(4).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}

	/**
	 * Same steps for json_SongAllFav6, saved under json_SongNames index 5, the last of the six
	 * song lists.
	 */
	public class READFileFavUpdate6 extends AsyncTask<String, String, JSONObject> {
		@Override
		public void onPreExecute() {
			prodialog.setMessage("Updating Songs");
			if (!prodialog.isShowing())
				prodialog.show();
		}

		@Override
		public JSONObject doInBackground(String... args) {
			for (int i = 0; i < constantvalues.json_SongAllFav6.length(); i++) {
				try {
					constantvalues.json_SongAllFav6.getJSONObject(i).put("starval", false);
				} catch (JSONException e) {
					Log.e("ee Download", "ccc1E 6 Error Switch If " + e);
					return null;
				}
			}
			try {
				for (int i = 0; i < constantvalues.json_SongFav.length(); i++) {
					for (int j = 0; j < constantvalues.json_SongAllFav6.length(); j++) {
						if (constantvalues.json_SongFav.getJSONObject(i).getString("id").equalsIgnoreCase
								(constantvalues.json_SongAllFav6.getJSONObject(j).getString("id"))) {
							constantvalues.json_SongAllFav6.getJSONObject(j).put("starval", true);
						}
					}
				}
			} catch (Exception ex) {
				Log.d("eee ","15-07-2021 "+ex);
			}
			return null;
		}

		@Override
		public void onPostExecute(JSONObject result) {
			try {
				if(prodialog.isShowing())
					prodialog.dismiss();
				// If json_SongNames has fewer than six entries, getJSONObject throws and the
				// exception is logged without writing.
				obj_fileOperation.createFiles(constantvalues.json_SongAllFav6, constantvalues.json_SongNames.getJSONObject(5).getString("filename"));
			} catch (Exception ex) {
				Log.e("ee Download", "kkkk equal  " + ex);
			}
		}
	}
}
