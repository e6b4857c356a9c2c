/*
 * Shows a paged list of churches in a fragment and lets the user narrow it by typed text or by a
 * country, state and diocese picked in dialogs. Each page request runs in an AsyncTask whose
 * background step calls getChurchDAta, which appends rows to the shared static arrays in
 * constantvalues; onPostExecute then calls resultReqGetMembers to rebuild the whole list from
 * those arrays. Paging state lives in iLimit (the offset), brechlimt (end reached) and the
 * bSubmit, bDiocese, bState and bCountry flags, which decide which endpoint the next page comes
 * from. Any reload must first replace the accumulators and reset iLimit, as searchLoadData and the
 * submit handler do, before it starts a task.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a FragmentActivity, because onAttach casts to it. Tapping a row stores
 * the row's position in constantvalues.iPosition before TabbedDialog is shown.
 */
public class ActivitySearchChurchGenral extends Fragment implements View.OnClickListener {
    /**
     * Host activity kept by onAttach. tabbedPopup uses its support fragment manager to show
     * TabbedDialog.
     */
    private FragmentActivity myContext;
    public PopupWindow pwindo;
    Typeface  fontlang;
    Fragment detail;
    private Button btn_search, btn_add;
    Button btn_search_part;
    /**
     * Raw body of the latest church page response. getChurchDAta writes it on the background
     * thread, and the tasks' onPostExecute checks it for the no-more-rows marker. A fetch that
     * throws leaves the previous body in place.
     */
    String Temp;
    FragmentManager fragmentManager;
    public ListView listView;
        /**
         * Scroll position of the list, saved before an adapter swap and restored after it, so
         * appending a page does not jump back to the top.
         */
        Parcelable state;

    public Adapter adapter = null;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Dialog dialog = null;
    Button   btn_close_popup;
    TextView tv_country, tv_state, tv_diocese,tv_churchName,tv_parish_prist,tv_parish_name,
            tv_address,tv_phone,tv_mobile,tv_website,tv_email,tv_description,tv_masstiming;
    ImageView  imv_close,imv_one,imv_two,imv_three,imv_four,imv_five;
    Button btn_submit;
    Button btn_Refersh,btn_home;
    View view;
    JSONObject jobj;
/**
 * Row offset sent to the page endpoints. It starts at 0, grows by 10 each time the user scrolls to
 * the bottom, and falls back by 10 when a fetch fails before any rows are added.
 */
int iLimit =0;
    String sTitle="";
    ProgressDialog dialogProg = null;
    EditText ed_church;
    /**
     * Set once the server answers with "No Church Found". While it is true, scrolling to the
     * bottom requests no further page. searchLoadData, the submit handler and the start of each
     * getChurchDAta call clear it.
     */
    boolean brechlimt =false;
    private ArrayList<String> stringArrayList;
    private ArrayAdapter<String> stringArrayAdapter;

    /**
     * Name and id lists for the country, state, diocese and church pickers. Each name list and its
     * id list are filled together, so a picked position indexes both.
     */
    ArrayList<String> counrty = new ArrayList<String>();
    ArrayList<String> counrtyId = new ArrayList<String>();
    ArrayList<String> State = new ArrayList<String>();
    ArrayList<String> StateId = new ArrayList<String>();

    ArrayList<String> Diosese = new ArrayList<String>();
    ArrayList<String> DioseseId = new ArrayList<String>();

    ArrayList<String> Church = new ArrayList<String>();
    ArrayList<String> ChurchId = new ArrayList<String>();

    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    /**
     * Server ids of the listed churches, in list order, so a list position maps to an id.
     */
    ArrayList<String> forClickEvent = new ArrayList<String>();
    Integer integerValue =null;
        Bundle bundle = new Bundle();

