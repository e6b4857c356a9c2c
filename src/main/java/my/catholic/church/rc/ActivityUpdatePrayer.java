/*
 * Edits an existing prayer entry whose current values are read from static constantvalues fields.
 * The user can change the title, date and text, and can pick a new image from the gallery once
 * read-storage permission is held. Submit checks that title, date and text are non-empty, in that
 * order. asycPrayerrequestAdmin then collects the fields on the UI thread and encodes any picked
 * image as base64. It sends everything through UpdatePrayerrequestAdmin in the background, and on
 * a reply containing "success" it clears the form and swaps in ActivityPrayerListFragment.
 */
package my.catholic.church.rc;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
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

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityUpdatePrayer  extends Fragment implements View.OnClickListener {
    View view;
    EditText ed_date,ed_title , ed_prayer_request;
    TextView tv_audio,tv_submit;
    /**
     * Fixed at fragment creation, so the date picker always opens on that day rather than on the
     * date in the field.
     */
    final Calendar cfirst = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    ProgressDialog prodialog = null;
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    Calendar newDate;
    String sAudioPath="";
    constantvalues objconstantvalues = new constantvalues();
    SharedPreferences sharedpreferences;
    ImageView imv_image;
    Bitmap bm;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Uri[] selecedImagUri;
    /**
     * Rebuilt at submit time with one entry under key "0" holding the image data.
     */
    JSONObject jsonObjImageList = new JSONObject();
    JSONArray jsonArray;
    String title,content,dateon,imagePath;
    Uri selectedImageUri;
    Spanned htmlAsSpanned;
    Intent dataImage;
    /**
     * Request codes for gallery results. The permission request code below shares the value 1, but
     * permission results arrive through a separate callback.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int SELECT_AUDIO = 2;
    /**
     * File path of the image picked in this screen. It stays null until a pick, and then the
     * submit sends an empty string for the image.
     */
    private String arrPath;
    Fragment detail;
    FragmentManager fragmentManager;

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_add_prayer, container, false);
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        constantvalues.iForScreenCount = 7;
        prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        prodialog.setMessage("Please wait...");
        prodialog.setCancelable(true);
        prodialog.dismiss();

        ed_title= (EditText) view.findViewById(R.id.ed_title);
        ed_date= (EditText) view.findViewById(R.id.ed_date);
        ed_prayer_request= (EditText) view.findViewById(R.id.ed_prayer_request);
        tv_audio= (TextView) view.findViewById(R.id.tv_audio);
        imv_image= (ImageView) view.findViewById(R.id.imv_image);
        tv_submit= (TextView) view.findViewById(R.id.tv_submit);

        tv_submit.setText("Update");

        tv_submit.setOnClickListener(this);
        tv_audio.setOnClickListener(this);
        // The stored date is passed through PHPFormatDate for display, and onPreExecute passes the
        // edited text through the same method before sending.
        ed_date.setText(constantvalues.PHPFormatDate(constantvalues.iForEventDate));
        ed_title.setText(constantvalues.iForEventTitle);
        tv_audio.setText(constantvalues.iForEventAudio);
        // The stored content is HTML, so it is turned into styled text here. Submit turns line
        // breaks back into paragraph tags.
        htmlAsSpanned = Html.fromHtml(constantvalues.iForEventContent);
        ed_prayer_request.setText(htmlAsSpanned);



        imv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, the check asks for it and returns false, so the
                // picker opens only on a tap made after permission is granted.
                if (checkPermissionREAD_EXTERNAL_STORAGE(getActivity())) {
                    Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            }
        });

        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = cfirst.get(Calendar.YEAR);
                int month = cfirst.get(Calendar.MONTH);
                int day = cfirst.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        newDate = Calendar.getInstance();
                        // Calendar months are zero-based, so day 9, month index 0, year 2021 gives
                        // "09-01-2021".
                        ed_date.setText(twoDigit(dayOfMonth)+ "-" + twoDigit((monthOfYear + 1))+"-"+ year);

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        // Picasso loads the stored image only when its string is longer than six characters.
        // Shorter values, such as an empty one, leave the layout's own image.
        if(constantvalues.iForEventImage.length()>6)
        {
            Picasso.with(getActivity()).load(constantvalues.iForEventImage).into(imv_image);
        }

        return view;
    }
    String twoDigit(int number) {
        if (number < 10) {
            return ("0" + number);
        } else {
            return ("" + number);
        }
    }

    /**
     * Opens a chooser for any audio type, and the result comes back under SELECT_AUDIO.
     */
    public void openGalleryAudio() {

        Intent chooseFile = new Intent();
        chooseFile.setType("audio/*");
        chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(chooseFile,"Select Audio "), SELECT_AUDIO);
    }
    /**
     * resultCode is not checked. A null data intent is ignored, and any exception is swallowed, so
     * a failed lookup keeps the previous image and path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (data != null) {
                if (requestCode == SELECT_AUDIO) {
                    sAudioPath="";
                    Uri uri = data.getData();
                    // The path from FilePath.getPath is shown in tv_audio and stored in
                    // sAudioPath.
                    sAudioPath = FilePath.getPath(getActivity(), uri);
                    tv_audio.setText(sAudioPath);
                }else if (RESULT_LOAD_IMAGE == requestCode) {

                    Uri selectedImage = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    // Reads the MediaStore DATA column to turn the picked content Uri into a file
                    // path. The cursor is closed in finally even if reading fails.
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        cursor.close();
                    }
                    jsonObjImageList=new JSONObject();
                    imv_image.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                    // Kept for convertToBase64, which reads the file again at submit.
                    arrPath=picturePath;

                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the file path for a content Uri through the DATA column, or "" when the query gives
     * no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                cursor.close();
            }
        } else
            return "";
    }


    /**
     * Decodes the file, re-encodes it as JPEG at quality 80 and returns it as base64 text. On any
     * exception, such as an undecodable file leaving bm null, it returns null.
     */
    private String convertToBase64(String imagePath) {
        String encodedImage = null;
        try
        {
            bm = BitmapFactory.decodeFile(imagePath);
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        catch (Exception e) {

        }
        return encodedImage;
    }

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.tv_audio) {
            Toast toast = Toast.makeText(getActivity(), "Option Not Enable", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Fields are checked in the order title, date, text, and only the first empty one gets a
        // toast.
        if (v.getId() == R.id.tv_submit) {
            if (ed_title.getText().toString().trim().length() > 0) {
                if (ed_date.getText().toString().trim().length() > 0) {
                    if (ed_prayer_request.getText().toString().trim().length() > 0) {

                        new asycPrayerrequestAdmin().execute();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Enter Prayer Content", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    Toast toast = Toast.makeText(getActivity(), "Enter Date", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
            else {
                Toast toast = Toast.makeText(getActivity(), "Enter Title", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }
    /**
     * onPreExecute runs on the UI thread, so all view reads happen there. doInBackground only
     * makes the network call with the collected values.
     */
    public class asycPrayerrequestAdmin extends AsyncTask<Void, Void, Void> {

        String tmpresulr ="";
        @Override
        protected void onPreExecute() {
            prodialog.show();
            title = ed_title.getText().toString().trim();
            content= ed_prayer_request.getText().toString().trim();
            // line breaks become HTML paragraphs
            content = content.replaceFirst("\\n+","<p>");
            content = content.replaceAll("\\n+","</p><p>");
            dateon = ed_date.getText().toString().trim();
            dateon = constantvalues.PHPFormatDate(dateon);
            try
            {
                jsonObjImageList = new JSONObject();
                if (arrPath != null) {
                    // The map always holds key "0", set to the encoded image, or to "" when no
                    // image was picked in this screen.
                    jsonObjImageList.put(Integer.toString(0), convertToBase64(arrPath));
                } else {
                    jsonObjImageList.put(Integer.toString(0),  "");
                }
                // A copy of the picked path is kept in the shared static as well.
                constantvalues.arrPathString=arrPath;
            } catch (Exception e) {
            }
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The church id comes from the "MyPrefs" preferences and is null if never stored.
            // iForEventId selects the entry being updated.
            tmpresulr = constantvalues.UpdatePrayerrequestAdmin(sharedpreferences.getString("churchid", null),constantvalues.iForEventId,title, content,dateon,jsonObjImageList);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            prodialog.dismiss();
            // Success means the reply contains the text "success". Any other reply just closes the
            // dialog without a message.
            if (tmpresulr.contains("success") ) {
                Toast toast = Toast.makeText(getActivity(), "Update Prayer Sucessfully." , Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ed_title.setText("");
                ed_date.setText("");
                ed_prayer_request.setText("");
                tv_audio.setText("");
                detail = new ActivityPrayerListFragment();
                // The list replaces this form in main_frame through the activity's fragment
                // manager.
                fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
            }
        }
    }
    /**
     * Before API 23 this returns true, because storage permission is granted at install time. From
     * API 23 on, a missing permission shows the rationale dialog or a direct request, and the
     * method returns false.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    getActivity(),
                                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * A cancelable dialog whose yes button requests the given permission with the same request
     * code as the direct request.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[] { permission },
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();

    }
}
