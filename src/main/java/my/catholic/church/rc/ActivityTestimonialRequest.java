/*
 * Collects a testimonial from the user and sends it to the server as a GET request whose path
 * carries the form values. Tapping send runs JustValidation, which marks each failing field, and
 * only a fully valid form builds Stemp and starts asycGetAnouncement. Its background step calls
 * resultReq, which stores the reply in objconstantvalues.jsonArrayALLAnouncement. onPostExecute
 * reads the first element of that array to show the server's message and, on success, to clear the
 * form. The progress dialog created in onCreateView is shown and dismissed around each send.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ActivityTestimonialRequest extends Fragment implements View.OnClickListener{
    View view;
    EditText ed_name,ed_mobile,ed_email,ed_message;
    Button btn_send;
    CheckBox cb_show_or_not_name;
    TextView tv_churchname;
    TextInputLayout til_email,til_message,til_mobile,til_name;
    SharedPreferences sharedpreferences;
    ProgressDialog prodialog = null;
    constantvalues objconstantvalues=new constantvalues();
    /**
     * Path sent after UrlGetSendTestimonialRequest. It is rebuilt on each valid send and read by
     * the background task.
     */
    String Stemp="";
    /**
     * Flag appended to the name as "_0" or "_1": 0 when the checkbox is ticked, 1 when it is not.
     */
    int iShow=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_testimonial_request,container,false);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        // Creating the dialog here and dismissing it at once leaves a ready instance that
        // onPreExecute shows again and onPostExecute dismisses.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();
        objconstantvalues.iForScreenCount=132;
        tv_churchname=(TextView)view.findViewById(R.id.tv_churchname);
        til_name=(TextInputLayout)view.findViewById(R.id.til_name);
        til_mobile=(TextInputLayout)view.findViewById(R.id.til_mobile);
        til_email=(TextInputLayout)view.findViewById(R.id.til_email);
        til_message=(TextInputLayout)view.findViewById(R.id.til_message);
        cb_show_or_not_name=(CheckBox)view.findViewById(R.id.cb_show_or_not_name);
        ed_name=(EditText)view.findViewById(R.id.ed_name);
        ed_mobile=(EditText)view.findViewById(R.id.ed_mobile);
        ed_email=(EditText)view.findViewById(R.id.ed_email);
        ed_message=(EditText)view.findViewById(R.id.ed_message);
        btn_send=(Button)view.findViewById(R.id.btn_send);
        tv_churchname.setText(objconstantvalues.forSlectedTitle);
        // Tapping a field keeps its error area enabled but clears the message JustValidation set,
        // so the old error disappears as the user edits. The three listeners below do the same for
        // their fields.
        ed_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_name.setErrorEnabled(true);
                til_name.setError("");
            }
        });
        ed_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_email.setErrorEnabled(true);
                til_email.setError("");
            }
        });
        ed_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_message.setErrorEnabled(true);
                til_message.setError("");
            }
        });
        ed_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_mobile.setErrorEnabled(true);
                til_mobile.setError("");
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Nothing is sent unless every field passes; JustValidation has already marked the
            // failing ones.
            if(JustValidation())
            {
                if(cb_show_or_not_name.isChecked())
            {
                iShow=0;
                Stemp = sharedpreferences.getString("churchid", null) +"/"+
                        Uri.encode(ed_name.getText().toString().trim())+"_"+iShow+"/"+
                        Uri.encode(ed_mobile.getText().toString().trim())+"/"+
                        Uri.encode(ed_email.getText().toString().trim())+"/"+
                        Uri.encode(ed_message.getText().toString().trim());

            }
            else {
                iShow=1;
                Stemp= sharedpreferences.getString("churchid", null) +"/"+
                        Uri.encode(ed_name.getText().toString().trim())+"_"+iShow+"/"+
                        Uri.encode(ed_mobile.getText().toString().trim())+"/"+
                        Uri.encode(ed_email.getText().toString().trim())+"/"+
                        Uri.encode(ed_message.getText().toString().trim());

            }
                // Runs the request off the main thread. The task reads Stemp, so Stemp must be set
                // before this call.
                new asycGetAnouncement().execute();
            }
            }
        });
        return  view;
    }
    @Override
    public void onClick(View view) {
    }
    /**
     * Checks all four fields without stopping at the first failure, so every invalid field shows
     * its error at once. Returns true only if all pass. Lengths are counted before trimming,
     * except for the email.
     */
    boolean JustValidation() {

        boolean fValidated = true;
        try {
            // Name needs at least three characters: "Jo" fails, "Joe" passes.
            if (ed_name.getText().toString().length() > 2) {

                til_name.setErrorEnabled(false);
            } else {
                fValidated = false;
                til_name.setErrorEnabled(true);
                til_name.setError("Enter Vaild Name");
            }


            // Mobile must be exactly ten characters; only the length is checked here.
            if (ed_mobile.getText().toString().length() == 10) {

                til_mobile.setErrorEnabled(false);
            } else {
                fValidated = false;
                til_mobile.setErrorEnabled(true);
                til_mobile.setError("Enter Vaild Phone No");
            }

            // Message needs at least six characters.
            if (ed_message.getText().toString().length() > 5) {

                til_message.setErrorEnabled(false);
            } else {
                fValidated = false;
                til_message.setErrorEnabled(true);
                til_message.setError("Enter Vaild Message");
            }

            if (EmailValidation(ed_email.getText().toString().trim())) {

                til_email.setErrorEnabled(false);
            } else {
                fValidated = false;
                til_email.setErrorEnabled(true);
                til_email.setError("Enter Vaild Email");
            }
        } catch (Exception ex) {
        }


        return fValidated;
    }

    boolean EmailValidation(String EmailId)
    {
        String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(EmailId);
        return matcher.matches();
    }

    /**
     * Submits Stemp in the background, then reports the reply on the main thread.
     */
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // The URL is built by plain concatenation, so spaces must become %20. The user
            // fields are already encoded when Stemp is built.
            Stemp = Stemp.replace(" ", "%20");
            resultReq(objconstantvalues.UrlGetSendTestimonialRequest+ Stemp);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
            try {
                // The reply is read as an array. If the fetch failed, the array is empty,
                // getJSONObject(0) throws, and the catch leaves the screen unchanged with no
                // toast.
                Toast toast = Toast.makeText(getActivity(), objconstantvalues.jsonArrayALLAnouncement.getJSONObject(0).getString("message"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Only a status of "success", in any letter case, clears the form. Any other
                // status keeps the user's input so it can be sent again.
                if(objconstantvalues.jsonArrayALLAnouncement.getJSONObject(0).getString("status").equalsIgnoreCase("success"))
                {
                    ed_name.setText("");
                    ed_mobile.setText("");
                    ed_message.setText("");
                    ed_email.setText("");
                    cb_show_or_not_name.setChecked(false);


                }
            }catch (Exception ex)
            {}



        }
    }

    /**
     * Runs inside doInBackground. If fetching or parsing fails, jsonArrayALLAnouncement is left
     * as an empty array.
     */
    void resultReq(String url)  throws android.os.NetworkOnMainThreadException {
        // Reset before the request so a reply from an earlier send is not shown again.
        objconstantvalues.jsonArrayALLAnouncement = new JSONArray();
        try {

            url = url.replace(" ", "%20");
            String forsearchresult = objconstantvalues.getJSONFromUrlNew(url);
            // Wrapping the reply in brackets turns a single JSON object into a one-element array,
            // which onPostExecute reads at index 0.
            objconstantvalues.jsonArrayALLAnouncement = new JSONArray("[" + forsearchresult + "]");



        } catch (Exception ex) {
        }
    }

    /**
     * Reverses the three dash-separated parts, so "Y-M-D" becomes "D-M-Y". Input with fewer than
     * two dashes throws ArrayIndexOutOfBoundsException.
     */
    String DateFormatChange(String Sdate) {
        String sTemp = "";
        String[] Da = Sdate.split("-");
        sTemp = Da[2] + "-" + Da[1] + "-" + Da[0];
        return sTemp;
    }

}