    public ProgressDialog prodialog = null;
    /**
     * Row models handed to the list adapter. resultReqGetMembers refills this list in place on
     * every rebuild.
     */
    ArrayList<AnnouncementResults> results = new ArrayList<AnnouncementResults>();
    ArrayList<AnnouncementResults> resultscopy = new ArrayList<AnnouncementResults>();
    /**
     * bSubmit turns true once the filter dialog is submitted. Every assignment sets one of the
     * other three true and two false, so at most one is true. That one names the endpoint used for
     * later pages and searches.
     */
    boolean bCountry =false, bDiocese=false,bState=false,bSubmit=false;
    /**
     * Trimmed search text, empty when the field is blank. It is URL-encoded and appended as the
     * last path part of every page request.
     */
    String sContent ="";
    /// Lazy load
    boolean userScrolled;
    /**
     * Builds either the search screen or, when there is no connection, a retry screen whose
     * buttons are handled in onClick. It expects a "title" argument for the action bar. Exceptions
     * while wiring the search screen are swallowed, so a failure there returns a partly wired view
     * and loads no first page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Bundle args = getArguments();
        sTitle = args.getString("title");
        boolean bNetworkCheck = isNetworkAvailable();
        if (bNetworkCheck) {

            // Cleared so the first page loads as a plain listing. WebServiceGetChurchAllFirst
            // shows its "No Churches Found." toast only when the partial-search button has set
            // this flag.
            constantvalues.forsearchhrch =false;
            view = inflater.inflate(R.layout.activiy_search_church, container, false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sTitle);
            try {
                bSubmit = false;

                dialogProg = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                dialogProg.setMessage("Please Wait...");
                // Every AsyncTask here except the image download shows prodialog in onPreExecute
                // and hides it in onPostExecute, so it must exist before the first task below
                // starts. Showing is skipped when it is already visible, so overlapping tasks
                // share one dialog.
                prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                prodialog.setMessage("Please wait...");
                prodialog.setCancelable(true);
                prodialog.dismiss();
                sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                editor = sharedpreferences.edit();

                listView = (ListView) view.findViewById(R.id.listView);


                btn_search = (Button) view.findViewById(R.id.btn_search);
                btn_add = (Button) view.findViewById(R.id.btn_add);

                ed_church = (EditText) view.findViewById(R.id.ed_church);
                btn_search_part = (Button) view.findViewById(R.id.btn_search_part);
                btn_search.setOnClickListener(this);
                btn_add.setOnClickListener(this);
                btn_search_part.setOnClickListener(this);

                // Language id "1" selects Tamil with the bamini font; any other value falls back
                // to English. The chosen language name is written into the shared constantvalues.
                if(constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")){
                    constantvalues.sSelectedLanguuage = "Tamil";
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                }
                else
                {
                    constantvalues.sSelectedLanguuage = "English";
                    fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
                }

                // Enables the partial-search button only for non-blank text. Clearing the field to
                // blank reloads the list at once with empty search text, in whatever filter mode
                // is current.
                ed_church.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For example, typing "  Mary " stores "Mary". Deleting back to spaces
                        // stores "", disables the button and reloads the list.
                        if (ed_church.getText().toString().trim().length() > 0) {
                            sContent = ed_church.getText().toString().trim();
                            btn_search_part.setEnabled(true);
                            btn_search_part.setBackground(getActivity().getDrawable(R.drawable.gradiant_linear_gold_background));
                        } else {
                            sContent = "";
                            btn_search_part.setEnabled(false);
                            btn_search_part.setBackground(getActivity().getDrawable(R.drawable.gradiant_linear_gold_background));
                            searchLoadData();
                        }
                    }
                });

                // Loads the first page, unfiltered, at offset 0 with empty search text, into
                // emptied accumulators (another screen may have left rows in them).
                constantvalues.jsonArrayALLChurchs = new JSONArray();
                constantvalues.jsonArrayALLChurchsMassTime = new JSONArray();
                new WebServiceGetChurchAllFirst("Church").execute();
            } catch (Exception e) {
            }
        }
        else
        {
            // No-connection path: only the retry and home buttons are wired, and the list fields
            // stay null.
            view = inflater.inflate(R.layout.internetconnection, container, false);
            btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
            btn_home = (Button) view.findViewById(R.id.btn_home);

            btn_Refersh.setOnClickListener(this);
            btn_home.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Rebuilds the list from everything accumulated in constantvalues.jsonArrayALLChurchs, not
     * just the latest page, and replaces the adapter each time. An empty accumulator empties the
     * list and leaves its listeners untouched. forClickEvent and results are refilled in the same order
     * as the JSON rows, so one list position indexes all three.
     */
    public void resultReqGetMembers() throws NetworkOnMainThreadException {
        String stringArray[][] = null;

        try {
            if (constantvalues.jsonArrayALLChurchs.length() > 0) {
                stringArray = new String[constantvalues.jsonArrayALLChurchs.length()][constantvalues.jsonArrayALLChurchs.getJSONObject(0).length()];

                forClickEvent.clear();

                results.clear();

                for (int i = 0; i < constantvalues.jsonArrayALLChurchs.length(); i++) {
                    JSONObject obj = constantvalues.jsonArrayALLChurchs.getJSONObject(i);

                    AnnouncementResults results1 = new AnnouncementResults();

                    // Maps the JSON keys parish, name, diocesename and address onto the
                    // AnnouncementResults setters. A row missing any of them throws, and the catch
                    // below logs it. In that case results stays partly refilled while the earlier
                    // adapter remains attached.
                    results1.setreason(obj.getString("parish"));
                    results1.setperson (obj.getString("name"));
                    results1.setdateofannouncement(obj.getString("diocesename"));
                    results1.setplaceofannouncement(obj.getString("address"));
                    // The id goes into forClickEvent in the same order, which keeps it aligned
                    // with results by position.
                    forClickEvent.add(obj.getString("id").toString());
                    results.add(results1);
                    listView.setEnabled(true);
                }
                constantvalues.ALLAnnouncements = stringArray.clone();

                // Captured before setAdapter and restored after the listeners are set, so the
                // first visible row survives a rebuild when a new page is appended.
                state = listView.onSaveInstanceState();

                    listView.setAdapter(new MyCustomBaseAdapterChurch(getActivity(), results));


                // tabbedPopup shows TabbedDialog without arguments, so any position the dialog
                // needs must come from constantvalues.iPosition.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                        constantvalues.iPosition =i;


                        tabbedPopup(i);
                    }
                });

