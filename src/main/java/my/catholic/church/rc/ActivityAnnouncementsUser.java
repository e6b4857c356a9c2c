/*
 * Shows an announcement in an edit form, optionally lets the user pick a new image, and sends the
 * edited announcement to the server. onCreateView fills the form from static fields in
 * constantvalues and starts a background download of the existing image. onActivityResult records
 * a picked gallery image. onClick validates the form, reformats the date and text, and runs
 * asycShowEventUpdateAdmin. That task base64-encodes the image, calls
 * constantvalues.updateAnnouncements, and on success swaps in ActivityAnnouncementsAdminList.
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

public class ActivityAnnouncementsUser extends Fragment implements View.OnClickListener {
    View view;
    DatePickerDialog datePickerDialog;
    String content, title,dateon;
    EditText  ed_title,ed_date;
    TextView tv__prayer_request,tv_submit;
    ImageView imv_image ;
    Spanned htmlAsSpanned;
    /**
     * Created and dismissed once in onCreateView, then shown again and dismissed around each
     * update request.
     */
    ProgressDialog prodialog = null;
    Intent dataImage;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    FragmentManager fragmentManager;
    Fragment detail;
    Calendar newDate;
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    final Calendar cfirst = Calendar.getInstance();
    constantvalues objconstantvalues = new constantvalues();
    /** ADD IMAGE **/
    private static int RESULT_LOAD_IMAGE = 1;

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int SELECT_AUDIO = 2;
    String imagePath;
    /**
     * Filesystem path of the image picked in onActivityResult. It stays null until a pick
     * succeeds, which makes the update send an empty image entry.
     */
    private String arrPath;
    JSONArray jsonArray ;
    /**
     * Bitmap from the last finished download; the image tap handler opens the zoom dialog only
     * when this is set.
     */
    Bitmap bimageZoom;
    Bitmap bm;
    Uri selectedImageUri;
    Uri[] selecedImagUri;
    String sAudioPath="";

    /**
     * Image payload for the update call, keyed "0" with a base64 JPEG string or "". It is rebuilt
     * in onPreExecute before every request.
     */
    JSONObject jsonObjImageList = new JSONObject();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();




    public ActivityAnnouncementsUser(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.activity_user_announcement_view,container, false);

            // The stored "churchid" value from this file is later passed to updateAnnouncements.
            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);;
            // Creating the dialog here lets the update task call show() and dismiss() on the same
            // instance later.
            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...",true);
            prodialog.dismiss();
            constantvalues.iForScreenCount = 10;
            ed_title = (EditText) view.findViewById(R.id.ed_title);
            ed_date = (EditText) view.findViewById(R.id.ed_date);
            tv__prayer_request = (TextView) view.findViewById(R.id.ed_prayer_request);
            imv_image = (ImageView)view.findViewById(R.id.imv_image);
            tv_submit = (TextView) view.findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(this);

            // When adding, the event id is cleared so the update call carries an empty id.
            // Otherwise the form is filled from the selected announcement's static fields.
            if(constantvalues.forAnnouncemntAdd){
                constantvalues.iForEventId = "";
            }
            else{
                // The "<" test alone already covers "<p". Closing tags are dropped and each "<p>"
                // becomes a line break, so paragraphs render as separate lines in the TextView.
                if((constantvalues.iForEventContent.contains("<p")) || (constantvalues.iForEventContent.contains("<")) ){
                    constantvalues.iForEventContent = constantvalues.iForEventContent.replaceAll("</p>","");
                    constantvalues.iForEventContent = constantvalues.iForEventContent.replaceAll("<p>","<br />");
                    htmlAsSpanned = Html.fromHtml(constantvalues.iForEventContent);
                    tv__prayer_request.setText(htmlAsSpanned);
                }
                else {
                    tv__prayer_request.setText(constantvalues.iForEventContent);
                }

                // The stored date goes through PHPFormatDate before display, and Validation
                // expects at least ten characters here.
                ed_date.setText(constantvalues.PHPFormatDate(constantvalues.iForEventDate));
                ed_title.setText(constantvalues.iForEventTitle);

                // An image value of six characters or fewer counts as no image, and no download
                // starts.
                if(constantvalues.iForEventImage.length() > 6){
                    new DownloadImageFromInternet((ImageView) view.findViewById(R.id.imv_image)).execute(constantvalues.iForEventImage);
                }

            }

            imv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // bimageZoom is set only when a download finishes. Before that it is null and
                        // the tap gets the toast.
                        if (bimageZoom != null && bimageZoom.getWidth() > 35){
                            ImageDialog cdd = new ImageDialog(getActivity(), bimageZoom);
                            cdd.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            cdd.show();
                        }else{
                            Toast toast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0,0);
                            toast.show();
                        }
                    }catch (Exception e){

                    }

            }
            });

        }catch (Exception e){

        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // resultCode is not checked; a null Intent, as on a cancelled pick, skips the block.
            if( (RESULT_LOAD_IMAGE == requestCode)   &&  (null != data)  ){
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

                jsonObjImageList = new JSONObject();
                Bitmap imagebitmap = BitmapFactory.decodeFile(imgDecodableString);
                if (imagebitmap == null) throw new Exception("Image Not Found...");
                imv_image.setImageBitmap(imagebitmap);
                // The path is kept only after decoding succeeds, so a failed pick leaves the
                // previous arrPath in place.
                arrPath= imgDecodableString;
            }

        } catch (Exception e) {
            Toast toast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Decodes the file at imagePath and re-encodes it as JPEG at quality 80, then returns the
     * bytes as base64 text. It returns null if decoding or encoding throws, for example when the
     * file cannot be decoded and bm is null.
     */
    private String convertToBase64(String imagePath){
        String base64Image  = null;


        try {
            bm = BitmapFactory.decodeFile(imagePath);


            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the Bitmap instance
            final byte[] byteArray = baos.toByteArray();

            base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);

        }
        catch(Exception e){

        }

        return base64Image ;

    }

    /**
     * Checks the fields in order and toasts only the first failure. The title and content need at
     * least 5 characters and the date at least 10, which is the length of dd-MM-yyyy. The text is
     * not trimmed, so spaces count toward these lengths.
     */
    boolean Validation(){
        if(ed_title.getText().toString().length() > 4){
            if(ed_date.getText().toString().length()>9){

                if(tv__prayer_request.getText().toString().length()>4){

                    return true;
                }
                else{
                    Toast toast = Toast.makeText(getActivity(), "Select Announcement Content", Toast.LENGTH_LONG);

                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }


            }
            else {
                Toast toast = Toast.makeText(getActivity(), "Select Date", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0,0);
                toast.show();
            }

        }else{
            Toast toast = Toast.makeText(getActivity(), "Enter Title", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {

            // The submit label decides the action: "update" in any case sends the form, and any
            // other label just opens MainActivity.
            if(tv_submit.getText().toString().equalsIgnoreCase("update")){
                if (Validation()) {
                    title = ed_title.getText().toString().trim();
                    // The date field must contain two dashes, because DateFormatChange reads the
                    // third split part.
                    dateon = DateFormatChange(ed_date.getText().toString().trim());
                    content = tv__prayer_request.getText().toString().trim();

                    // Newline runs become paragraph markup: "A\nB\n\nC" becomes "A<p>B\n\nC" after
                    // replaceFirst, then "A<p>B</p><p>C" after replaceAll. This roughly reverses
                    // the conversion done when the form is loaded.
                    content = content.replaceFirst("\\n+","<p>");
                    content = content.replaceAll("\\n+","</p><p>");

                    new asycShowEventUpdateAdmin().execute();
                }
            }
            else {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }



        }
    }


    /**
     * Fields title, dateon and content must be set by onClick before execute(), because
     * doInBackground reads them directly.
     */
    public class asycShowEventUpdateAdmin extends AsyncTask<Void, Void, Void> {
        String tmpresulr="";

        @Override
        protected void onPreExecute() {
            prodialog.show();
            try {
                // onPreExecute runs on the main thread, so decoding and base64-encoding the picked
                // image happens there before the network call starts.
                jsonObjImageList = new JSONObject();
                if(arrPath != null) {
                    jsonObjImageList.put(Integer.toString(0), convertToBase64(arrPath));
                }
                else {
                    jsonObjImageList.put(Integer.toString(0), "");
                }

                // The picked path is also published to shared static state in constantvalues.
                constantvalues.arrPathString = arrPath;


            } catch (Exception e){

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The church id comes from shared preferences and is null if it was never stored.
            tmpresulr =  constantvalues.updateAnnouncements(title,dateon,content,constantvalues.iForEventId,sharedpreferences.getString("churchid",null),jsonObjImageList);

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                prodialog.dismiss();
                tmpresulr =  "["+tmpresulr+"]";
                // Success is a substring match on "Successfully"; any other reply dismisses the
                // dialog and leaves the form open without a message.
                if(tmpresulr.contains("Successfully")){
                    Toast toast = Toast.makeText(getActivity(), "Announcement Updated Successfully", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();

                    // The id is cleared before returning to the admin list, so a later visit does
                    // not reuse this announcement's id.
                    constantvalues.iForEventId = "";

                    detail = new ActivityAnnouncementsAdminList();
                    fragmentManager = getActivity().getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, detail ).commit();



                }
            }
            catch (Exception e){
            }
        }

    }

    // Reorders dd-MM-yyyy into yyyy-MM-dd
    String DateFormatChange(String olddate){
        // For a dd-MM-yyyy input, parts [0], [1] and [2] are day, month and year, and they are
        // joined back as year-month-day.
        String f[] = olddate.split("-");
        return  f[2]+"-"+f[1]+"-"+f[0];
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", and 12 gives "12".
     */
    String twoDigit(int i){
        String tmpI="";
        if(i < 10){
            tmpI = "0"+i;
        }
        else{
            tmpI = i+"";
        }
        return tmpI;
    }

    /**
     * Explains why a permission is needed. The positive button requests the permission for the
     * hosting activity with request code 1.
     */
    public void showDialog(String msg, Context context, final String permission) {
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

    /**
     * Fetches a bitmap from a URL off the main thread and, once done, shows it in the given
     * ImageView and keeps it in bimageZoom for the zoom dialog.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
            Toast toast = Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }
        /**
         * Only the first URL is used. Any failure returns a null bitmap, and the stream is closed
         * in finally whether or not decoding worked.
         */
        protected Bitmap doInBackground(String... urls) {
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
            return bimage;
        }


        /**
         * Both the minimum and maximum heights are set to constantvalues.iImageHeight to fix the
         * view's height. A null result clears the image and also resets bimageZoom, so taps then
         * show the toast.
         */
        protected void onPostExecute(Bitmap result) {
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);
            bimageZoom = result;
        }
    }
}
