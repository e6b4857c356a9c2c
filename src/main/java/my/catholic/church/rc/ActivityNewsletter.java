/*
 * Shows a year's newsletters as a list grouped under month headings, and downloads and opens a
 * newsletter's PDF when its row is tapped. Choosing a year in the spinner starts
 * asycGetNewsletter, which fetches a JSON array into the static
 * constantvalues.jsonArrayALLNewsletter on a background thread. postexecuteDesign then rebuilds
 * the rows from that array on the UI thread. A row tap sends a download-count request and starts
 * DownloadFile. DownloadFile writes the file into the public Downloads folder, and viewSang hands
 * it to a PDF viewer. Storage permissions are requested when the view is built and checked again
 * before any download or view.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityNewsletter extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout lv_content;
    TextView tv_title;
    Spinner sp_year;
    /**
     * Year strings with the newest first; a spinner position indexes straight into this list.
     */
    List<String> year_news = new ArrayList<String>();
    ArrayList<NewsResults> al_news = new ArrayList<NewsResults>();
    /**
     * Read by the background fetch to build its URL, so it must be set before the task is
     * executed.
     */
    String sSelectedYear = "";
    constantvalues obj = new constantvalues();
    private LinearLayout mLinearLayout;
    Fragment detail;
    FragmentManager fragmentManager;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String id;
    /**
     * One dialog is shared by the list fetch and the file download; each task shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    ProgressDialog prodialog = null;
    Spanned htmlAsSpanned;

    /**
     * Written by a row click just before asycGetNewsletterCount starts, which reads it on its
     * background thread.
     */
    String sFileid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {


            view = inflater.inflate(R.layout.activity_newsletter_main, container, false);
            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(false);
            // Left hidden here; it appears only when a task's onPreExecute shows it.
            prodialog.dismiss();

            constantvalues.iForScreenCount = 1;

            lv_content = (LinearLayout) view.findViewById(R.id.lv_content);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            tv_title.setVisibility(View.GONE);
            sp_year = (Spinner) view.findViewById(R.id.sp_year);


            Calendar mCalendar = Calendar.getInstance();
            int current_year = mCalendar.get(Calendar.YEAR);


            Log.d("path ", current_year + " iff-  iiiiii main34   " + mCalendar.get(Calendar.YEAR));

            // For a current year Y the list becomes [Y, Y-1, Y-2], so the spinner offers exactly
            // three years.
            year_news.add(current_year + "");
            year_news.add((current_year - 1) + "");
            year_news.add((current_year - 2) + "");

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
            // A missing arguments bundle makes the call above throw, and the outer catch then
            // returns the view without the spinner wiring.
            tv_title.setText(getArguments().getString("title"));

            ArrayAdapter<String> adp_year = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_news_year, year_news);
            sp_year.setAdapter(adp_year);

            // Matches the spinner's default position 0, so sSelectedYear is valid before any
            // selection arrives.
            sSelectedYear = year_news.get(0);

            Log.d("path ", "iff-  iiiiii main  per  " + hasPermissionsNew(getActivity(), PERMISSIONS));


            // Permissions are only requested here; download and viewSang re-check them and refuse
            // with a toast if they are still missing.
            if (!hasPermissionsNew(getActivity(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, REQUEST);
            }


            // The spinner also reports its initial selection after layout, and that is what
            // triggers the first load for the current year.
            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    sSelectedYear = "" + year_news.get(position);

                    // A new task instance is needed each time, because an AsyncTask can be
                    // executed only once.
                    new asycGetNewsletter().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
            // Any failure during setup is only logged, and the view is returned as far as it was
            // built.
            Log.d("path ", "iff-  iiiiii main   " + e);
        }

        return view;
    }

    public class asycGetNewsletter extends AsyncTask<Void, Void, Void> {


        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The URL is base + language id + "/" + year, e.g. language "1" and year Y give base +
            // "1/Y".
            resultReqGetMembers(constantvalues.UrlGetNewsLetter + constantvalues.sLnaguageSelectId + "/" + sSelectedYear);

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            prodialog.dismiss();

            postexecuteDesign();
        }


    }

    /**
     * Rebuilds the visible list from the shared newsletter array; it must run on the UI thread
     * because it adds views.
     */
    void postexecuteDesign() {

        try {

            // Old rows are cleared so that switching year replaces the list instead of appending
            // to it.
            lv_content.removeAllViews();

            int iCount_Temp = 0;
            // Starts one above the item count so the first row shows the full count, e.g. 3
            // matching items are numbered 3, 2, 1.
            iCount_Temp = constantvalues.jsonArrayALLNewsletter.length() + 1;

            if (constantvalues.jsonArrayALLNewsletter.length() > 0) {


                String tmpmonth = "";
                // The outer loop walks the month names from the last entry to the first, and the
                // inner loop scans every item for that month, so rows come out grouped by month in
                // that order; an item whose news_month matches no entry is never shown.
                for (int k = constantvalues.ss_MonthsFull.length-1 ; k >=0; k--) {


                    for (int i = 0; i < constantvalues.jsonArrayALLNewsletter.length(); i++) {
                        JSONObject jsonObjOrganization = constantvalues.jsonArrayALLNewsletter.getJSONObject(i);


                        if (constantvalues.ss_MonthsFull[k].trim().equalsIgnoreCase(jsonObjOrganization.getString("news_month").trim())) {

                            Log.d("qqq1", "" + constantvalues.ss_MonthsFull[k] + " ======================================================== " + jsonObjOrganization.getString("news_month"));

                            // tmpmonth holds the last heading added, so each month with items gets
                            // exactly one heading above its first row.
                            if (!tmpmonth.trim().equalsIgnoreCase(constantvalues.ss_MonthsFull[k].trim())) {

                                Log.d("qqq1", "" + constantvalues.ss_MonthsFull[k] + " ====== " + tmpmonth);

                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ll.setMargins(0, 5, 0, 5);

                                final TextView tv_month = new TextView(getActivity());
                                tv_month.setTextSize(20);
                                tv_month.setPadding(20, 10, 20, 10);
                                tv_month.setText(constantvalues.ss_MonthsFull[k]);
                                tv_month.setGravity(Gravity.CENTER);
                                tv_month.setLayoutParams(ll);
                                tv_month.setTextColor(getResources().getColor(R.color.colorwhite));

                                lv_content.addView(tv_month);
                                tmpmonth = constantvalues.ss_MonthsFull[k].trim();
                            }


                            Log.d("qqq", " month " + constantvalues.ss_MonthsFull[k]);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 5, 0, 5);

                            final View layout2 = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_newsletter, null);


                            final TextView tv_count = (TextView) layout2.findViewById(R.id.tv_count);
                            final TextView tv_title = (TextView) layout2.findViewById(R.id.tv_title);
                            final TextView tv_id = (TextView) layout2.findViewById(R.id.new_id);
                            final TextView tv_url = (TextView) layout2.findViewById(R.id.new_url);
                            final TextView tv_download = (TextView) layout2.findViewById(R.id.tv_downloadcount);


                            tv_count.setText((iCount_Temp - 1) + "");
                            tv_title.setText(jsonObjOrganization.getString("title"));
                            tv_download.setText("Download (" + jsonObjOrganization.getString("download_count") + ")");
                            tv_id.setText(jsonObjOrganization.getString("id"));
                            // The id and full attachment address are put into the row's views, but
                            // the click handler reads them from the JSON array by row id instead.
                            tv_url.setText("https://admin.parishportal.example" + jsonObjOrganization.getString("file_attach"));


                            // the row id is the index into jsonArrayALLNewsletter, used by the click handler
                            layout2.setId(i);


                            iCount_Temp--;


                            layout2.setLayoutParams(layoutParams);

                            Log.d("qqq", " -- " + constantvalues.ss_MonthsFull[k] + " == " + tmpmonth);


                            layout2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    try {

                                        View v1 = v;

                                        Log.d("qqq", " layout2g " + v1.getId());

                                        Log.d("qqq", " layout2gh " + constantvalues.jsonArrayALLNewsletter.getJSONObject(v1.getId()).getString("file_attach"));

                                        // Must be set before the count task starts, since that
                                        // task builds its URL from this field.
                                        sFileid = constantvalues.jsonArrayALLNewsletter.getJSONObject(v1.getId()).getString("id");

                                        // Fire-and-forget: the count request runs alongside the
                                        // download, and its response is not used.
                                        new asycGetNewsletterCount().execute();


                                        // The base address comes from the "newsletterSite" system
                                        // property, with a built-in default. Every file is saved
                                        // under the same name, so each download replaces the
                                        // previous one.
                                        download(System.getProperty("newsletterSite", "http://admin.parishportal.example/") + constantvalues.jsonArrayALLNewsletter.getJSONObject(v1.getId()).getString("file_attach"), "Newslett.pdf");


                                    } catch (Exception e) {
                                        Log.d("qqq", " layout2f " + e);
                                    }
                                }
                            });


                            lv_content.addView(layout2);

                        }

                    }
                }


            } else {
                // Also reached after a failed fetch, because resultReqGetMembers leaves an empty
                // array on error.
                CustomToasst("No Data Found");
            }

        } catch (Exception e) {
            // A malformed item, such as a missing key, stops building at that point; rows already
            // added stay on screen.
            Log.d("qqq", " er " + e);
        }
    }


    /**
     * Opens fileName from the public Downloads folder in whichever app handles PDFs, after
     * re-checking storage permissions.
     */
    public void viewSang(String fileName) {
        Log.v("ffff", "view() Method invoked ");

        if (!hasPermissionsNew(getActivity(), PERMISSIONS)) {
            Log.v("ffff", "download() Method DON'T HAVE PERMISSIONS ");
            Toast.makeText(getActivity(), "You don't have read access !", Toast.LENGTH_LONG).show();
        } else {
            File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File pdfFile = new File(rootFile, fileName);
            Log.v("ffff", "view() Method pdfFile " + pdfFile.getAbsolutePath());

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws; a content URI is used instead of a file path.
            Uri path = FileProvider.
                    getUriForFile(getActivity(), "my.catholic.church.rc.fileprovider", pdfFile);

            Log.v("ffff", "view() Method path " + path);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the outside viewer open the content URI for this one intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
        Log.v("ffff", "view() Method completed ");
    }

    // Permission handling - download
    private static boolean hasPermissionsNew(Context context, String... permissions) {
        // Returns true below Android M or when context or permissions is null; otherwise it
        // returns false at the first permission not granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Takes two string arguments in order, the URL and then the target file name, and opens the
     * file only if the download reported success.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        String fileName = "";
        boolean bDownloaded = false;

        @Override
        protected Void doInBackground(String... strings) {

            Log.v("ffff", "doInBackground() Method invoked ");

            String fileUrl = strings[0];

            fileName = strings[1];  //  actual file name

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File pdfFile = new File(folder, fileName);

            Log.v("ffff", "doInBackground() pdfFile invoked " + pdfFile.getAbsolutePath());
            Log.v("ffff", "doInBackground() pdfFile invoked " + pdfFile.getAbsoluteFile());

            try {
                // createNewFile just returns false if the file exists, and an IOException is only
                // logged; the download below is attempted either way.
                pdfFile.createNewFile();
                Log.v("ffff", "doInBackground() file created" + pdfFile);
            } catch (IOException e) {

                e.printStackTrace();

                Log.e("ffff", "doInBackground() error" + e.getMessage());
                Log.e("ffff", "doInBackground() error" + e.getStackTrace());
            }
            // The boolean from FileDownloader is the only signal onPostExecute uses to choose
            // between viewing and an error toast.
            bDownloaded = FileDownloader.downloadFile(fileUrl, pdfFile);
            Log.v("ffff", "doInBackground() file download completed");
            return null;
        }

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            prodialog.dismiss();
            // Only a whole file is opened.
            if (bDownloaded) {
                viewSang(fileName);
            } else {
                Toast.makeText(getActivity(), "Unable to download the newsletter", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Permissions are checked again here because the user may have refused the request made when
     * the view was built.
     */
    public void download(String url, String fileName) {
        Log.v("ffff", "download() Method invoked " + url);


        if (!hasPermissionsNew(getActivity(), PERMISSIONS)) {
            Log.v("ffff", "download() Method DON'T HAVE PERMISSIONS ");
            Toast.makeText(getActivity(), "You don't have write access !", Toast.LENGTH_LONG).show();
        } else {
            Log.v("ffff", "download() Method HAVE PERMISSIONS " + url);
            new DownloadFile().execute(url, fileName);
        }

        Log.v("ffff", "download() Method completed ");
    }


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    /**
     * Replaces the shared static newsletter array with the parsed response; on any error,
     * including bad JSON, it stores an empty array so postexecuteDesign shows "No Data Found".
     */
    void resultReqGetMembers(String tmpqry) throws NetworkOnMainThreadException {


        try {
            Log.d("qqq", tmpqry);

            constantvalues.jsonArrayALLNewsletter = new JSONArray(obj.getJSONFromUrl(tmpqry));

            Log.d("qqq", "kkk " + constantvalues.jsonArrayALLNewsletter);
            Log.d("qqq", "kkk " + constantvalues.jsonArrayALLNewsletter.length());

        } catch (Exception e) {

            Log.d(null, "Error IPO qqq " + e);

            constantvalues.jsonArrayALLNewsletter = new JSONArray();

            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // Only the first result, which belongs to the read permission, is checked; an
                // empty result array, as from a cancelled dialog, counts as refused.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "The app was not allowed to read your store.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Has no onPreExecute or onPostExecute, so it shows no dialog and changes nothing on screen.
     */
    public class asycGetNewsletterCount extends AsyncTask<Void, Void, Void> {


        String tmpqry = "";

        @Override
        protected Void doInBackground(Void... params) {

            resultReqGetCount(constantvalues.UrlGetNewsLetterCount + sFileid);

            return null;
        }


    }

    void resultReqGetCount(String tmpqry) throws NetworkOnMainThreadException {


        try {
            Log.d("qqqc", tmpqry);

            // The response is discarded; only the request itself is needed.
            obj.getJSONFromUrl(tmpqry);

            Log.d("qqqc", "kkck " + tmpqry);

        } catch (Exception e) {

            Log.d(null, "Error IPOcc qqq " + e);

            e.printStackTrace();
        }

    }

    /**
     * Empty, because each row and the spinner have their own listeners.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Shows snmessage in the app's custom toast layout, vertically centred, for the long duration;
     * it needs the fragment's view to be created.
     */
    void CustomToasst(String snmessage) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) view.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(snmessage);

        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
