/*
 * Collects a prayer request and submits it to a web endpoint as URL path segments. The send button
 * runs JustValidation, which marks each bad field on its TextInputLayout, then builds the path in
 * Stemp and starts asycGetAnouncement. Its background step calls resultReq, which stores the
 * parsed reply in the static constantvalues.jsonArrayALLAnouncement. onPostExecute shows the
 * reply's message in a toast and clears the form when the status is success.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ActivityPrayerRequest extends Fragment implements View.OnClickListener{
    TextView tv_churchname;
    EditText ed_name, ed_mobile, ed_email, ed_message;
    CheckBox cb_show_or_not_name;
    Button btn_send;
    TextInputLayout til_name,til_mobile, til_email, til_message;
    ProgressDialog prodialog = null;
    View view;
    SharedPreferences sharedpreferences;
    constantvalues objconstantvalues = new constantvalues();
    /**
     * Request path built on send and read by the task: churchid/name_flag/mobile/email/message.
     */
    String Stemp="";
    /**
     * Appended to the name: 0 when the checkbox is checked, 1 otherwise.
     */
    int iShow = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_prayer_request,
                container, false);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));

        // Not cancelable, so the user cannot close it while the request runs.
        prodialog = new ProgressDialog(getActivity() , R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(false);
        prodialog.dismiss();
        constantvalues.iForScreenCount = 131;
        tv_churchname = (TextView) view.findViewById(R.id.tv_churchname);
        til_name = ( TextInputLayout) view.findViewById(R.id.til_name);
        til_mobile = ( TextInputLayout) view.findViewById(R.id.til_mobile);
        til_email = ( TextInputLayout) view.findViewById(R.id.til_email);
        til_message = ( TextInputLayout) view.findViewById(R.id.til_message);
        cb_show_or_not_name = (CheckBox)view.findViewById(R.id.cb_show_or_not_name);

        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_mobile = (EditText) view.findViewById(R.id.ed_mobile);
        ed_email = (EditText) view.findViewById(R.id.ed_email);
        ed_message = (EditText) view.findViewById(R.id.ed_message);

        btn_send = (Button) view.findViewById(R.id.btn_send);
        tv_churchname.setText( constantvalues.forSlectedTitle);
        ed_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling the error with empty text clears any message shown when the field is
                // tapped.
                til_name.setErrorEnabled(true);
                til_name.setError("");
            }
        });
        ed_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                til_email.setErrorEnabled(true);
                til_email.setError("");
            }
        });
        ed_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                til_message.setErrorEnabled(true);
                til_message.setError("");
            }
        });
        ed_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                til_mobile.setErrorEnabled(true);
                til_mobile.setError("");
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(JustValidation()) {
                    // Both branches build the same path and differ only in iShow.
                    if(cb_show_or_not_name.isChecked()) {
                        iShow=0;
                        Stemp = sharedpreferences.getString("churchid", null) + "/" + Uri.encode(ed_name.getText().toString().trim()) +"_"+iShow +"/" +
                                Uri.encode(ed_mobile.getText().toString().trim()) +"/" +Uri.encode(ed_email.getText().toString().trim()) +"/" +Uri.encode(ed_message.getText().toString().trim());
                    }else{
                        iShow=1;
                        // Each value is trimmed and passed through Uri.encode so it stays one path
                        // segment; a name "A B" with the box unchecked becomes "A%20B_1".
                        Stemp = sharedpreferences.getString("churchid", null) + "/" + Uri.encode(ed_name.getText().toString().trim())+"_"+iShow +"/" +
                                Uri.encode(ed_mobile.getText().toString().trim()) +"/" +Uri.encode(ed_email.getText().toString().trim()) +"/" +Uri.encode(ed_message.getText().toString().trim());
                    }
                    new asycGetAnouncement().execute();
                }

            }
        });
        return view;
    }

    boolean JustValidation()
    {
        // All four checks run even after one fails, so every bad field shows its error at once;
        // only the name check can set status true, and any later failure sets it false.
        boolean status = false;
        try {
            // Needs 3 or more characters, counted before trimming.
            if (ed_name.getText().toString().length()>2) {
                til_name.setErrorEnabled(false);
                status = true;
            } else {
                til_name.setErrorEnabled(true);
                til_name.setError("Enter Vaild Name");
                status = false;
            }
            // Exactly 10 characters.
            if (ed_mobile.getText().toString().length() == 10) {
                til_mobile.setErrorEnabled(false);
            } else {
                til_mobile.setErrorEnabled(true);
                til_mobile.setError("Enter Vaild Phone No");
                status = false;
            }
            // Needs 6 or more characters.
            if (ed_message.getText().toString().length()>5) {
                til_message.setErrorEnabled(false);
            } else {
                til_message.setErrorEnabled(true);
                til_message.setError("Enter Vaild Message");
                status = false;
            }
            if (EmailValidation(ed_email.getText().toString().trim())) {
                til_email.setErrorEnabled(false);
            } else {
                til_email.setErrorEnabled(true);
                til_email.setError("Enter Vaild Email");
                status = false;
            }
        } catch (Exception e) {
            status = true;

        }
        return status;
    }

    boolean EmailValidation(String email) {

        // A local part from a wide character set, then @ and dot-separated labels of letters,
        // digits and hyphens; a domain with no dot also matches.
        String regex = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }




    void resultReq(String qry) throws NetworkOnMainThreadException {
        String tmp = "";
        try {

            String site = qry.replace(" ", "%20");
            String  uri1 = objconstantvalues.getJSONFromUrlNew(site);
            // Brackets turn a single JSON object reply into a one-element array, which
            // onPostExecute reads at index 0.
            tmp = "[" + uri1 + "]";
            // Assigned only when parsing succeeds; on failure the static keeps its old reference,
            // which the task uses to detect the failure.
            constantvalues.jsonArrayALLAnouncement = new JSONArray(tmp);

        } catch (Exception e) {


        }
    }




    // Converts "yyyy-MM-dd" to "dd-MM-yyyy"
    String DateFormatChange( String s) {
        String sDate = "";
        String[] items = s.split("-");
        // Input with fewer than two dashes makes items[2] throw.
        sDate = items[2] + "-" + items[1] + "-" + items[0];
        return sDate;
    }


    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";
        boolean bSent = false;


        @Override
        protected void onPreExecute() {
            prodialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // User values are encoded when Stemp is built; any remaining spaces become %20.
            Stemp = Stemp.replace(" ", "%20");

            // Compared by reference: resultReq replaces the static only on success, so bSent is
            // true only when a reply was parsed.
            JSONArray previous = constantvalues.jsonArrayALLAnouncement;
            resultReq(constantvalues.UrlGetSendPrayerRequest  + Stemp);
            bSent = constantvalues.jsonArrayALLAnouncement != previous;
            return null;
        }

        @Override
        protected void onPostExecute(Void through) {
            prodialog.dismiss();
            // No reply parsed: the dialog closes with no message and the form keeps its input.
            if (!bSent) {
                return;
            }

            try {

                // Shows the reply's message field centred, whatever the status.
                Toast  popup = Toast.makeText(getActivity(), constantvalues.jsonArrayALLAnouncement.getJSONObject(0) .getString("message"), Toast.LENGTH_LONG);
                popup.setGravity(Gravity.CENTER, 0, 0);
                popup.show();
                // Clears the form only on a status of success, ignoring case, so a rejected
                // request keeps the input for correction.
                if (constantvalues.jsonArrayALLAnouncement.getJSONObject(0) .getString("status").equalsIgnoreCase("success")) {
                    ed_name.setText("");
                    ed_mobile.setText("");
                    ed_message.setText("");
                    ed_email.setText("");
                    cb_show_or_not_name.setChecked(false);
                }


            } catch (Exception e) {

            }


        }
    }


    @Override
    public void onClick(View v) {

    }
}