                // Lazy loading. Each rebuild sets a fresh listener that replaces the previous one,
                // so only one listener ever requests pages.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        state = listView.onSaveInstanceState();
                        listView.onRestoreInstanceState(state);
                        // Only a finger drag arms userScrolled. Without it, the bottom check in
                        // onScroll would fire from layout passes, for example when a short list
                        // already shows its last row.
                        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                            userScrolled = true;
                        }

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // The bottom is reached when first visible plus visible count equals the
                        // total. With 20 rows, first visible 14 and 6 visible gives 20, so the
                        // next page is requested at iLimit + 10. userScrolled is cleared first, so
                        // one drag asks for one page.
                        if (userScrolled && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                            if (brechlimt == false) {
                                userScrolled = false;
                                iLimit += 10;
                                brechlimt = false;

                                // Chooses the same endpoint as the last reload: unfiltered before
                                // any submit, otherwise the one named by the flag set at submit.
                                // If no flag is set, nothing is fetched, but iLimit has already
                                // moved on.
                                if (bSubmit == false) {
                                    new WebServiceGetChurchAllFirst("Church").execute();
                                } else {
                                    if (bDiocese) {
                                        bDiocese = true;
                                        bCountry = false;
                                        bState = false;
                                        new WebServiceGetChurchAll("Dio").execute();
                                    } else if (bState) {
                                        bDiocese = false;
                                        bCountry = false;
                                        bState = true;
                                        new WebServiceGetChurchStateAll("state").execute();
                                    } else if (bCountry) {
                                        bDiocese = false;
                                        bCountry = true;
                                        bState = false;
                                        new WebServiceGetChurchCountryAll("Country").execute();
                                    }
                                }
                            }
                        }
                    }
                });

                listView.onRestoreInstanceState(state);

            } else {
                // searchLoadData and the submit handler reach this branch right after they replace
                // the accumulator, which blanks the list while the first page loads.
                forClickEvent.clear();
                results.clear();
                listView.setAdapter(new MyCustomBaseAdapterChurch(getActivity(), results));
            }
        } catch (Exception e) {
            Log.v(null,"Error IPO"+e);
            e.printStackTrace();
        }
    }
    /**
     * The cast throws ClassCastException unless the host is a FragmentActivity. tabbedPopup
     * depends on myContext having been set by this call.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }
    /**
     * Shows TabbedDialog through the host's support fragment manager. iPosition is not read here;
     * the click listener has already stored the position in constantvalues.iPosition. Failures,
     * such as myContext still being null, are swallowed.
     */
    public void tabbedPopup(int iPosition) {
        try {
            new TabbedDialog().show(myContext.getSupportFragmentManager().beginTransaction(), "dialog");


        } catch (Exception e) {
        }
    }
    /**
     * Fills a full-screen popup with row iPosition of constantvalues.jsonArrayALLChurchs, so
     * iPosition must be a position in the current accumulator. A missing key stops filling at that
     * field, but the popup still appears, with the remaining views at their layout defaults.
     */
    private void initiatePopupWindow(int iPosition) {
        try {

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.screen_popup_church_title,
                    (ViewGroup) getActivity().findViewById(R.id.popup_element));



             btn_close_popup = (Button) popupView.findViewById(R.id.btn_close_popup);
             tv_churchName   = (TextView) popupView.findViewById(R.id.tv_churchName);
             tv_parish_prist   = (TextView) popupView.findViewById(R.id.tv_parish_prist);
             tv_parish_name   = (TextView) popupView.findViewById(R.id.tv_parish_name);
             tv_address   = (TextView) popupView.findViewById(R.id.tv_address);
             tv_phone   = (TextView) popupView.findViewById(R.id.tv_phone);
             tv_mobile   = (TextView) popupView.findViewById(R.id.tv_mobile);
             tv_website   = (TextView) popupView.findViewById(R.id.tv_website);
             tv_email   = (TextView) popupView.findViewById(R.id.tv_email);
             tv_masstiming   = (TextView) popupView.findViewById(R.id.tv_masstiming);
             tv_description   = (TextView) popupView.findViewById(R.id.tv_description);
             imv_one  = (ImageView) popupView.findViewById(R.id.imv_one);
             imv_two   = (ImageView) popupView.findViewById(R.id.imv_two);
             imv_three    = (ImageView) popupView.findViewById(R.id.imv_three);
             imv_four    = (ImageView) popupView.findViewById(R.id.imv_four);
             imv_five    = (ImageView) popupView.findViewById(R.id.imv_five);

            try {

                tv_churchName.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("name"));
                tv_parish_prist.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("parishprist"));
                tv_parish_name.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("parish"));
                tv_address.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("address"));
                tv_phone.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("phone"));
                tv_mobile.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("mobile"));
                tv_website.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("website"));
                tv_email.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("email"));
                tv_description.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("content"));



                // Joins the seven daily mass strings, Sunday first, each under its day name and
                // separated from the next by a blank line.
                tv_masstiming.setText(
                "Sunday:\n" + constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("sundaymass")  +"\n\n"+
                "Monday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("mondaymass")+"\n\n"+
                "Tuesday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("tuesdaymass")  +"\n\n"+
                        "Wednesday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("wednesdaymass")+"\n\n"+
                "Thursday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("thursdaymass")+"\n\n"+
                "Friday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("fridaymass")+"\n\n"+
                "Saturday:\n"+ constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("saturdaymass"));


                // Only values longer than four characters are treated as image URLs. Each download
                // runs in its own task and shows its own loading toast.
                if(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage1").length()>4) {
                    ImageView imageView = (ImageView) popupView.findViewById(R.id.imv_one);
                    new DownloadImageFromInternet(imageView).execute(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage1"));
                }

                if(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage2").length()>4) {
                    ImageView imageView2 = (ImageView) popupView.findViewById(R.id.imv_two);
                    new DownloadImageFromInternet(imageView2).execute(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage2"));
                }

                if(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage3").length()>4) {
                    ImageView imageView3 = (ImageView) popupView.findViewById(R.id.imv_three);
                    new DownloadImageFromInternet(imageView3).execute(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage3"));
                }

                if(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage4").length()>4) {
                    ImageView imageView4 = (ImageView) popupView.findViewById(R.id.imv_four);
                    new DownloadImageFromInternet(imageView4).execute(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage4"));
                }

                if(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage5").length()>4) {
                    ImageView imageView5 = (ImageView) popupView.findViewById(R.id.imv_five);
                    new DownloadImageFromInternet(imageView5).execute(constantvalues.jsonArrayALLChurchs.getJSONObject(iPosition).getString("cimage5"));
                }



            }
            catch(Exception e){}


            btn_close_popup = (Button) popupView.findViewById(R.id.btn_close_popup);
            btn_close_popup.setText("Close");
            // Sized to the full display and focusable, so it takes input until the close button
            // dismisses it.
            pwindo = new PopupWindow(popupView, display.getWidth(), display.getHeight(), true);
            pwindo.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            btn_close_popup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on an AsyncTask background thread. It fetches one page and sets brechlimt when the
     * server reports no more churches; otherwise it appends the page's data and mass rows to the
     * shared accumulators. It captures the accumulator at entry, so if a reload replaces it
     * meanwhile, this page is dropped rather than mixed into the new list.
     */
    public void getChurchDAta(String result) {
        JSONArray jsonTarget = constantvalues.jsonArrayALLChurchs;
        boolean bAdded = false;
        try {
            String jsonStr = result;
            brechlimt =false;
            jsonStr = jsonStr.trim();
            // Spaces are escaped across the whole URL. The search text arrives already encoded
            // by the callers, so "St Mary" arrives as "St%20Mary" and other reserved characters
            // in the text arrive escaped too.
            jsonStr = jsonStr.replaceAll(" ", "%20");
            Temp = obj.getJSONFromUrl(jsonStr);

            // The marker is matched anywhere in the raw body before any parsing, so such a
            // response is never parsed as JSON.
            if (Temp.contains("No Church Found")) {
               brechlimt =true;
            } else {
                brechlimt =false;
                JSONObject jObject = new JSONObject(Temp);
                JSONArray jsonArray = jObject.getJSONArray("data");
                // The request is stale when searchLoadData or submit has swapped in a new array
                // while this page was loading. Appending then would put rows from the old search
                // into the new list.
                if (jsonTarget != constantvalues.jsonArrayALLChurchs) {
                    return;
                }
                jsonadd1(jsonArray);
                bAdded = true;
                JSONArray jsonArray12 = jObject.getJSONArray("mass");
                // Mass rows are appended after data rows. If the mass key is missing, the
                // exception lands below with bAdded already true, so the offset is kept, since the
                // data rows did arrive.
                jsonadd1Mass(jsonArray12);
            }
        } catch (Exception e) {
            // Undoes the scroll's += 10 so the same page is requested again. With iLimit 20 and a
            // timeout it drops back to 10, and the next scroll requests 20 again. At offset 0 it
            // leaves -10, which the next += 10 brings back to 0.
            if (!bAdded && jsonTarget == constantvalues.jsonArrayALLChurchs) {
                iLimit -= 10;
            }
        }
    }


    /**
     * Downloads one image URL off the UI thread and puts the bitmap into the given ImageView. It
     * must be constructed on the UI thread, because the constructor shows a toast.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView=null;
        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;

            Toast toast= Toast.makeText(getActivity(),
                    "Please wait, Image Loading...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bimage = null;
            try {
                // The stream is closed in finally whether or not decoding succeeds. Any failure is
                // logged and leaves bimage null.
                InputStream in = new URL(imageURL).openStream();
                try {
                    bimage = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }

            } catch (Exception e) {
                Log.e("Error Message", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bimage;
        }
        /**
         * A null result from a failed download clears the image view, whose height is still fixed
         * to constantvalues.iImageHeight.
         */
        protected void onPostExecute(Bitmap result) {
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);

        }
    }

    /**
     * Appends every object of jsonArray, in order, to the end of
     * constantvalues.jsonArrayALLChurchs; put at index length() is an append. A failure part-way
     * through is swallowed and keeps the rows added so far, and getChurchDAta still counts the
     * page as added.
     */
    public void jsonadd1(JSONArray jsonArray) {
        try {
            if (constantvalues.jsonArrayALLChurchs != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    constantvalues.jsonArrayALLChurchs.put(constantvalues.jsonArrayALLChurchs.length(),
                            jsonArray.getJSONObject(i));

                }
            }
            else
            {
                for (int i = 0; i < jsonArray.length(); i++) {
                    constantvalues.jsonArrayALLChurchs.put(
                            jsonArray.getJSONObject(i));
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * The same append as jsonadd1, into constantvalues.jsonArrayALLChurchsMassTime. The two arrays
     * are filled from separate response keys, so nothing here keeps their lengths equal.
     */
    public void jsonadd1Mass(JSONArray jsonArray1) {
        try {
            if (constantvalues.jsonArrayALLChurchsMassTime != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    constantvalues.jsonArrayALLChurchsMassTime.put(constantvalues.jsonArrayALLChurchsMassTime.length(),
                            jsonArray1.getJSONObject(i));

                }
            }
            else
            {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    constantvalues.jsonArrayALLChurchsMassTime.put(
                            jsonArray1.getJSONObject(i));
                }
            }
        }
        catch (Exception e){

        }
    }


    /**
     * Builds the non-cancelable filter dialog. Country, state and diocese are picked in turn, each
     * picker enabling the next, and submit becomes usable only after a pick. WebServiceGetCountry
     * opens it once countries are loaded into constantvalues.json_Temp.
     */
    public void showDialogMain(Context context) {
        try {
            dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_search_church);
            dialog.setCancelable(false);
            tv_country = (TextView) dialog.findViewById(R.id.tv_country);
            tv_state = (TextView) dialog.findViewById(R.id.tv_state);
            tv_diocese = (TextView) dialog.findViewById(R.id.tv_diocese);
            btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
            imv_close = (ImageView) dialog.findViewById(R.id.imv_close);
            btn_submit.setEnabled(false);

            imv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

            tv_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the countries already loaded; no request is made here.
                    showCountryList();
                }
            });

            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state and diocese lists are fetched on each tap, using the country or
                    // state id picked before.
                    new WebServiceGetState("State").execute();

                }
            });

            tv_diocese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new WebServiceGetDiosese("Diosese").execute();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit starts a filtered reload. Paging resets to offset 0, the accumulators
                    // are replaced and the list is blanked before the first filtered page is
                    // requested.
                    dialog.dismiss();
                    bSubmit = true;
                    brechlimt =false;
                    iLimit =0;
                    constantvalues.jsonArrayALLChurchs = new JSONArray();
                    constantvalues.jsonArrayALLChurchsMassTime = new JSONArray();
                    resultReqGetMembers();

                    // The narrowest non-empty selection wins: with a country and state chosen but
                    // no diocese, the state endpoint is used. The matching flag is kept, so later
                    // pages and text searches use the same endpoint. The ids are static fields in
                    // constantvalues.
                    if (constantvalues.iSelectedDioseaceId.length() > 0) {
                        bDiocese = true;
                        bCountry = false;
                        bState = false;
                        new WebServiceGetChurchAll("Dio").execute();
                    } else if (constantvalues.iSelectedStateid.length() > 0) {
                        bDiocese = false;
                        bCountry = false;
                        bState = true;
                        new WebServiceGetChurchStateAll("state").execute();
                    } else if (constantvalues.iSelectedCountryId.length() > 0) {
                        bDiocese = false;
                        bCountry = true;
                        bState = false;
                        new WebServiceGetChurchCountryAll("Country").execute();
                    }
                }
            });


            dialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the churches of the selected diocese into constantvalues.json_Temp_church. It then
     * clears every picker list and closes the filter dialog whether or not any church came back.
     */
    public class WebServiceGetChurch extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetChurch(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetDiaosease);

                // The URL is the church endpoint followed directly by the diocese id.
                getChurch(constantvalues.UrlGetChurch + constantvalues.iSelectedDioseaceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();

                Church.clear();
                ChurchId.clear();
                if (constantvalues.json_Temp_church.length() > 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            } catch (Exception e) {
            }
        }
    }
    /**
     * Loads one page of churches for the selected diocese at the current iLimit and search text.
     * It then rebuilds the list, or shows an end-of-list toast when the server had no more rows.
     */
    public class WebServiceGetChurchAll extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetChurchAll(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the fetch; getChurchDAta clears it again at its
            // start.
            brechlimt = false;
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetDiaosease);

                // The path is diocese id, offset and encoded search text. For example, id 5,
                // offset 10 and text "St Mary" give .../5/10/St%20Mary.
                getChurchDAta(constantvalues.UrlGetChurchAsTen + constantvalues.iSelectedDioseaceId + "/" + iLimit + "/" + Uri.encode(sContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                // brechlimt was written on the background thread and is read here after
                // doInBackground finishes. At the end of the list, the rows already shown stay as
                // they are.
                if(brechlimt == false) {
                    resultReqGetMembers();
                }
                else
                {
                        if (Temp.contains("No Church Found")) {
                            try {
                                Toast toast = Toast.makeText(getActivity(),
                                        "No More Churches Found.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                            catch (Exception e){

                            }
                        }
                }

            } catch (Exception e) {
            }
        }
    }
    /**
     * The same page load as WebServiceGetChurchAll, but for the selected state. It does not clear
     * brechlimt before the fetch; getChurchDAta does that at its start.
     */
    public class WebServiceGetChurchStateAll extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetChurchStateAll(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetDiaosease);

                // The state id, offset and encoded search text are appended to the state page
                // endpoint.
                getChurchDAta(constantvalues.UrlGetCountryStateAsTen + constantvalues.iSelectedStateid + "/" + iLimit + "/" + Uri.encode(sContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }


                if(brechlimt == false) {
                    resultReqGetMembers();
                }
                else
                {
                    if (Temp.contains("No Church Found")) {
                        try {
                            Toast toast = Toast.makeText(getActivity(),
                                    "No More Churches Found", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                        catch (Exception e){

                        }
                    }
                }

            } catch (Exception e) {
            }
        }
    }
    /**
     * The same page load for the selected country. Submit uses it when neither a diocese id nor a
     * state id is set.
     */
    public class WebServiceGetChurchCountryAll extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetChurchCountryAll(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetDiaosease);

                // The country id, offset and encoded search text are appended to the country page
                // endpoint.
                getChurchDAta(constantvalues.UrlGetCountryChurchAsTen + constantvalues.iSelectedCountryId + "/" + iLimit + "/" + Uri.encode(sContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }




                if(brechlimt == false) {
                    resultReqGetMembers();
                }
                else
                {
                    if (Temp.contains("No Church Found")) {
                        try {
                            Toast toast = Toast.makeText(getActivity(),
                                    "No More Churches Found", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                        catch (Exception e){

                        }
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads one page limited only by the search text. It is used for the first screen load and for
     * every reload before a filter is submitted.
     */
    public class WebServiceGetChurchAllFirst extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetChurchAllFirst(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                // The path is offset then encoded search text. Empty text leaves a trailing slash,
                // so offset 0 gives ...0/.
                getChurchDAta(constantvalues.UrlGetAllChurchAsTen +  iLimit + "/" + Uri.encode(sContent));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                    // After the partial-search button, an empty answer shows "No Churches Found."
                    // and leaves the list as it is: blank after a fresh search, or the earlier
                    // pages when paging. Otherwise the list is always rebuilt, even at the end of
                    // paging, which redraws the same rows.
                    if(constantvalues.forsearchhrch == true)
                    {
                        if (Temp.contains("No Church Found")) {
                            try {
                                Toast toast = Toast.makeText(getActivity(),
                                        "No Churches Found.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            catch (Exception e){

                            }
                        }
                        else{

                            resultReqGetMembers();
                        }

                    }
                    else {
                        resultReqGetMembers();
                    }

            } catch (Exception e) {

                // Reached, for example, when Temp is still null because no page response has been
                // read yet.
                Log.e("lll","ddd 123 eee json_Temp_church  " + e);

            }
        }
    }


    /**
     * Fills the church picker from constantvalues.json_Temp_church and opens it on the filter
     * dialog's context, so the filter dialog must already exist. An empty array opens nothing.
     */
    public void showChurchList() {
        try {
            if (constantvalues.json_Temp_church.length() > 0) {
                Church.clear();
                ChurchId.clear();
                for (int i = 0; i < constantvalues.json_Temp_church.length(); i++) {
                    Church.add(constantvalues.json_Temp_church.getJSONObject(i).getString("name"));
                    ChurchId.add(constantvalues.json_Temp_church.getJSONObject(i).getString("id"));
                }
                showDialogChurch(dialog.getContext());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Tapping a row stores the position in constantvalues.iPosition and the church id in
     * constantvalues.iSelectedCountryId, then enables submit.
     */
    public void showDialogChurch(Context context) {
        final Dialog dia = new Dialog(context);
        dia.setCancelable(false);
        dia.setTitle("Church");
        dia.setContentView(R.layout.uston_list_search);
        ListView listView = (ListView) dia.findViewById(R.id.List);
        listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.list_item_search, R.id.tv, Church));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("eee", "ddd 123 ppp " + position);
                constantvalues.iPosition = position;
                constantvalues.iSelectedCountryId = (ChurchId.get(position));

                btn_submit.setEnabled(true);
                btn_submit.setBackground(getActivity().getDrawable(R.drawable.gradiant_linear_gold_background));
                dia.dismiss();

            }
        });
        dia.show();
    }

    /**
     * Fetches and parses on the calling thread. A failed fetch or a body that is not a JSON array
     * leaves an empty array, so callers see no churches.
     */
    public void getChurch(String result) {
        try {
            String jsonData = obj.getJSONFromUrl(result);
            constantvalues.json_Temp_church = new JSONArray(jsonData);
        } catch (Exception e) {
            constantvalues.json_Temp_church = new JSONArray();
        }

    }



    /**
     * Positions in Diosese and DioseseId line up only because WebServiceGetDiosese empties both
     * lists before calling this; this method empties only the name list.
     */
    public void showDiseaseList() {
        try {
            if (constantvalues.json_Temp_diosese.length() > 0) {
                Diosese.clear();
                Diosese.clear();
                for (int i = 0; i < constantvalues.json_Temp_diosese.length(); i++) {
                    Diosese.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("name"));
                    DioseseId.add(constantvalues.json_Temp_diosese.getJSONObject(i).getString("id"));
                }
                showDialogDiosese(dialog.getContext());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Picking a diocese enables submit and clears iSelectedChurchId. The diocese id then outranks
     * state and country when submit runs.
     */
    public void showDialogDiosese(Context context) {
        final Dialog dia = new Dialog(context);
        dia.setCancelable(false);
        dia.setTitle("Diosese");
        dia.setContentView(R.layout.uston_list_search);
        ListView listView = (ListView) dia.findViewById(R.id.List);
        listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.list_item_search, R.id.tv, Diosese));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_diocese.setText(Diosese.get(position));
                constantvalues.iSelectedDioseaceId = (DioseseId.get(position));
                btn_submit.setEnabled(true);
                constantvalues.iSelectedChurchId="";
                dia.dismiss();

            }
        });
        dia.show();
    }



    /**
     * The same failure handling as getChurch, applied to constantvalues.json_Temp_diosese.
     */
    public void getDiosese(String result) {
        try {
            String jsonData = obj.getJSONFromUrl(result);
            constantvalues.json_Temp_diosese = new JSONArray(jsonData);
        } catch (Exception e) {
            constantvalues.json_Temp_diosese = new JSONArray();
        }
    }

    /**
     * Fetches the dioceses of the selected state and opens the diocese picker when any come back.
     * An empty answer just hides the progress dialog.
     */
    public class WebServiceGetDiosese extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetDiosese(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading... ");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetState);

                // The diocese endpoint plus the state id. Each country pick empties the state id,
                // and tv_diocese stays disabled until a state is picked.
                getDiosese(constantvalues.UrlGetDiaosease + constantvalues.iSelectedStateid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();
                Church.clear();
                ChurchId.clear();
                if (constantvalues.json_Temp_diosese.length() > 0) {
                    showDiseaseList();
                }

            } catch (Exception e) {
            }
        }
    }



    /**
     * Fills the state picker from constantvalues.json_Temp_state. Both the name and id lists are
     * cleared first, so their positions line up.
     */
    public void showStateList() {
        try {
            if (constantvalues.json_Temp_state.length() > 0) {
                State.clear();
                StateId.clear();
                for (int i = 0; i < constantvalues.json_Temp_state.length(); i++) {
                    State.add(constantvalues.json_Temp_state.getJSONObject(i).getString("name"));
                    StateId.add(constantvalues.json_Temp_state.getJSONObject(i).getString("id"));
                }
                showDialogState(dialog.getContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picking a state enables the diocese picker and clears any diocese id, so an earlier diocese
     * choice does not outrank the new state at submit.
     */
    public void showDialogState(Context context) {
        final Dialog dia = new Dialog(context);
        dia.setCancelable(false);
        dia.setTitle("State");
        dia.setContentView(R.layout.uston_list_search);
        ListView listView = (ListView) dia.findViewById(R.id.List);
        listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.list_item_search, R.id.tv, State));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_state.setText(State.get(position));
                constantvalues.iSelectedStateid = (StateId.get(position));

                tv_diocese.setEnabled(true);
                tv_diocese.setBackground(getActivity().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_diocese.setText("Select\n" + "Diocese");
                constantvalues.iSelectedDioseaceId ="";

                dia.dismiss();

            }
        });
        dia.show();
    }

    /**
     * Parse failures are swallowed and the state array is emptied, so no picker is shown.
     * getDiosese and getChurch do the same; getCountry keeps the previous array instead.
     */
    public void getState(String result) {
        try {
            String jsonData = obj.getJSONFromUrl(result);
            constantvalues.json_Temp_state = new JSONArray(jsonData);
        } catch (Exception e) {
            constantvalues.json_Temp_state = new JSONArray();
        }
    }

    /**
     * Fetches the states of the selected country, clears all picker lists and opens the state
     * picker when any come back.
     */
    public class WebServiceGetState extends AsyncTask<String, String, JSONObject> {
        private String filename = "";

        public WebServiceGetState(String name) {
            this.filename = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetState);

                getState(constantvalues.UrlGetState + constantvalues.iSelectedCountryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();

                Church.clear();
                ChurchId.clear();
                if (constantvalues.json_Temp_state.length() > 0) {
                    showStateList();

                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * Uses the countries cached in constantvalues.json_Temp and opens the country picker on the
     * activity. An empty array opens nothing.
     */
    public void showCountryList() {
        try {
            if (constantvalues.json_Temp.length() > 0) {
                counrty.clear();
                counrtyId.clear();
                for (int i = 0; i < constantvalues.json_Temp.length(); i++) {
                    counrty.add(constantvalues.json_Temp.getJSONObject(i).getString("name"));
                    counrtyId.add(constantvalues.json_Temp.getJSONObject(i).getString("id"));
                }
                showDialog(getActivity());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches and parses on the calling thread. On failure, a list loaded earlier stays cached, so
     * WebServiceGetCountry can still open the filter dialog with it.
     */
    public void getCountry(String result) {
        try {
            String jsonData = obj.getJSONFromUrl(result);
            constantvalues.json_Temp = new JSONArray(jsonData);
        } catch (Exception e) {
        }
    }


    /**
     * Loads the country list and, when it is not empty, opens the filter dialog. It is started
     * from the search button in onClick.
     */
    public class WebServiceGetCountry extends AsyncTask<String, String, JSONObject> {
        private Context context;
        private String filename = "";

        public WebServiceGetCountry(Context context, String name) {
            this.filename = name;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            try {
                Log.e("eee", "ddd " + constantvalues.UrlGetCountry);

                getCountry(constantvalues.UrlGetCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(JSONObject s) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                // The picker lists are cleared here, so each picker rebuilds them from its JSON
                // array when opened.
                counrty.clear();
                counrtyId.clear();
                State.clear();
                StateId.clear();
                Diosese.clear();
                DioseseId.clear();

                Church.clear();
                ChurchId.clear();
                if (constantvalues.json_Temp.length() > 0) {
                    showDialogMain(getActivity());
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * Country picker. Submit is disabled while the picker is open and re-enabled after a pick.
     * Choosing a country clears the state, diocese and church ids and greys out the diocese
     * picker, so submit uses the country endpoint until a state or diocese is picked.
     */
    public void showDialog(Activity activity) {
        final Dialog dia = new Dialog(activity);
        dia.setCancelable(false);
        dia.setTitle("Country");
        dia.setContentView(R.layout.uston_list_search);
        ListView listView = (ListView) dia.findViewById(R.id.List);
        listView.setAdapter(new ArrayAdapter(getActivity(), R.layout.list_item_search, R.id.tv, counrty));
        btn_submit.setEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_country.setText(counrty.get(position));
                constantvalues.iSelectedCountryId = (counrtyId.get(position));

                dia.dismiss();

                tv_state.setEnabled(true);
                tv_state.setBackground(getActivity().getResources().getDrawable(R.drawable.gradiant_linear_gold_background));
                tv_state.setText("Select\n" + "State");
                constantvalues.iSelectedStateid = "";


                tv_diocese.setEnabled(false);
                tv_diocese.setBackground(getActivity().getResources().getDrawable(R.drawable.gradiant_linear_grey_background));
                tv_diocese.setText("Select\n" + "Diocese");
                constantvalues.iSelectedDioseaceId ="";

                constantvalues.iSelectedChurchId="";


                btn_submit.setEnabled(true);

            }
        });
        dia.show();
    }

    /**
     * Shared handler for the search screen and the retry screen, dispatched by view id.
     * forsearchhrch is cleared on every click and set again only by the partial-search button, so
     * the "No Churches Found." toast appears only after that button.
     */
    @Override
    public void onClick(View view) {
        constantvalues.forsearchhrch =false;
        if (view.getId() == R.id.btn_search) {
            // Clearing the text goes through the watcher, whose empty branch calls searchLoadData
            // and reloads the list before the filter dialog is opened.
            ed_church.setText("");
            new WebServiceGetCountry(getActivity(), "Select\n" + "Country").execute();
        }

        if (view.getId() == R.id.btn_add) {

            constantvalues.iForScreenCount =2;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(constantvalues.websiteAddChurch));
            startActivity(intent);
        }
        if (view.getId() == R.id.btn_retry) {

            boolean bNetworkCheck = isNetworkAvailable();
            if (bNetworkCheck) {


                Bundle bundle = new Bundle();

                // A new instance with the same title replaces this one in R.id.main_frame, so
                // onCreateView runs again and builds the search screen. If there is still no
                // network, the click does nothing.
                detail = new ActivitySearchChurchGenral();
                bundle.putString("title", sTitle);
                detail.setArguments(bundle);

                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.main_frame, detail)
                        .commit();
            }
        }
        if (view.getId() == R.id.btn_home) {
            startActivity(new Intent(getActivity(), MainActivity.class));

        }

        if (view.getId() == R.id.btn_search_part) {
            // Set before searchLoadData, so the first-page task can tell a typed search from a
            // plain listing.
            constantvalues.forsearchhrch = true;
            searchLoadData();
        }
    }

    /**
     * Restarts paging from offset 0 in the current filter mode. New accumulator arrays are
     * assigned before any request, so getChurchDAta drops pages still in flight for the old
     * search, and the list is blanked at once.
     */
    public void searchLoadData(){
        constantvalues.jsonArrayALLChurchs = new JSONArray();
        constantvalues.jsonArrayALLChurchsMassTime = new JSONArray();
        iLimit = 0;
        brechlimt = false;
        resultReqGetMembers();
        // The same endpoint choice as the scroll listener, but at offset 0.
        if (bSubmit == false) {
            new WebServiceGetChurchAllFirst("Church").execute();
        } else {
            if (bDiocese) {
                bDiocese = true;
                bCountry = false;
                bState = false;
                new WebServiceGetChurchAll("Dio").execute();
            } else if (bState) {
                bDiocese = false;
                bCountry = false;
                bState = true;
                new WebServiceGetChurchStateAll("state").execute();
            } else if (bCountry) {
                bDiocese = false;
                bCountry = true;
                bState = false;
                new WebServiceGetChurchCountryAll("Country").execute();
            }
        }
    }

    /**
     * True only when there is an active network that reports connected. It is checked when the
     * view is built and again on retry.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
