/*
 * Displays a daily "manna" web page for a chosen date in a WebView, or a retry screen when no
 * network is connected at creation. The shown date is read from the static
 * constantvalues.sCurrentDated, which the date picker writes and loadWebview reads. The next and
 * previous arrows step CurrentDate through AddDate and SubDate. loadWebview builds the page URL
 * from a base URL, the language id, the screen height in pixels and that date. The web client
 * shows a progress dialog while each page loads and keeps link navigation inside the view. Retry
 * rebuilds the fragment once the network is back, and home starts MainActivity.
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

public class ActivityTodayMannaFragment extends Fragment implements View.OnClickListener {
    View view;
    WebView wv_temp;
    ImageView im_next, im_prev;
    TextView tv_date;
    ProgressDialog dialog = null;
    String CurrentDate = "";
    constantvalues objconstantvalues = new constantvalues();
    Fragment detail;
    FragmentManager fragmentManager;
    Button btn_Refersh;
    Button btn_home;

    DatePickerDialog datePickerDialog;
    /**
     * Created once at the current date and not changed by the shown code, so the picker always
     * opens on that date whatever date is displayed.
     */
    final Calendar cfirst = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Connectivity is checked only here. With no network, the fallback layout is used and
            // the WebView fields stay null.
            if (isNetworkAvailable()) {
                view = inflater.inflate(R.layout.activty_today_manna, container, false);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

                wv_temp = (WebView) view.findViewById(R.id.wv_temp);
                im_prev = (ImageView) view.findViewById(R.id.im_prev);
                im_next = (ImageView) view.findViewById(R.id.im_next);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                im_next.setOnClickListener(this);
                im_prev.setOnClickListener(this);
                tv_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int year = cfirst.get(Calendar.YEAR);
                        int month = cfirst.get(Calendar.MONTH);
                        int day = cfirst.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, hence the +1. For example, day
                                // 5 and monthOfYear 2 give "05-03-" followed by the year.
                                tv_date.setText(twoDigit(dayOfMonth) + "-" + twoDigit(monthOfYear + 1) + "-" + year);
                                // The picked date is stored both in the shared static, which
                                // loadWebview reads, and in CurrentDate, which the arrows step
                                // from.
                                constantvalues.sCurrentDated = constantvalues.PHPFormatDate(tv_date.getText().toString().trim());
                                CurrentDate = constantvalues.sCurrentDated;
                                loadWebview();

                            }
                        }, year, month, day);
                        datePickerDialog.show();
                    }
                });

                // The dialog must exist before loadWebview runs, because the web client's
                // onPageStarted calls show on it.
                dialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                dialog.setMessage("Please Wait...");
                CurrentDate = objconstantvalues.GetDate();
                loadWebview();
            } else {
                view = inflater.inflate(R.layout.internetconnection, container, false);
                btn_Refersh = (Button) view.findViewById(R.id.btn_retry);
                btn_home = (Button) view.findViewById(R.id.btn_home);
                btn_Refersh.setOnClickListener(this);
                btn_home.setOnClickListener(this);
            }
        } catch (Exception e) {
            Log.e("TodayMannaFragment", "Failed to set up the manna view", e);
        }
        return view;
    }

    void loadWebview() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen height in pixels becomes a path segment of the page URL.
        int height = displaymetrics.heightPixels;
        wv_temp.getSettings().setJavaScriptEnabled(true);
        wv_temp.getSettings().getLoadsImagesAutomatically();
        wv_temp.setWebViewClient(new myWebClient());
        // sCurrentDated must hold three hyphen-separated parts, or DateFormatChange fails on the
        // index.
        tv_date.setText(DateFormatChange(constantvalues.sCurrentDated));
        Log.d("ddd ", "gggg " + constantvalues.UrlGetMannna + "/" + constantvalues.sLnaguageSelectId + "/" + height + "/manna/" + constantvalues.sCurrentDated);
        wv_temp.loadUrl(constantvalues.UrlGetMannna + "/" + constantvalues.sLnaguageSelectId + "/" + height + "/manna/" + constantvalues.sCurrentDated);
    }

    /**
     * Reverses the order of three hyphen-separated parts. For example, "A-B-C" becomes "C-B-A".
     * Input with fewer than two hyphens throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String sdf) {
        String sDate = "";
        String[] splitarr = sdf.split("-");
        sDate = splitarr[2] + "-" + splitarr[1] + "-" + splitarr[0];
        return sDate;
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps each followed link inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }

    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but the ids are distinct, so at most one
        // branch runs per click.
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
        if (v.getId() == R.id.btn_retry) {
            if (isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                // A fresh instance repeats the connectivity check in onCreateView and so shows the
                // web page this time. Its title comes from forSlectedTitle.
                detail = new ActivityTodayMannaFragment();
                bundle.putString("title", constantvalues.forSlectedTitle);
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
        if (v.getId() == R.id.btn_home) {
            Intent inFn = new Intent(getActivity(), MainActivity.class);
            startActivity(inFn);
        }
    }

    /**
     * Pads values below ten with a leading zero. For example, 7 gives "07" and 12 stays "12".
     */
    String twoDigit(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }
}
