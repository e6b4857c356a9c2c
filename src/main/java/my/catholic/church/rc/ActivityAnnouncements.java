/*
 * Shows a paged list of announcements fetched as JSON and opens any row in a full-screen popup.
 * onCreateView either inflates the list and starts the first background load, or, when offline,
 * inflates a layout with retry and home buttons. Each load runs asycGetAnouncement: doInBackground
 * appends the new page to the static array in constantvalues and rebuilds resultscopy from every
 * row held there, then onPostExecute copies it into results and rebinds the adapter at the saved
 * scroll position. When a user scroll reaches the bottom, the scroll listener raises iLimit by 20
 * and starts the next load, until a reply containing "No Church Found" sets brechlimt.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick serves both the offline layout's buttons and
 * the popup's font and share icons, told apart by view id.
 */
public class ActivityAnnouncements extends Fragment implements View.OnClickListener {
    View view;
    Fragment detail;
    FragmentManager fragmentManager;
    TextView tv_chuechdetails, tv_popup_title;
    Spanned htmlAsSpanned;
    public PopupWindow pwindo;
    ImageView fontplus, fontminus, imv_share;
    Button btn_Refersh, btnClosePopup, btn_home;
    /**
     * Set true when a reply contains the end-of-data text, which stops the scroll listener from
     * starting more loads; onPreExecute clears it again at the start of each task.
     */
    boolean brechlimt = false;
    ArrayList<String> forClickEvent = new ArrayList<>();
    /**
     * iFontsize is the popup text size, kept between 10 and 22 in steps of 2; iLimit is the offset
     * appended to the request URL, starting at 0 and raised by 20 per page.
     */
    int iFontsize = 16, iLimit = 0;
    ListView listView;
    /**
     * Holds the list's saved scroll position, so that replacing the adapter after a load does not
     * jump back to the top.
     */
    Parcelable state;
    constantvalues objconstantvalues = new constantvalues();
    /**
     * Raw reply of the last request; it is written on the background thread and read in
     * onPostExecute to spot the end-of-data text.
     */
    String Temp;
    ProgressDialog prodialog = null;
    /**
     * results is bound to the adapter and changed only on the UI thread; resultscopy is filled on
     * the background thread and copied into results after each load.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<>();
    String sTitle = "";
    /**
     * Set only by a touch scroll and cleared when a load starts, so a list that merely lays out
     * with its last row visible does not trigger loading by itself.
     */
    boolean userScrolled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry "title"; it is kept in sTitle so the retry button can hand the
        // same title to the replacement fragment.
        sTitle = getArguments().getString("title");
        if (isNetworkAvailable()) {
            view = inflater.inflate(R.layout.activity_announcements, container, false);

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

            // The dialog is created hidden; the async task shows it in onPreExecute and dismisses
            // it once the page is in.
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);            //*********Setup progress dialog
            prodialog.setMessage("Please wait...");
            prodialog.dismiss();
            listView = (ListView) view.findViewById(R.id.list_announcement);

