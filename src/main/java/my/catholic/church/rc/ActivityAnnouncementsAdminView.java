/*
 * Lets an admin edit an announcement and send it back to the server. Unless
 * constantvalues.forAnnouncemntAdd is set, onCreateView fills the title, date and content fields
 * from the static iForEvent* values in constantvalues and downloads the stored image on a
 * background task; tapping the image opens it in a zoom dialog. onActivityResult records the path
 * of a picked gallery image in arrPath. Submit runs Validation, converts the date and line breaks
 * in onClick, and asycShowEventUpdateAdmin passes them, the event id, the stored church id and a
 * base64 copy of the image to constantvalues.updateAnnouncements. A reply containing
 * "Successfully" swaps the main frame to ActivityAnnouncementsAdminList.
 */
package my.catholic.church.rc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAnnouncementsAdminView extends Fragment implements View.OnClickListener{


    /**
     * Captured when the fragment is created; the date picker always opens on this day, not on the
     * date already in ed_date.
     */
    final Calendar cfirst = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    ImageView imv_image;
    TextView tv_submit ;
    View view;
    Bitmap bm;
    EditText ed__prayer_request ;
    EditText ed_title ;
    EditText ed_date;
    /**
     * Path of the image chosen in onActivityResult, or null if none was chosen; a null path makes
     * the upload send an empty image string.
     */
    private String arrPath;
    String dateon;
    String title;
    String content;
    String id;
    Spanned htmlAsSpanned;
    String imagePath;
    /**
     * The most recently downloaded bitmap, set in onPostExecute of the download task.
     */
    Bitmap bimageZoom;
    ProgressDialog prodialog = null;
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    constantvalues objconstantvalues = new constantvalues();
    FragmentManager fragmentManager;
    Fragment detail;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Intent dataImage;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Calendar newDate;
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int SELECT_AUDIO = 2;
    String sAudioPath = "";
    Uri selecedImagUri[];
    JSONObject jsonObjImageList = new JSONObject();
    Uri selectedImageUri;
    JSONArray jsonArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.activity_user_announcement_view, container, false);


            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // The dialog is dismissed at once and the object is kept, so the upload task can show
            // it again in onPreExecute.
            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            prodialog.dismiss();
            constantvalues.iForScreenCount = 9;
            ed_title = (EditText)view.findViewById(R.id.ed_title);
            ed_date = (EditText)view.findViewById(R.id.ed_date);
            ed__prayer_request = (EditText)view.findViewById(R.id.ed_prayer_request);
            imv_image = (ImageView)view.findViewById(R.id.imv_image);
            tv_submit = (TextView)view.findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(this);
            ed_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear from the picker is zero-based, hence the +1; dayOfMonth
                            // 5 and monthOfYear 2 give "05-03-" followed by the year, the
                            // ten-character form that Validation and DateFormatChange expect.
                            ed_date.setText(twoDigit(dayOfMonth) + "-" + twoDigit(monthOfYear + 1) + "-" + year);
                        }
                    }, cfirst.get(Calendar.YEAR), cfirst.get(Calendar.MONTH), cfirst.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            // In add mode the shared event id is cleared, so the update call receives an empty id;
            // otherwise the form is filled from the static event values.
            if(constantvalues.forAnnouncemntAdd)
            {
                constantvalues.iForEventId="";
            }
            else
            {
                // The "<" test alone already covers "<p", so any tag routes the content through
                // Html.fromHtml; stripping "</p>" and turning "<p>" into "<br />" makes
                // "<p>A</p><p>B</p>" show as A and B on separate lines.
                if(constantvalues.iForEventContent.contains("<p")||constantvalues.iForEventContent.contains("<"))
                {
                    constantvalues.iForEventContent=constantvalues.iForEventContent.replaceAll("</p>","");
                    constantvalues.iForEventContent=constantvalues.iForEventContent.replaceAll("<p>", "<br />");
                    htmlAsSpanned = Html.fromHtml(constantvalues.iForEventContent);
                    ed__prayer_request.setText(htmlAsSpanned);
                }
                else
                {
                    ed__prayer_request.setText(constantvalues.iForEventContent);
                }
                ed_date.setText(constantvalues.PHPFormatDate(constantvalues.iForEventDate));
                ed_title.setText(constantvalues.iForEventTitle);
                // A value of six characters or fewer, such as an empty string, starts no download,
                // so bimageZoom stays null and a tap shows the toast.
                if((constantvalues.iForEventImage.length())>6) {
                    new DownloadImageFromInternet((ImageView) view.findViewById(R.id.imv_image)).execute(constantvalues.iForEventImage);
                }
            }

            imv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // bimageZoom stays null until a download finishes, and also after a failed
                        // one. Then, as for images 35 px wide or narrower, the tap gets the toast.
                        if (bimageZoom != null && bimageZoom.getWidth()>35) {
                            ImageDialog cdd = new ImageDialog(getActivity(), bimageZoom);
                            cdd.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            cdd.show();
                        }
                        else
                        {
                            Toast toast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }catch (Exception e){}
                }
            });


        }catch (Exception e){}

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (RESULT_LOAD_IMAGE == requestCode ) {
                if(data != null) {
                    Uri contentURI = data.getData();
                    // decodeFile needs a file path, so the picked content URI is resolved through
                    // the MediaStore DATA column; a null cursor or a missing column throws into
                    // the toast below.
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(contentURI, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex); //Here is your image path
                    cursor.close();
                    jsonObjImageList = new JSONObject(); // container where all image will be put


                    Bitmap imagebitmap = BitmapFactory.decodeFile(picturePath);
                    // Throwing on an undecodable file reaches the same toast and leaves arrPath at
                    // its previous value.
                    if (imagebitmap == null) throw new Exception("Image Not Found...");
                    imv_image.setImageBitmap(imagebitmap);
                    arrPath = picturePath;
                }
            }
        }catch (Exception e){
            Toast toast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
    /**
     * Decodes the file, compresses it to JPEG at quality 80 and encodes the bytes with
     * Base64.DEFAULT, which wraps lines; the bm and baos fields are overwritten. It returns null
     * if any step throws, for example when the file cannot be decoded.
     */
    private String convertToBase64(String imagePath)
    {
        String strImg64=null;
        try {
            bm = BitmapFactory.decodeFile(imagePath);
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            strImg64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        }catch (Exception e){}
        return strImg64;
    }
    /**
     * The constructor runs on the calling thread and shows a toast, doInBackground fetches and
     * decodes the bitmap off the UI thread, and onPostExecute puts it in the view and keeps it for
     * zooming.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;



        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
            Toast toast = Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String imageURL = urls[0];
            Bitmap bimage = null;
            InputStream in = null;
            try {
                in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try { in.close(); } catch (Exception e) {}
                }
            }
            // Null when opening the stream or decoding fails.
            return bimage;
        }
        protected void onPostExecute(Bitmap result) {

            // Minimum and maximum height are both set to iImageHeight; a null result clears the
            // image while keeping that height.
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);
            bimageZoom = result;
        }
    }


    /**
     * Checks title, date and content in that order and shows one toast for the first failure.
     * Title and content need at least five characters, and the date needs at least ten, the length
     * of dd-MM-yyyy; a four-character title fails with "Enter Title".
     */
    boolean Validation()
    {
        boolean bFlag = true;
        if(ed_title.getText().toString().length()>4)
        {
            if(ed_date.getText().toString().length()>9)
            {
                if( ed__prayer_request.getText().toString().length()>4)
                {
                    bFlag = true;
                }
                else
                {
                    Toast toast = Toast.makeText(getActivity(), "Select Announcement Content", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    bFlag = false;
                }
            }
            else
            {
                Toast toast = Toast.makeText(getActivity(), "Select Date", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                bFlag = false;
            }
        }
        else
        {
            Toast toast = Toast.makeText(getActivity(), "Enter Title", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            bFlag = false;
        }
        return bFlag;

    }


    /**
     * Reads the title, dateon and content fields, so onClick must set them before execute.
     */
    public class asycShowEventUpdateAdmin extends AsyncTask<Void, Void, Void> {

        String tmpresulr = "";
        @Override
        protected void onPreExecute() {
            prodialog.show();

            try {

                // The image map has the single key "0", holding the base64 image or an empty
                // string.
                jsonObjImageList = new JSONObject();
                if (arrPath != null)
                {
                    // If convertToBase64 returns null, org.json's put removes the key, so the map
                    // is sent without "0".
                    jsonObjImageList.put(Integer.toString(0), convertToBase64(arrPath));
                }
                else
                {
                    jsonObjImageList.put(Integer.toString(0), "");
                }

                constantvalues.arrPathString = arrPath;

            }catch (Exception e){}
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // getString yields null if no church id was ever stored.
            tmpresulr = constantvalues.updateAnnouncements( title,dateon,content,constantvalues.iForEventId,sharedpreferences.getString("churchid",null),jsonObjImageList);
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            try {
                prodialog.dismiss();
                // The brackets do not change the contains test; any reply without "Successfully"
                // only dismisses the dialog and leaves the form as it is.
                tmpresulr = "[" + tmpresulr + "]";
                if (tmpresulr.contains("Successfully")) {
                    Toast toast = Toast.makeText(getActivity(), "Announcement Updated Successfully", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    constantvalues.iForEventId = "";
                    detail = new ActivityAnnouncementsAdminList();
                    fragmentManager = getActivity().getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                }
            }catch (Exception e){}
        }
    }




    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.tv_submit:
                // Only a label reading "update", in any case, validates and sends; any other label
                // opens MainActivity.
                if (tv_submit.getText().toString().equalsIgnoreCase("update")) {


                    if (Validation()) {

                        title = ed_title.getText().toString().trim();
                        // Turns "05-03-YYYY" into "YYYY-03-05".
                        dateon = DateFormatChange(ed_date.getText().toString().trim());
                        content = ed__prayer_request.getText().toString().trim();
                        // After trim, the first run of newlines becomes "<p>" and each later run
                        // "</p><p>"; "A\nB\n\nC" becomes "A<p>B</p><p>C".
                        content = content.replaceFirst("\\n+", "<p>");
                        content = content.replaceAll("\\n+", "</p><p>");
                        new asycShowEventUpdateAdmin().execute();
                    }
                }
                else
                {
                    startActivity(new Intent(getActivity(),MainActivity.class));

                }
                break;
        }
    }
    /**
     * Needs at least three dash-separated parts, otherwise indexing arrDate[2] throws; only the
     * first three parts are reversed.
     */
    String DateFormatChange(String iForeventDate)
    {
        //"30-07-2015"
        String[] arrDate = iForeventDate.split("-");
        String seletedDate = arrDate[2]+"-"+arrDate[1]+"-"+arrDate[0];
        return seletedDate;

    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    String twoDigit(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    /**
     * Builds a cancellable dialog whose yes button requests the one given permission under the
     * read-storage request code.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


}
