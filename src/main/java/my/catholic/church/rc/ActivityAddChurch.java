/*
 * Shows a form for asking that a church be added, checks what was typed, and posts it to a server
 * in the background. onCreateView inflates the layout, binds nine text fields and their
 * TextInputLayout wrappers, and wires the send button. That button runs JustValidation and, only
 * if every check passes, starts asycGetAnouncement. The task copies the trimmed text into the
 * fragment's shared string fields on the UI thread, sends them through
 * constantvalues.addChurchPost on a worker thread, then shows a toast. The progress dialog is
 * created once in onCreateView and then shown and dismissed by the task.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.design.widget.TextInputLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class ActivityAddChurch extends Fragment implements View.OnClickListener {
    TextInputLayout til_churchname, til_country, til_name, til_mobile, til_email, til_message, til_district, til_state,
            til_parish;
    EditText ed_name, ed_mobile, ed_email, ed_country, ed_churchname, ed_message, ed_district, ed_state, ed_parish;
    Button btn_send;
    /**
     * Built in onCreateView before any task runs, so onPreExecute and onPostExecute can call show
     * and dismiss on an existing instance.
     */
    ProgressDialog prodialog = null;
    constantvalues objconstantvalues = new constantvalues();

    String Stemp = "";
    View view;
    /**
     * Snapshot of the form taken in onPreExecute, so doInBackground never touches the views from
     * its worker thread.
     */
    String name, mobile, mail, parish, district, state, country, churchname, message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.activity_add_church, container, false);
        // Creating and dismissing the dialog at once leaves a ready instance for later sends
        // without keeping it on screen now.
        prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
        prodialog.dismiss();

        til_churchname = (TextInputLayout) view.findViewById(R.id.til_churchname);
        til_country = (TextInputLayout) view.findViewById(R.id.til_country);
        til_name = (TextInputLayout) view.findViewById(R.id.til_name);
        til_mobile = (TextInputLayout) view.findViewById(R.id.til_mobile);
        til_email = (TextInputLayout) view.findViewById(R.id.til_email);
        til_message = (TextInputLayout) view.findViewById(R.id.til_message);
        til_district = (TextInputLayout) view.findViewById(R.id.til_district);
        til_state = (TextInputLayout) view.findViewById(R.id.til_state);
        til_parish = (TextInputLayout) view.findViewById(R.id.til_parish);

        ed_name = (EditText) view.findViewById(R.id.ed_name);
        ed_mobile = (EditText) view.findViewById(R.id.ed_mobile);
        ed_email = (EditText) view.findViewById(R.id.ed_email);
        ed_country = (EditText) view.findViewById(R.id.ed_country);
        ed_churchname = (EditText) view.findViewById(R.id.ed_churchname);
        ed_message = (EditText) view.findViewById(R.id.ed_message);
        ed_district = (EditText) view.findViewById(R.id.ed_district);
        ed_state = (EditText) view.findViewById(R.id.ed_state);
        ed_parish = (EditText) view.findViewById(R.id.ed_parish);

        btn_send = (Button) view.findViewById(R.id.btn_send);

        // Each tap on a field puts its wrapper back into error mode with empty error text, so an
        // earlier validation message is replaced. Parish has no such listener because it is never
        // validated.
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
        ed_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_country.setErrorEnabled(true);
                til_country.setError("");
            }
        });
        ed_churchname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_churchname.setErrorEnabled(true);
                til_churchname.setError("");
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
        ed_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_district.setErrorEnabled(true);
                til_district.setError("");
            }
        });
        ed_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                til_state.setErrorEnabled(true);
                til_state.setError("");
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (JustValidation()) {
                    // Optional fields get a placeholder when left empty
                    if (ed_parish.getText().toString().trim().length() < 1) {
                        // The placeholder is written into the field itself, because onPreExecute
                        // reads the fields again rather than using local copies.
                        ed_parish.setText("-");
                    }
                    if (ed_district.getText().toString().trim().length() < 1) {
                        ed_district.setText("-");
                    }
                    Stemp = ed_name.getText().toString().trim() + "/" + ed_mobile.getText().toString().trim()
                            + "/" + ed_email.getText().toString().trim() + "/" + ed_parish.getText().toString().trim()
                            + "/" + ed_district.getText().toString().trim() + "/" + ed_state.getText().toString().trim()
                            + "/" + ed_country.getText().toString().trim() + "/" + ed_churchname.getText().toString().trim()
                            + "/" + ed_message.getText().toString().trim();
                    new asycGetAnouncement().execute();
                }
            }
        });

        return view;
    }

    /**
     * Runs all seven checks without returning early, so every bad field shows its own error in one
     * pass. Lengths are taken from untrimmed text, so "ab " (three characters) passes the name
     * check.
     */
    boolean JustValidation() {
        boolean bvalid = true;


        if (ed_name.getText().toString().length() > 2) {

        } else {
            bvalid = false;
            til_name.setErrorEnabled(true);
            til_name.setError("Enter Vaild Name");
        }
        if (ed_state.getText().toString().length() > 2) {

        } else {
            bvalid = false;
            til_state.setErrorEnabled(true);
            til_state.setError("Enter Vaild State");
        }
        // The mobile number must be exactly 10 characters. No digit check is made, so "12345abcde"
        // passes and a 9-digit number fails.
        if (ed_mobile.getText().toString().length() == 10) {

        } else {
            bvalid = false;
            til_mobile.setErrorEnabled(true);
            til_mobile.setError("Enter Vaild Pnone No");
        }
        // Country needs at least 4 characters. Church name and message need at least 6.
        if (ed_country.getText().toString().length() > 3) {

        } else {
            bvalid = false;
            til_country.setErrorEnabled(true);
            til_country.setError("Enter Vaild Country Name");
        }
        if (ed_churchname.getText().toString().length() > 5) {

        } else {
            bvalid = false;
            til_churchname.setErrorEnabled(true);
            til_churchname.setError("Enter Vaild Church Name");
        }
        if (ed_message.getText().toString().length() > 5) {

        } else {
            bvalid = false;
            til_message.setErrorEnabled(true);
            til_message.setError("Enter Vaild Message");
        }

        if (EmailValidation(ed_email.getText().toString().trim())) {

        } else {
            bvalid = false;
            til_email.setErrorEnabled(true);
            til_email.setError("Enter Vaild Email");
        }

        return bvalid;
    }

    boolean EmailValidation(String email) {
        Pattern pattern = Pattern
                .compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");
        Matcher mather = pattern.matcher(email);
        return mather.matches();
    }

    void resultReq(String reqUrl) throws NetworkOnMainThreadException {

        try {

            String resultRes;
            // Only spaces are percent-encoded. Other reserved characters in the URL pass through
            // unchanged.
            reqUrl = reqUrl.replace(" ", "%20");
            // To retrieve the web page content
            String hell = objconstantvalues.getJSONFromUrlNew(reqUrl);

            resultRes = hell;
            // Wrapping the reply in brackets lets a single JSON object parse as a one-element
            // array. For example, {"a":1} becomes [{"a":1}].
            String sTotal = "[" + resultRes + "]";
            JSONArray jsonArray = new JSONArray(sTotal);
            // The result goes into a static field of constantvalues, where other code can read it.
            // If fetching or parsing throws, the exception is swallowed and the field keeps its
            // previous value.
            constantvalues.jsonArrayALLAnouncement = jsonArray;
        } catch (Exception e) {

        }

    }

    // Turns "a-b-c" into "c-b-a", e.g. yyyy-MM-dd into dd-MM-yyyy
    String DateFormatChange(String date) {
        // Any parts after the third are dropped. Input with fewer than three dash-separated parts
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = date.split("-");
        return parts[2] + "-" + parts[1] + "-" + parts[0];
    }

    /**
     * Runs one add-church request. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs on a worker thread, so views are read and updated only in the first and
     * last steps.
     */
    public class asycGetAnouncement extends AsyncTask<Void, Void, Void> {
        String resultRes;
        String tmpqry = "";

        @Override
        protected void onPreExecute() {
            prodialog.show();

            // This reads the fields after the send handler has put "-" into an empty parish or
            // district, so the placeholders are what gets posted.
            name = ed_name.getText().toString().trim();
            mobile = ed_mobile.getText().toString().trim();
            mail = ed_email.getText().toString().trim();
            parish = ed_parish.getText().toString().trim();
            district = ed_district.getText().toString().trim();
            state = ed_state.getText().toString().trim();
            country = ed_country.getText().toString().trim();
            message = ed_message.getText().toString().trim();
            churchname = ed_churchname.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Arguments go in the order name, mobile, mail, parish, district, state, country,
            // message, churchname. The message comes before the church name, unlike the
            // slash-joined Stemp string.
            resultRes = constantvalues.addChurchPost(name, mobile, mail, parish, district, state, country, message, churchname);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            prodialog.dismiss();

            Toast toast;

            try {
                // If resultRes is null, this throws inside the try. The exception is caught and
                // ignored, so the user sees no toast at all.
                String check = resultRes.toString();

                // Success is judged only by this substring in the reply. Any other text, including
                // a differently worded success, shows the retry toast and keeps the form filled.
                if (check.contains("Your request has been saved")) {
                    toast = Toast.makeText(getActivity(), "Send Request Sucessfully", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Clearing all nine fields, parish and district included, resets the form for
                    // a new request after a confirmed save.
                    ed_name.setText("");
                    ed_mobile.setText("");
                    ed_message.setText("");
                    ed_email.setText("");
                    ed_country.setText("");
                    ed_churchname.setText("");
                    ed_parish.setText("");
                    ed_district.setText("");
                    ed_state.setText("");
                } else {
                    toast = Toast.makeText(getActivity(), "Try Again later", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            } catch (Exception e) {

            }


        }


    }

    /**
     * Required by View.OnClickListener. Every click in this fragment is handled by its own
     * anonymous listener instead.
     */
    @Override
    public void onClick(View view) {

    }


}
