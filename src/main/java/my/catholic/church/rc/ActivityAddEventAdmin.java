/*
 * Checks the three fields, turns the picked day-month-year date into year-month-day, and sends the
 * event with its images on a background task. onCreateView wires the date picker, the image picker
 * and the submit button. onActivityResult fills arrPath, and onClick fills title, dateon and
 * content before starting asycSaveEvent. The task encodes each path in arrPath as base64 JPEG and
 * calls saveEvent, the hook a subclass overrides to send an edit instead. onClick must set the
 * three text fields before the task runs, because doInBackground reads them through saveEvent.
 */
package my.catholic.church.rc;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Admin form that adds an event (title, date, content, up to six images) through
 * constantvalues.getAddEventNew, then returns to ActivityAdminEventsFragment.
 */
public class ActivityAddEventAdmin extends Fragment implements View.OnClickListener {

    View view;
    EditText ed_title, ed_date, ed_prayer_request;
    TextView tv_title, tv_submit;
    ImageView imv_image;
    ProgressDialog prodialog;
    SharedPreferences sharedpreferences;
    FragmentManager fragmentManager;
    Fragment detail;
    /**
     * Its date is taken when the fragment instance is created, and the picker opens on that date
     * each time.
     */
    final Calendar cfirst = Calendar.getInstance();
    // Paths of the picked images, read by constantvalues.getAddEventNew/getEditEventNew.
    String[] arrPath = new String[0];
    /**
     * Filled by onClick from the form just before the save task starts; saveEvent reads them on
     * the background thread.
     */
    String title, dateon, content;
    /**
     * Request code that onActivityResult matches to tell the image picker's result apart.
     */
    private static final int PICK_IMAGE_MULTIPLE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_add_prayer, container, false);
        // "MyPrefs" supplies both the church name shown in the action bar and the church id sent
        // with the event.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sharedpreferences.getString("churchname", null));
        constantvalues.iForScreenCount = 8;
        prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");

        ed_title = (EditText) view.findViewById(R.id.ed_title);
        ed_date = (EditText) view.findViewById(R.id.ed_date);
        ed_prayer_request = (EditText) view.findViewById(R.id.ed_prayer_request);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(constantvalues.forSlectedTitle);
        // The shared layout's audio control is hidden, since this form takes no audio.
        view.findViewById(R.id.tv_audio).setVisibility(View.GONE);
        imv_image = (ImageView) view.findViewById(R.id.imv_image);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear starts at 0, hence the +1: day 5 and
                        // monthOfYear 2 give "05-03-" followed by the four-digit year, ten
                        // characters in all, the length onClick requires.
                        ed_date.setText(twoDigit(dayOfMonth) + "-" + twoDigit(monthOfYear + 1) + "-" + year);
                    }
                }, cfirst.get(Calendar.YEAR), cfirst.get(Calendar.MONTH), cfirst.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        imv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images in ClipData; a single
                // pick comes back through getData instead.
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(i, PICK_IMAGE_MULTIPLE);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == PICK_IMAGE_MULTIPLE && data != null) {
                ClipData clipData = data.getClipData();
                // Several picks arrive as ClipData and are capped at six; a single pick has no
                // ClipData, so one slot is made for data.getData(). For example, nine picked
                // images give n = 6, and only the first six are kept.
                int n = clipData != null ? Math.min(clipData.getItemCount(), 6) : 1;
                arrPath = new String[n];
                for (int i = 0; i < n; i++) {
                    Uri uri = clipData != null ? clipData.getItemAt(i).getUri() : data.getData();
                    // FilePath.getPath turns each Uri into a file path, or null when its query
                    // gives no row.
                    arrPath[i] = FilePath.getPath(getActivity(), uri);
                }
                // The preview shows only the first picked image.
                imv_image.setImageBitmap(BitmapFactory.decodeFile(arrPath[0]));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overridable save hook, run on asycSaveEvent's background thread; it returns the server's
     * reply text, which onPostExecute searches for "Successfully".
     */
    String saveEvent(String sChurchId, JSONObject images) {
        return constantvalues.getAddEventNew(sChurchId, title, dateon, content, images);
    }

    @Override
    public void onClick(View v) {
        // A date shorter than ten characters means none was picked, since the picker writes a
        // two-digit day and month plus the year.
        if (ed_title.getText().toString().trim().length() < 1 || ed_date.getText().toString().length() < 10
                || ed_prayer_request.getText().toString().trim().length() < 1) {
            Toast toast = Toast.makeText(getActivity(), "Enter Title, Date and Content", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        title = ed_title.getText().toString().trim();
        String[] d = ed_date.getText().toString().trim().split("-");
        // Reverses the picker's "dd-MM-yyyy" into "yyyy-MM-dd" by swapping the first and third
        // dash-separated parts.
        dateon = d[2] + "-" + d[1] + "-" + d[0];
        // Line breaks are sent as HTML breaks; ActivityEditEventAdmin turns them back with
        // Html.fromHtml when it refills the form.
        content = ed_prayer_request.getText().toString().trim().replaceAll("\\n", "<br />");
        new asycSaveEvent().execute();
    }

    /**
     * Shows the progress dialog before the upload starts and keeps it up until the reply is
     * handled on the UI thread.
     */
    public class asycSaveEvent extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            prodialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject images = new JSONObject();
            try {
                for (int i = 0; i < arrPath.length; i++) {
                    Bitmap bm = BitmapFactory.decodeFile(arrPath[i]);
                    if (bm == null) {
                        // An image that cannot be decoded still gets its index key with an empty
                        // string, so the keys stay 0 to n-1 in step with arrPath.
                        images.put(Integer.toString(i), "");
                        continue;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Each image is re-encoded as JPEG at quality 80 and then as Base64 text,
                    // keyed by its index as a string ("0", "1", ...).
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    images.put(Integer.toString(i), Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                }
            } catch (Exception e) {
            }
            // Set before saveEvent so the paths are in place when the add or edit call runs.
            constantvalues.arrPath = arrPath;
            // The churchid from MyPrefs names the church the event is saved under.
            return saveEvent(sharedpreferences.getString("churchid", null), images);
        }

        @Override
        protected void onPostExecute(String result) {
            prodialog.dismiss();
            Toast toast = Toast.makeText(getActivity(), result.contains("Successfully") ? "Event Saved Successfully" : "Unable to save the event", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The form is left only on success, by replacing main_frame with the admin event list;
            // on failure the entered fields stay for another try.
            if (result.contains("Successfully")) {
                detail = new ActivityAdminEventsFragment();
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
    }

    String twoDigit(int n) {
        // Pads single-digit days and months, so 7 becomes "07" and 12 stays "12".
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }
}
