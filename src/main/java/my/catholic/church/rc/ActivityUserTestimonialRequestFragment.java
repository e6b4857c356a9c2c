/*
 * Shows a church's published testimonials as a list, fetched on a background task from a URL made
 * of a constant base plus the stored church id. resultReqGetMembers parses the JSON reply into
 * rows and into static fields of constantvalues, which the row-click listener and the status task
 * later read by list position. Tapping a row opens a detail dialog; when it is dismissed with a
 * chosen action, asycGetDeleteEvent sends a published or rejected status for the selected id and
 * then replaces this fragment with a new copy to reload. bStatus and ToastMsg, set during parsing,
 * decide whether the add icon opens the request form or shows a message.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityUserTestimonialRequestFragment extends Fragment implements
		View.OnClickListener {
	View view;
	constantvalues obj = new constantvalues();
	TextView atv_announcement;
	ProgressDialog prodialog = null;
	ListView lv;
	public PopupWindow pwindo;
	ImageView imv_addevent;
	/**
	 * Rows bound to the list; resultReqGetMembers replaces it with a new list on each load, so the
	 * adapter set afterwards sees only the latest reply.
	 */
	ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
	ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
	/**
	 * Holds one entry per row, in row order: the record id in the full-record case and an empty
	 * string for plain message replies.
	 */
	ArrayList<String> forClickEvent = new ArrayList<String>();
	Spinner spinner_categoty;
	JSONArray jsonArray;
	TextView tv_popup_title;
	Button btnClosePopup;
	int iSelectTab = 0;
	/**
	 * Set during parsing: false for a one-key reply, true otherwise; the add icon's click handler
	 * opens the request form only when true.
	 */
	boolean bStatus = false;
	constantvalues objconstantvalues = new constantvalues();
	Fragment detail;
	Bundle bundle = new Bundle();
	FragmentManager fragmentManager;
	SharedPreferences sharedpreferences;
	/**
	 * Status path segment, "published" or "rejected", set by the dismiss listener before
	 * asycGetDeleteEvent builds its URL.
	 */
	String sStatue = "";
	CustomDialog_User_Prayer_view cdn_Prayer;
	/**
	 * Text the add icon shows when bStatus is false; after a one-key reply it holds the "content"
	 * of the last object in the array.
	 */
	String ToastMsg = "";
	/**
	 * Reset at the start of each load and set when parsing throws; onPostExecute shows a failure
	 * toast when it is set.
	 */
	boolean bLoadFailed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_user_testimonial_request_list,
				container, false);
		sharedpreferences = getActivity().getSharedPreferences("MyPrefs",
 Context.MODE_PRIVATE);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
				sharedpreferences.getString("churchname", null));
		// These static values are shared with other screens; the position is reset so an earlier
		// selection is not reused.
		constantvalues.iForScreenCount = 1;
		constantvalues.iSelectEventidPosition = 0;
		prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
		prodialog.setMessage("Please wait...");
		prodialog.setCancelable(false);
		prodialog.dismiss();
		atv_announcement = (TextView) view.findViewById(R.id.tv_announcement);
		imv_addevent = (ImageView) view.findViewById(R.id.imv_addprayer);
		atv_announcement.setOnClickListener(this);
		atv_announcement.setText(constantvalues.forSlectedTitle);

		// Before any load finishes bStatus is false and ToastMsg is still empty, so an early tap
		// only shows an empty toast.
		imv_addevent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bStatus) {
					constantvalues.iForScreenCount = 13;
					bundle.putString("CurchName",
							sharedpreferences.getString("churchname", null));
					detail = new ActivityTestimonialRequest();
					fragmentManager = getActivity().getFragmentManager();

					fragmentManager.beginTransaction()
							.replace(R.id.main_frame, detail).commit();
				} else {
					CustomToasst(ToastMsg);
				}
			}
		});
		// iSelectTab keeps its initial 0 in this class, so the list load runs here.
		if (iSelectTab != 1) {
			fn_announcement();
		} else {
			fn_events();
		}
		return view;
	}

	void fn_events() {

	}

	void fn_announcement() {

		lv = (ListView) view.findViewById(R.id.list_announcement);
		spinner_categoty = (Spinner) view.findViewById(R.id.spinner_announcement);
		// creating and setting adapter
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.array_announcement, R.layout.spinner_item);
		spinner_categoty.setAdapter(adapter);

		// The network request runs in doInBackground; the adapter and listeners are set in
		// onPostExecute on the UI thread.
		new asycGetAnouncement().execute();
	}

	public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {

		String tmpqry = "";

		@Override
		protected void onPreExecute() {
			prodialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The church id from preferences is appended directly to the base URL, e.g. base +
			// "7".
			resultReqGetMembers(constantvalues.websitegetget_AllTestimonialsListPublished
					+ sharedpreferences.getString("churchid", null));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			prodialog.dismiss();
			// The adapter is set even after a failed load, in which case results is the empty list
			// created at the start of parsing.
			lv.setAdapter(new MyCustomBaseAdapterUserPrayer(getActivity(),
					results));
			if (bLoadFailed) {
				CustomToasst("Unable to load the list. Please try again.");
			}
			// Listeners are attached only once a full-record reply has filled this static table,
			// which may have happened on an earlier load since it is not cleared here.
			if (constantvalues.ALLAnnouncements != null) {

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						try {
							// Stored so the status update later looks up the same record's id in
							// jsonArrayALLAnouncement.
							constantvalues.iSelectEventidPosition = position;
							// showname 1 shows name and message; any other value shows the message
							// alone. A missing key or out-of-range position throws and the click
							// is dropped by the empty catch.
							if (constantvalues.jsonArrayALLAnouncement.getJSONObject(
									position).getInt("showname") == 1) {
								if (constantvalues.jsonArrayALLAnouncement
										.getJSONObject(position)
										.has("name")) {

									if (constantvalues.jsonArrayALLAnouncement
											.getJSONObject(position)
											.getString("name").contains("_")) {

										// Only the part before the last underscore is shown, e.g.
										// "a_b_1" gives "a_b"; <br> tags separate the name from
										// the message.
										alertDialogOption("Name\t\t: "
												+ constantvalues.jsonArrayALLAnouncement
														.getJSONObject(position)
														.getString("name")
														.substring(
																0,
																constantvalues.jsonArrayALLAnouncement
																		.getJSONObject(
																				position)
																		.getString(
																				"name")
																		.lastIndexOf(
																				"_"))
												+ "<br><br>Message\t <br>"
												+ constantvalues.jsonArrayALLAnouncement
														.getJSONObject(position)
														.getString("message"));

									} else {
										alertDialogOption("Name\t\t: "
												+ constantvalues.jsonArrayALLAnouncement
														.getJSONObject(position)
														.getString("name")
												+ "<br><br>Message\t <br>"
												+ constantvalues.jsonArrayALLAnouncement
														.getJSONObject(position)
														.getString("message"));
									}
								}
							} else {
								alertDialogOption("<br>Message\t <br>"
										+ constantvalues.jsonArrayALLAnouncement
												.getJSONObject(position)
												.getString("message"));

							}

						} catch (Exception passed) {
						}

					}

				});

				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int pos, long id) {
						Log.v("long clicked", "pos: " + pos);

						// Returning true consumes the long press, so no normal click follows it.
						return true;
					}
				});

			}
		}
	}

	/**
	 * The reply shape is chosen by the key count of the first object: one key gives message rows
	 * from "content", two keys gives rows from "response", and anything else is read as full
	 * testimonial records. An empty array makes getJSONObject(0) throw, which lands in the catch
	 * and flags the load as failed.
	 */
	void resultReqGetMembers(String quary) throws NetworkOnMainThreadException {

		bLoadFailed = false;
		results = new ArrayList<AnnouncementResults>();
		try {

			constantvalues.jsonArrayALLAnouncement = new JSONArray(
					obj.getJSONFromUrl(quary));
			JSONObject json = constantvalues.jsonArrayALLAnouncement
					.getJSONObject(0);
			ToastMsg = "";

			if (json.length() == 1) {
				bStatus = false;
				forClickEvent.clear();
				for (int i = 0; i < constantvalues.jsonArrayALLAnouncement
						.length(); i++) {

					json = constantvalues.jsonArrayALLAnouncement
							.getJSONObject(i);
					AnnouncementResults sched = new AnnouncementResults();
					sched.setreason("");
					sched.setperson(json.getString("content"));
					sched.setdateofannouncement("");
					sched.setplaceofannouncement("");
					forClickEvent.add("");
					results.add(sched);
					lv.setEnabled(true);
					ToastMsg = json.getString("content");

				}

			} else if (json.length() == 2) {
				bStatus = true;
				forClickEvent.clear();
				for (int i = 0; i < constantvalues.jsonArrayALLAnouncement
						.length(); i++) {

					json = constantvalues.jsonArrayALLAnouncement
							.getJSONObject(i);
					AnnouncementResults sched = new AnnouncementResults();
					sched.setreason("");
					sched.setperson(json.getString("response"));
					sched.setdateofannouncement("");
					sched.setplaceofannouncement("");
					forClickEvent.add("");
					results.add(sched);
					lv.setEnabled(true);

				}

			} else if (constantvalues.jsonArrayALLAnouncement.length() > 0) {

				json = constantvalues.jsonArrayALLAnouncement.getJSONObject(0);
				// Sized rows by the key count of the first object, but columns 0 to 4 are written,
				// so that object needs at least five keys or the write throws and the load is
				// flagged failed.
				String ALLAnnouncements[][] = new String[constantvalues.jsonArrayALLAnouncement
						.length()][json.length()];
				forClickEvent.clear();
				bStatus = true;
				for (int i = 0; i < constantvalues.jsonArrayALLAnouncement
						.length(); i++) {

					json = constantvalues.jsonArrayALLAnouncement
							.getJSONObject(i);
					AnnouncementResults sched = new AnnouncementResults();
					sched.setreason(json.getString("message"));
					// showname 0 hides the name in the row; any other value shows it.
					if (json.getInt("showname") == 0) {
						sched.setperson("Name(hidden)");
					} else {
						// The name is stored with its "_0"/"_1" show flag; the row shows it without.
						sched.setperson(json.getString("name").contains("_") ? json.getString("name").substring(0, json.getString("name").lastIndexOf("_")) : json.getString("name"));
					}
					sched.setStatus("View");
					// Dates of four characters or fewer are left blank; longer ones go through
					// DateFormatChange.
					if (json.getString("idate").length() > 4) {
						sched.setdateofannouncement(DateFormatChange(json
								.getString("idate")));
					} else {
						sched.setdateofannouncement("");
					}

					sched.setplaceofannouncement("");
					forClickEvent.add(json.getString("id").toString());
					results.add(sched);
					ALLAnnouncements[i][0] = json.getString("id").toString();
					if (json.getString("name").contains("_")) {
						if (json.getString("name").contains("_")) {
							ALLAnnouncements[i][1] = json.getString("name")
									.substring(
											0,
											json.getString("name").lastIndexOf(
													"_"));
						} else {
							ALLAnnouncements[i][1] = json.getString("name");
						}
					}
					ALLAnnouncements[i][2] = json.getString("message")
							.toString();
					ALLAnnouncements[i][3] = "View";

					ALLAnnouncements[i][4] = json.getString("idate").toString();
					lv.setEnabled(true);
				}

				// Published as a static table; its non-null value is what lets onPostExecute
				// attach the row listeners.
				constantvalues.ALLAnnouncements = ALLAnnouncements.clone();
			}

		} catch (Exception e) {

			// Any parse, network or index error ends up here; rows added before the error stay in
			// results.
			Log.v(null, "Error IPO" + e);
			e.printStackTrace();
			bLoadFailed = true;
		}

	}

	// turns "yyyy-MM-dd..." into "dd-MM-yyyy"
	String DateFormatChange(String StrDate) {
		// Example: "YYYY-MM-DD hh:mm:ss" is cut to its first ten characters, split on "-", and
		// rebuilt as "DD-MM-YYYY". Input with fewer than two dashes throws
		// ArrayIndexOutOfBoundsException, which the caller's catch turns into a failed load.
		String sResult = "";
		if (StrDate.length() > 10) {
			StrDate = StrDate.substring(0, 10);
		}
		String sSplit[] = StrDate.split("-");
		sResult = sSplit[2] + "-" + sSplit[1] + "-" + sSplit[0];
		return sResult;
	}

	/**
	 * The shared flag is reset to 0 before showing, so a dismissal without any choice takes the
	 * no-op branch.
	 */
	void alertDialogOption(String sMsg) {
		constantvalues.iForPrayerEdit_Delete = 0;
		cdn_Prayer = new CustomDialog_User_Prayer_view(getActivity(), sMsg);
		cdn_Prayer.show();

		cdn_Prayer.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				// 1 sends "published", 2 sends "rejected"; 0 and any other value do nothing.
				switch (constantvalues.iForPrayerEdit_Delete) {
				case 0:

					break;
				case 1:

					sStatue = "published";
					new asycGetDeleteEvent().execute();

					break;
				case 2:

					try {
						sStatue = "rejected";
						new asycGetDeleteEvent().execute();

					} catch (Exception e) {

					}

					break;

				default:
					break;
				}

			}
		});

	}

	public class asycGetDeleteEvent extends AsyncTask<Void, Void, Void> {

		String tmpqry = "";

		@Override
		protected void onPreExecute() {
			prodialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// URL form: base + "/" + status + "/" + id, e.g. base + "/rejected/15". A failure
				// building it or in the request is swallowed, and onPostExecute still reloads.
				resultDeleteEvent(constantvalues.websitegetUpdateTestimoniStatus
						+ "/"
						+ sStatue
						+ "/"
						+ constantvalues.jsonArrayALLAnouncement.getJSONObject(
								constantvalues.iSelectEventidPosition)
								.getString("id"));
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			prodialog.dismiss();
			// The fragment may have been detached while the request ran; without this check
			// getActivity() would return null below.
			if (getActivity() == null) {
				return;
			}
			// A new instance reruns onCreateView, which reloads the list with the updated status.
			detail = new ActivityUserTestimonialRequestFragment();
			fragmentManager = getActivity().getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.main_frame, detail).commit();
		}
	}

	/**
	 * Copies the "password" field of the first object in the reply into the shared
	 * constantvalues.sPassword; any exception sets it to empty, and an empty reply array leaves it
	 * unchanged.
	 */
	void resultDeleteEvent(String quary) {
		try {

			JSONArray jsonArraylogin = new JSONArray(
					objconstantvalues.getJSONFromUrl(quary));
			if (jsonArraylogin.length() > 0) {
				JSONObject json = jsonArraylogin.getJSONObject(0);
				json.getString("password");
				constantvalues.sPassword = json.getString("password");
			}

		} catch (Exception e) {
			constantvalues.sPassword = "";

		}

	}

	void CustomToasst(String smsg) {
		// Layout Inflater for inflating custom view
		LayoutInflater inflater = this.getActivity()
				.getLayoutInflater();

		// inflate the custom toast layout
		View layout = inflater.inflate(R.layout.toast_layout_plus,
				(ViewGroup) view.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		// Html.fromHtml lets callers pass markup such as <br> in the message.
		text.setText(Html.fromHtml(smsg));

		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout); // set the inflated layout
		toast.show();

	}

	@Override
	public void onClick(View v) {
		// Tapping the title reloads the list.
		if (v.getId() == R.id.tv_announcement) {
			fn_announcement();
		}

	}

}
