/*
 * Shows a daily page for a chosen date in a WebView, or a retry/home screen when no network is
 * connected at creation time. The date lives in the static constantvalues.sCurrentDated. The date
 * picker sets it directly, and the arrow taps call AddDate/SubDate on CurrentDate before reading
 * it back. Every date change ends in loadWebview, which builds the URL from that static value and
 * the selected language id, while myWebClient shows the progress dialog from page start to page
 * finish.
 */
package my.catholic.church.rc;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class ActivityTodaySaintFragment extends Fragment implements View.OnClickListener{
    WebView wv_temp;
    View view;
    ImageView im_prev, im_next;
    TextView tv_date;
    /**
     * Set from GetDate, from the picker and from AddDate/SubDate, but loadWebview reads
     * constantvalues.sCurrentDated instead of this field.
     */
    String CurrentDate = "";
    constantvalues objconstantvalues = new constantvalues();
    /**
     * Captured once when the fragment is created and never updated by a pick, so the picker always
     * opens on that first date.
     */
    final Calendar cfirst = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Created only in the online branch, which is also the only branch that attaches myWebClient,
     * so the client never sees it null.
     */
    ProgressDialog dialog = null;
    Button btn_Refersh,btn_home;
    FragmentManager fragmentManager;
    Fragment detail;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Connectivity is checked only here, and the offline layout has no WebView or date views,
        // so loadWebview must only run after this branch.
        if (isNetworkAvailable()) {
            view = inflater.inflate(R.layout.activty_today_manna, container, false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
            wv_temp = (WebView) view.findViewById(R.id.wv_temp);
            wv_temp = (WebView) view.findViewById(R.id.wv_temp);
            im_prev = (ImageView) view.findViewById(R.id.im_prev);
            im_next = (ImageView) view.findViewById(R.id.im_next);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            im_next.setOnClickListener(this);
            im_prev.setOnClickListener(this);
            dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            dialog.setMessage("Please Wait...");
            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int year = cfirst.get(Calendar.YEAR);
                    int month = cfirst.get(Calendar.MONTH);
                    int day = cfirst.get(Calendar.DAY_OF_MONTH);
                    // The dialog opens on the cfirst date, not on the date currently shown.
                    datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Calendar months are zero-based, so day 5, month index 2, year 2020
                            // gives "05-03-2020".
                            tv_date.setText(twoDigit(dayOfMonth)+ "-" + twoDigit((monthOfYear + 1))+"-"+ year);
                            // The displayed text goes through PHPFormatDate into the shared
                            // static, because loadWebview builds the URL from that value.
                            constantvalues.sCurrentDated = constantvalues.PHPFormatDate(tv_date.getText().toString().trim());
                            CurrentDate=constantvalues.sCurrentDated;
                            loadWebview();
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                }
            });

            // loadWebview uses the static date, not this value, for the first page.
            CurrentDate = objconstantvalues.GetDate();
            loadWebview();
        } else {
            view = inflater.inflate(R.layout.internetconnection, container, false);
            btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
            btn_home = (Button) view.findViewById(R.id.btn_home);
            btn_Refersh.setOnClickListener(this);
            btn_home.setOnClickListener(this);

        }
        return view;
    }

    void loadWebview() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (metrics.heightPixels / 2);
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.getSettings().getLoadsImagesAutomatically();
        // A fresh client is attached on every load, so each page start and finish drives the
        // dialog.
        wv_temp.setWebViewClient(new myWebClient());
        // Overwrites whatever the picker wrote, and shows the static date with its first and third
        // parts swapped.
        tv_date.setText(DateFormatChange(constantvalues.sCurrentDated));
        Log.d("ddd ","fdfdpppp "+constantvalues.UrlGetMannna + "/" + constantvalues.sLnaguageSelectId + "/0/saint/" +constantvalues.sCurrentDated);
        // The URL has the form UrlGetMannna/<language id>/0/saint/<date>.
        wv_temp.loadUrl(constantvalues.UrlGetMannna + "/" + constantvalues.sLnaguageSelectId + "/0/saint/" +constantvalues.sCurrentDated);
    }
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }
        /**
         * Every followed link loads in this same WebView, and returning true stops the system from
         * handling the URL elsewhere.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }
    }
    /**
     * Reverses the first and third dash-separated parts, so "2020-03-05" becomes "05-03-2020".
     * Input with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String dateIn)
    {
        String[] datevalss = dateIn.split("-");
        return datevalss[2] + "-" + datevalss[1] + "-" + datevalss[0];
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network at all, as well as when the active one is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * One handler serves the buttons of both layouts, and each id is tested on its own.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_next) {
            CurrentDate = objconstantvalues.AddDate(CurrentDate);
            tv_date.setText(DateFormatChange(constantvalues.sCurrentDated));
            loadWebview();
        }
        if (v.getId() == R.id.im_prev) {
            CurrentDate = objconstantvalues.SubDate(CurrentDate);
            tv_date.setText(DateFormatChange(constantvalues.sCurrentDated));
            loadWebview();
        }
        // If the network is back, a fresh instance with the selected title replaces this one in
        // main_frame, so onCreateView runs its check again. While still offline, the tap does
        // nothing.
        if (v.getId() == R.id.btn_retry) {
            if (isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                detail = new ActivityTodaySaintFragment();
                bundle.putString("title", constantvalues.forSlectedTitle);
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }

        }

        if (v.getId() == R.id.btn_home) {
            startActivity(new Intent(getActivity(),MainActivity.class));
        }


    }

    /**
     * Pads single digits for the date text, so 7 gives "07" and 12 stays "12".
     */
    String twoDigit(int number) {
        if (number < 10) {
            return ("0" + number);
        } else {
            return ("" + number);
        }
    }

}