            // Clearing the shared static array makes each new instance start from an empty list
            // instead of adding to pages loaded by an earlier one.
            constantvalues.jsonArrayALLAnouncement = new JSONArray();
            // An adapter over the still-empty results is set so the list is bound before the first
            // page arrives.
            listView.setAdapter(new MyCustomBaseAdapterAnnouncements(getActivity(), results));
            new asycGetAnouncement().execute();

        } else {
            view = inflater.inflate(R.layout.internetconnection, container, false);
            btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
            btn_home = (Button) view.findViewById(R.id.btn_home);
            btn_Refersh.setOnClickListener(this);
            btn_home.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Called from doInBackground, off the UI thread. Because resultscopy is rebuilt from the whole
     * shared array, each call yields every page loaded so far, not just the newest one.
     */
    public void resultReqGetMembers(String req) throws NetworkOnMainThreadException {
        try {
            Log.d("qqqaaaaa", req);
            Temp = objconstantvalues.getJSONFromUrl(req);
            // If Temp is not a JSON array, this throws and the catch below leaves resultscopy and
            // the shared array as they were.
            jsonadd1(new JSONArray(Temp));
            Log.d("qqq", "readline ----------------- 1237" + req);
            if (constantvalues.jsonArrayALLAnouncement.length() > 0) {
                String[][] ipos = new String[constantvalues.jsonArrayALLAnouncement.length()][constantvalues
                        .jsonArrayALLAnouncement.getJSONObject(0).length()];
                forClickEvent.clear();
                resultscopy = new ArrayList<>();
                for (int idex = 0; idex < constantvalues.jsonArrayALLAnouncement.length(); idex++) {
                    JSONObject jo = constantvalues.jsonArrayALLAnouncement.getJSONObject(idex);
                    AnnouncementResults sr = new AnnouncementResults();
                    // A file_attach value longer than 4 characters marks the row as having an
                    // attachment; shorter values, including empty ones, give an empty reason.
                    if (jo.getString("file_attach").length() > 4) {
                        sr.setreason("AttachemenFound");
                    } else {
                        sr.setreason("");
                    }
                    // The title is stored through setperson and the content through
                    // setplaceofannouncement; the item click later reads them back as the popup's
                    // title and HTML body.
                    sr.setperson(jo.getString("title"));
                    sr.setdateofannouncement(DateFormatChange(jo.getString("endson")).trim());
                    sr.setplaceofannouncement(jo.getString("content"));
                    resultscopy.add(sr);
                    listView.setEnabled(true);
                }
                // Once any row has loaded, ALLAnnouncements is non-null, and that is what
                // onPostExecute checks before it refreshes the list.
                constantvalues.ALLAnnouncements = ipos.clone();
            }
        } catch (Exception e) {
            Log.v(null, "Error IPO" + e);
            e.printStackTrace();
        }
    }

    /**
     * Appends each object of jo in order; putting at index length() is the same as appending.
     * Exceptions are swallowed, so a bad element stops the copy with the earlier objects already
     * added.
     */
    public void jsonadd1(JSONArray jo) {
        try {
            if (constantvalues.jsonArrayALLAnouncement != null) {
                for (int idx = 0; idx < jo.length(); idx++)
                    constantvalues.jsonArrayALLAnouncement.put((constantvalues.jsonArrayALLAnouncement.length()),
                            jo.getJSONObject(idx));
            } else {
                for (int idx = 0; idx < jo.length(); idx++)
                    constantvalues.jsonArrayALLAnouncement.put(jo.getJSONObject(idx));
            }
        } catch (Exception e) {
        }
    }

    /**
     * desc is rendered as HTML through Html.fromHtml and tit is shown as plain text; the popup
     * fills the whole display and is focusable, so touches go to it until Back dismisses it.
     */
    public void initiatePopupWindow(String desc, String tit) {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View vw = inflater.inflate(R.layout.screen_popup_webview_with_title_font,
                    (ViewGroup) getActivity().findViewById(R.id.popup_element));
            tv_chuechdetails = (TextView) vw.findViewById(R.id.tv_chuechdetails);
            tv_popup_title = (TextView) vw.findViewById(R.id.tv_popup_title);
            tv_popup_title.setText(tit);
            btnClosePopup = (Button) vw.findViewById(R.id.btn_close_popup);
            btnClosePopup.setText("Back");
            pwindo = new PopupWindow(vw, display.getWidth(), display.getHeight(), true);
            pwindo.showAtLocation(vw, Gravity.CENTER, 0, 0);
            htmlAsSpanned = Html.fromHtml(desc);
            // Applies the current iFontsize, so a size chosen in an earlier popup carries over to
            // the next one.
            tv_chuechdetails.setTextSize(iFontsize);
            tv_chuechdetails.setText(htmlAsSpanned);
            fontplus = (ImageView) vw.findViewById(R.id.fontplus);
            fontminus = (ImageView) vw.findViewById(R.id.fontminus);
            imv_share = (ImageView) vw.findViewById(R.id.imv_share);
            fontminus.setOnClickListener(this);
            fontplus.setOnClickListener(this);
            imv_share.setOnClickListener(this);
            tv_chuechdetails.setTextIsSelectable(true);
            tv_chuechdetails.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Removing select-all, cut and copy here leaves the "Definition" item added in
                    // onCreateActionMode as the only custom action.
                    menu.removeItem(android.R.id.selectAll);
                    menu.removeItem(android.R.id.cut);
                    menu.removeItem(android.R.id.copy);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                    menu.add(0, R.id.action_copy, 0, "Definition").setIcon(R.drawable.share);
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.action_copy:
                            // Without focus the range is the whole text. With focus the two
                            // selection ends are put in order and clamped at 0, so start 12 and
                            // end 5 give 5 to 12, and an end of -1 becomes 0.
                            int min = 0;
                            int max = tv_chuechdetails.getText().length();
                            if (tv_chuechdetails.isFocused()) {
                                final int selStart = tv_chuechdetails.getSelectionStart();
                                final int selEnd = tv_chuechdetails.getSelectionEnd();

                                min = Math.max(0, Math.min(selStart, selEnd));
                                max = Math.max(0, Math.max(selStart, selEnd));
                            }

                            // The selected text is taken but not used further
                            tv_chuechdetails.getText().subSequence(min, max);
                            mode.finish(); // Action picked, so close the CAB
                            return true;

                        default:
                            return false;
                    }
                }
            });

            btnClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("bbbb", "Back button Clicked");
                    pwindo.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fontplus) {
            // Steps of 2 with a cap: from 16, plus gives 18, 20, 22 and then stops; minus gives
            // 14, 12, 10 and then stops.
            if (iFontsize < 22) {
                iFontsize += 2;
                tv_chuechdetails.setTextSize(iFontsize);
            }
        }
        if (view.getId() == R.id.fontminus) {
            if (iFontsize > 10) {
                iFontsize -= 2;
                tv_chuechdetails.setTextSize(iFontsize);
            }
        }
        if (view.getId() == R.id.imv_share) {
            ShareAPp();
        }

        // A retry only acts when the network is back; it replaces this fragment with a fresh
        // instance whose onCreateView runs the connectivity check again. Otherwise the tap does
        // nothing.
        if (view.getId() == R.id.btn_retry) {
            if (isNetworkAvailable()) {

                Bundle arguments = new Bundle();
                detail = new ActivityAnnouncements();
                arguments.putString("title", sTitle);
                detail.setArguments(arguments);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }

        if (view.getId() == R.id.btn_home) {
            // Starts MainActivity on top of the current activity, which is not finished here.
            Intent startIndividualIntent = new Intent(getActivity(), MainActivity.class);
            startActivity(startIndividualIntent);
        }

    }

    /**
     * Sends a fixed plain-text message through the system chooser; any exception is only logged.
     */
    public void ShareAPp() {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Catholic Church");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "I recently found one New, FREE and Very Useful Android App" +
                    "\n- 'My Catholic Church' -\nfor every Catholic Believers and also for every Parish Church." +
                    "\n\nIt has..." +
                    "\nToday's Manna, Today's Saints, Catholic News," +
                    "\nBible (Both Testaments), Songs, Prayers and Whatnot!" +
                    "\nOh! 'All-in-one'!!" +
                    "\n\nMore interestingly..." +
                    "\nThe Growing List of Catholic Church with basic details in depth." +
                    "\n\nThe highlight of this App is\u2026" +
                    "\nIt can be used as an Individual App for one and all Catholic Churches so as the Parish Priest and the Perishers may become more closer to each other; by the features like Church Announcement, Church Events, Prayer Request, Testimonials and so on." +
                    "\n\nI recommend this app for you, which helps you in your spiritual life." +
                    "\nGet the fruits by Downloading  \u2018My Catholic Church\u2019 App from Play-Store" +
                    "\n\nhttps://play.google.com/store/apps/details?id=my.catholic.church.rc" + "\n");
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
            Log.d("About", "Rate General  ----- btn_share Eroror " + e);
        }
    }

    /**
     * Reverses the order of the dash-separated parts, so "x-y-z" becomes "z-y-x". Parts after the
     * third are dropped, and fewer than three throw ArrayIndexOutOfBoundsException, which the
     * catch in resultReqGetMembers absorbs.
     */
    public String DateFormatChange(String revertdate) {
        String[] strDate = revertdate.split("-");
        String WriteDate = strDate[2] + "-" + strDate[1] + "-" + strDate[0];
        return WriteDate;
    }

    /**
     * Keeps link clicks inside the same WebView and ties the progress dialog to each page load,
     * showing it on start and hiding it on finish.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            prodialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            prodialog.dismiss();
        }
    }


    private boolean isNetworkAvailable() {
        // Returns true only when there is an active network that is connected; it needs
        // getActivity() to be non-null, so it works only while the fragment is attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    //***************Async task that loads the next page of announcements
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        public void onPreExecute() {
            brechlimt = false;
            prodialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The offset is appended as plain text to the base URL, so after two further loads the
            // URL ends in 40.
            resultReqGetMembers(constantvalues.UrlGetAnnouncementsAsTen + iLimit);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            prodialog.dismiss();
            // The end-of-data text only shows a toast; the refresh below still runs and keeps the
            // rows already loaded.
            if (Temp.contains("No Church Found")) {
                brechlimt = true;
                Toast toast = Toast.makeText(getActivity(), "No More Anouncement Found", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            if (constantvalues.ALLAnnouncements != null) {
                // The position is saved before the adapter is replaced and restored at the end of
                // this block, so the list stays where the user was.
                state = listView.onSaveInstanceState();
                results.clear();
                results.addAll(resultscopy);
                Log.d("ggggg ", "aaaaa " + results.size());
                listView.setAdapter(new MyCustomBaseAdapterAnnouncements(getActivity(), results));
                // The listeners are set again on every load. Positions index into results, which
                // now matches the new adapter.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        Log.d("Listview ", "Selected content " + position + "  " + results.get(position).getReason());
                        initiatePopupWindow(results.get(position).getplaceofannouncement(), results.get(position).getperson());
                    }
                });
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        state = listView.onSaveInstanceState();
                        listView.onRestoreInstanceState(state);
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                            userScrolled = true;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        Log.d("llll ", "qqq " + firstVisibleItem + "  " + visibleItemCount + " 8888 " + totalItemCount);
                        // Loads when the last visible row is the last item, e.g. first 10 plus 10
                        // visible equals total 20, and only after a user scroll and before the end
                        // of the data.
                        if (userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount) && (!brechlimt)) {
                            Log.d("llll ", "qqq " + firstVisibleItem + "  " + visibleItemCount + " 8888 " + totalItemCount);
                            userScrolled = false;
                            // Moves the offset to the next page of 20 before starting the task
                            // that reads iLimit.
                            iLimit += 20;
                            brechlimt = false;
                            new asycGetAnouncement().execute();
                        }
                    }
                });
                listView.onRestoreInstanceState(state);
                Log.d("ggggg ", "aaaaaf " + listView.getAdapter().getCount());
            }
        }
    }
}
