/*
 * Shows one event read from the JSON string in the shared static constantvalues.sSelectedEvent:
 * its title, its content (rendered as HTML when it holds a '<'), its date reordered by
 * DateFormatChange, and up to four images fetched in the background by DownloadImageFromInternet.
 * Each download writes its bitmap into bimageZoom at its slot index, and the click listener on the
 * matching ImageView reads that slot to open an ImageDialog or show a toast. onCreateView must
 * finish building the views before any task's onPostExecute touches them. The lower helpers read a
 * picked Intent (dataImage) and content Uris into paths and thumbnails, and handle the storage
 * permission request code.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityEventViewUser extends Fragment implements View.OnClickListener {
    private static final int SELECT_AUDIO = 2;
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int PICK_IMAGE = 1;
    /**
     * Per-slot file paths. onCreateView fills six empty strings, and getRealPathFromURI replaces
     * the whole array with one sized to the number of clip items.
     */
    private String[] arrPath;
    /**
     * Request code shared by showDialog and the first case in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int REQUEST_CODE = 10101;
    ArrayList<String> encodedImageList;
    String title, content, dateon, imageEncoded;
    ProgressDialog prodialog = null;
    List<String> imagesEncodedList;
    String imgDecodableString;
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    Spanned htmlAsSpanned;
    final Calendar cfirst = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    Calendar newDate;
    EditText ed_title, ed_date, ed_prayer_request;
    private Button btn;
    public ImageView iv_first, iv_sec, iv_third, iv_four, iv_five, iv_six;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    View view;
    constantvalues objconstantvalues = new constantvalues();
    String sAudioPath = "";
    ArrayList<String> itemList = new ArrayList<>();
    int PICK_IMAGE_MULTIPLE = 1;
    JSONObject jsonObjImageList = new JSONObject();
    Uri selectedImageUri;
    ArrayList<Uri> mArrayUri;
    Intent dataImage;
    private Bitmap[] thumbnails;
    Uri selecedImagUri[];
    String imagePath;
    Bitmap bm;
    LinearLayout llay_image;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Fragment detail;
    FragmentManager fragmentManager;
    Bundle bundle = new Bundle();
    int iSletcetedImageView = 100;
    JSONObject jobj;
    JSONArray jsonArray;
    /**
     * Downloaded bitmaps by slot. The index is the position given to DownloadImageFromInternet,
     * and the iv_first to iv_five click handlers read indexes 0 to 4 in that order.
     */
    Bitmap bimageZoom[] = new Bitmap[5];
    /**
     * Containers and labels for slots one to five. They are hidden together when a slot has no
     * image path or its download fails.
     */
    RelativeLayout rlay_one, rlay_two, rlay_three, rlay_four, rlay_five;
    TextView tv_one, tv_two, tv_three, tv_four, tv_five;


    public ActivityEventViewUser() {
        // Required empty public constructor
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The view is inflated before anything that can throw, so the outer catch still
            // returns a non-null layout even when later setup fails.
            view = inflater.inflate(R.layout.activity_events_view_user, container, false);
            sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            constantvalues.iForScreenCount = 12;
            // Throws if sSelectedEvent is not valid JSON. The outer catch then skips all setup
            // below, and the returned view shows no event data.
            jobj = new JSONObject(constantvalues.sSelectedEvent);

            prodialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);
            prodialog.dismiss();
            // Six empty strings, so index lookups 0 to 5 never see null before a selection
            // replaces the array.
            arrPath = new String[6];
            arrPath[0] = "";
            arrPath[1] = "";
            arrPath[2] = "";
            arrPath[3] = "";
            arrPath[4] = "";
            arrPath[5] = "";
            ed_title = (EditText) view.findViewById(R.id.ed_title);
            ed_date = (EditText) view.findViewById(R.id.ed_date);
            ed_prayer_request = (EditText) view.findViewById(R.id.ed_prayer_request);
            llay_image = (LinearLayout) view.findViewById(R.id.llay_image);

            iv_first = (ImageView) view.findViewById(R.id.iv_first);
            iv_sec = (ImageView) view.findViewById(R.id.iv_sec);
            iv_third = (ImageView) view.findViewById(R.id.iv_third);
            iv_four = (ImageView) view.findViewById(R.id.iv_four);
            iv_five = (ImageView) view.findViewById(R.id.iv_five);
            iv_six = (ImageView) view.findViewById(R.id.iv_six);

            tv_one = (TextView) view.findViewById(R.id.tv_one);
            tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_three = (TextView) view.findViewById(R.id.tv_three);
            tv_four = (TextView) view.findViewById(R.id.tv_four);
            tv_five = (TextView) view.findViewById(R.id.tv_five);

            rlay_one = (RelativeLayout) view.findViewById(R.id.rlay_one);
            rlay_two = (RelativeLayout) view.findViewById(R.id.rlay_two);
            rlay_three = (RelativeLayout) view.findViewById(R.id.rlay_three);
            rlay_four = (RelativeLayout) view.findViewById(R.id.rlay_four);
            rlay_five = (RelativeLayout) view.findViewById(R.id.rlay_five);


            // getString throws when a key is missing, so "title", "content", "dateon" and
            // "imgpath1" to "imgpath4" must all be present, or every step after the first missing
            // one is skipped.
            ed_title.setText(jobj.getString("title"));
            // The raw content goes into a shared static field and is rewritten in place there, so
            // other readers of iForEventContent see the edited text.
            constantvalues.iForEventContent = jobj.getString("content");
            // Content with markup is rendered as HTML, plain text is shown as is
            if (jobj.getString("content").contains("<p") ||  jobj.getString("content").contains("<") ) {

                // replaceAll takes a regex, but these patterns have no special characters.
                // Example: "<p>Mass</p><p>Choir</p>" first becomes "<p>Mass<p>Choir" and then "<br
                // />Mass<br />Choir". A tag with attributes, such as "<p class=x>", matches
                // neither pattern and is left for Html.fromHtml.
                constantvalues.iForEventContent = constantvalues.iForEventContent.replaceAll("</p>", "");
                constantvalues.iForEventContent = constantvalues.iForEventContent.replaceAll("<p>", "<br />");
                htmlAsSpanned = Html.fromHtml(constantvalues.iForEventContent);
                ed_prayer_request.setText(htmlAsSpanned);

            }else
            {
                ed_prayer_request.setText(jobj.getString("content"));
            }
            // Displays the stored date reordered to day-month-year. For example, "YYYY-MM-DD" is
            // shown as "DD-MM-YYYY".
            ed_date.setText(DateFormatChange(jobj.getString("dateon")));


            // A path of six characters or fewer, including an empty one, counts as no image, so
            // the slot and its label are hidden at once. Slot index 0 here matches bimageZoom[0]
            // and case 0 in onPostExecute.
            if (jobj.getString("imgpath1").length() > 6) {
                new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_first),0).execute(jobj.getString("imgpath1"));
            } else {
                rlay_one.setVisibility(View.GONE);
                tv_one.setVisibility(View.GONE);
            }
            if (jobj.getString("imgpath2").length() > 6) {
                new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_sec),1).execute(jobj.getString("imgpath2"));
            } else {
                rlay_two.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
            }
            if (jobj.getString("imgpath3").length() > 6) {
                new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_third),2).execute(jobj.getString("imgpath3"));
            } else {
                rlay_three.setVisibility(View.GONE);
                tv_three.setVisibility(View.GONE);
            }
            if (jobj.getString("imgpath4").length() > 6) {
                new DownloadImageFromInternet((ImageView) view.findViewById(R.id.iv_four),3).execute(jobj.getString("imgpath4"));
            } else {
                rlay_four.setVisibility(View.GONE);
                tv_four.setVisibility(View.GONE);
            }
            // Opens the zoom dialog only when slot 0 holds a bitmap wider than 35 pixels, and
            // otherwise shows a centered toast. Exceptions are swallowed, for example when
            // getActivity() returns null after the fragment is detached.
            iv_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[0] != null && bimageZoom[0].getWidth() > 35) {
                            ImageDialog imagedialog = new ImageDialog(getActivity(), bimageZoom[0]);
                            imagedialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imagedialog.show();
                        } else {
                            Toast middleToast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            middleToast.setGravity(Gravity.CENTER, 0, 0);
                            middleToast.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Same check as the first image, for slot 1.
            iv_sec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[1] != null && bimageZoom[1].getWidth() > 35) {
                            ImageDialog imagedialog = new ImageDialog(getActivity(), bimageZoom[1]);
                            imagedialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imagedialog.show();
                        } else {
                            Toast middleToast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            middleToast.setGravity(Gravity.CENTER, 0, 0);
                            middleToast.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Same check as the first image, for slot 2.
            iv_third.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[2] != null && bimageZoom[2].getWidth() > 35) {
                            ImageDialog imagedialog = new ImageDialog(getActivity(), bimageZoom[2]);
                            imagedialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imagedialog.show();
                        } else {
                            Toast middleToast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            middleToast.setGravity(Gravity.CENTER, 0, 0);
                            middleToast.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Same check as the first image, for slot 3.
            iv_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[3] != null && bimageZoom[3].getWidth() > 35) {
                            ImageDialog imagedialog = new ImageDialog(getActivity(), bimageZoom[3]);
                            imagedialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imagedialog.show();
                        } else {
                            Toast middleToast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            middleToast.setGravity(Gravity.CENTER, 0, 0);
                            middleToast.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Slot 4. onCreateView starts no download for this index, so bimageZoom[4] stays null
            // here and the toast is shown.
            iv_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[4] != null && bimageZoom[4].getWidth() > 35) {
                            ImageDialog imagedialog = new ImageDialog(getActivity(), bimageZoom[4]);
                            imagedialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imagedialog.show();
                        } else {
                            Toast middleToast = Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            middleToast.setGravity(Gravity.CENTER, 0, 0);
                            middleToast.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
        }
        // Returned even when setup threw part way, so the screen may be only partly filled.
        return view;
    }
    /**
     * One task per image slot. The constructor runs on the caller's thread and shows a loading
     * toast, doInBackground fetches and decodes on a worker thread, and onPostExecute updates the
     * view and bimageZoom on the UI thread.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
/**
 * Slot index. It selects both the bimageZoom entry and the switch case that hides a failed slot.
 */
int iPostion=0;
        public DownloadImageFromInternet(ImageView imageView,int iPostion) {
            this.imageView = imageView;this.iPostion=iPostion;
            Toast middleToast = Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            middleToast.setGravity(Gravity.CENTER, 0, 0);
            middleToast.show();
        }

        /**
         * Any failure leaves the result null: a malformed URL, a network error, or data
         * BitmapFactory cannot decode. The finally block closes the stream in every case where it
         * was opened.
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
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bimage;
        }

        /**
         * The height is pinned to constantvalues.iImageHeight before the bitmap is set. A null
         * result clears the image and is still stored, which the check below uses to hide the
         * slot.
         */
        protected void onPostExecute(Bitmap result) {
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);
            imageView.setImageBitmap(result);
            bimageZoom[iPostion]=result;
            // Hide the image slot when the download failed
            if (bimageZoom[iPostion]==null) {
                // Maps the slot index to its container and label. Indexes outside 0 to 4 hide
                // nothing.
                switch (iPostion) {
                    case 0:
                        rlay_one.setVisibility(View.GONE);
                        tv_one.setVisibility(View.GONE);
                        break;
                    case 1:
                        rlay_two.setVisibility(View.GONE);
                        tv_two.setVisibility(View.GONE);
                        break;
                    case 2:
                        rlay_three.setVisibility(View.GONE);
                        tv_three.setVisibility(View.GONE);
                        break;
                    case 3:
                        rlay_four.setVisibility(View.GONE);
                        tv_four.setVisibility(View.GONE);
                        break;
                    case 4:
                        rlay_five.setVisibility(View.GONE);
                        tv_five.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
    // Converts a yyyy-MM-dd date into dd-MM-yyyy
    String DateFormatChange(String sDate) {
        // Splits on "-" and reverses the first three parts. With fewer than three parts it throws
        // ArrayIndexOutOfBoundsException, which onCreateView's catch absorbs. Any text after the
        // day stays attached to it, so "YYYY-MM-DD hh:mm" becomes "DD hh:mm-MM-YYYY".
        String arrDate[] = sDate.split("-");
        return arrDate[2] + "-" + arrDate[1] + "-" + arrDate[0];
    }

                /**
                 * Satisfies View.OnClickListener with an empty body. The image views use their own
                 * anonymous listeners instead.
                 */
                @Override
                public void onClick(View v) {

                }

                /**
                 * Acts only on API levels above 19 and when dataImage is set; every path returns
                 * "". The first query reads the DATA column but keeps nothing from it. A null
                 * cursor throws here and is caught below, which skips the rest.
                 */
                public String getRealPathFromURI(Uri contentUri) {

                    String[] proj = {MediaStore.Images.Media.DATA};
                    try {
                        if (Build.VERSION.SDK_INT > 19 && dataImage != null) {

                            String[] pro = {MediaStore.Images.Media.DATA};
                            Cursor cursor1 = getActivity().getContentResolver().query(contentUri, pro, null, null, null);

                            if (cursor1.moveToFirst()) {
                                int column_index = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                String imageFilePath = cursor1.getString(column_index);
                            }
                            cursor1.close();
                            String sMultipleImageUri = dataImage.getDataString();   //Single Image
                            ClipData clip = dataImage.getClipData();   //Multiple Images
                            // For multiple selections, the three arrays are sized to the full item
                            // count but only the first six entries are filled. With eight items,
                            // for example, indexes 6 and 7 stay null.
                            if (clip != null) {
                                thumbnails = new Bitmap[clip.getItemCount()];
                                arrPath = new String[clip.getItemCount()];
                                selecedImagUri = new Uri[clip.getItemCount()];
                                for (int i = 0; i < clip.getItemCount(); i++) {
                                    final ClipData.Item item = clip.getItemAt(i);
                                    if (i < 6) {
                                        selecedImagUri[i] = item.getUri();
                                        arrPath[i] = getImageRealPath(getActivity().getContentResolver(), item.getUri(), null);
                                        // getThumbnail can throw when a Uri cannot be opened. The
                                        // outer catch then ends the loop, and the later items keep
                                        // null entries.
                                        thumbnails[i] = getThumbnail(item.getUri());
                                    }

                                }
                            }
                            // A non-null data string replaces selecedImagUri with a one-element
                            // array, which discards any Uris filled from the clip.
                            if (sMultipleImageUri != null) {
                                selecedImagUri = new Uri[1];
                                selecedImagUri[0] = Uri.parse(sMultipleImageUri);
                            }
                            // Only the pass with i equal to 0 does anything, and it sets iv_first.
                            for (int i = 0; i < 4; i++) {

                                if (i == 0) {
                                    iv_first.setImageURI(Uri.parse(arrPath[0]));
                                    iv_first.setImageURI(Uri.parse("file://mnt/sdcard/d2.jpg"));
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                    switch (requestCode) {
                        case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                            // Zero is PackageManager.PERMISSION_GRANTED. An empty grantResults
                            // array, as when the request is interrupted, throws
                            // ArrayIndexOutOfBoundsException here.
                            if (grantResults[0] == 0) {
                                // getRealPathFromURI always returns "", so imagePath is set to the
                                // empty string.
                                imagePath = getRealPathFromURI(selectedImageUri);
                            } else {
                                Toast toast = Toast.makeText(getActivity(), "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            break;
                        default:
                            // Other request codes go to the Fragment default handling.
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }


                /**
                 * Decodes in two passes. The first reads only the dimensions, and the stream is
                 * opened a second time because that pass consumed it. openInputStream failures
                 * propagate as FileNotFoundException or IOException to the caller.
                 */
                public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException {
                    InputStream input = getActivity().getContentResolver().openInputStream(uri);
                    BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
                    onlyBoundsOptions.inJustDecodeBounds = true;
                    onlyBoundsOptions.inDither = true;//optional
                    onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
                    BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
                    input.close();
                    // BitmapFactory reports -1 when it cannot read the dimensions, so the method
                    // returns null for data that is not an image.
                    if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
                        return null;

                    int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

                    // originalSize / 100 is integer division done before widening to double. A
                    // longest side of 1500 gives ratio 15.0, and 199 gives 1.0. Sides of 100 or
                    // less give 1.0, which means no downsampling.
                    double ratio = (originalSize > 100) ? (originalSize / 100) : 1.0;

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // Continuing the 1500 example, ratio 15 gives inSampleSize 8, so a 1500x900
                    // image decodes at about 187x112.
                    bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
                    bitmapOptions.inDither = true; //optional
                    bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    input = getActivity().getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
                    input.close();


                    return bitmap;
                }

                /**
                 * Rounds the ratio down to a power of two: 15 gives 8, and 1 gives 1.
                 * highestOneBit returns 0 only for input 0, which is mapped to 1 so the sample
                 * size stays valid.
                 */
                private static int getPowerOfTwoForSampleRatio(double ratio) {
                    int k = Integer.highestOneBit((int) Math.floor(ratio));
                    if (k == 0) return 1;
                    else return k;
                }

                /**
                 * Returns the DATA column of the first row, or "" when the cursor is null or
                 * empty. whereClause is passed to the query as its selection, and
                 * getRealPathFromURI passes null.
                 */
                private String getImageRealPath(ContentResolver contentResolver, Uri uri, String whereClause) {
                    String ret = "";

                    // Query the uri with condition.
                    Cursor cursor = contentResolver.query(uri, null, whereClause, null, null);

                    if (cursor != null) {
                        boolean moveToFirst = cursor.moveToFirst();
                        if (moveToFirst) {

                            // Get columns name by uri type.
                            String columnName = MediaStore.Images.Media.DATA;

                            // The Uri is compared with ==, so a branch matches only when the
                            // caller passes that exact Uri instance. Item Uris from a clip fall
                            // through to the DATA default.
                            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                                columnName = MediaStore.Images.Media.DATA;
                            } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                                columnName = MediaStore.Audio.Media.DATA;
                            } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                                columnName = MediaStore.Video.Media.DATA;
                            }

                            // Get column index.
                            int imageColumnIndex = cursor.getColumnIndex(columnName);

                            // Get column value which is the uri related file local path.
                            ret = cursor.getString(imageColumnIndex);
                        }
                    }

                    return ret;
                }

                 String twoDigit(int n) {
                    // Pads single-digit values with a leading zero, so 7 becomes "07" and 12 stays
                    // "12". A negative value also gets the prefix, so -3 becomes "0-3".
                    return (n <= 9) ? ("0" + n) : String.valueOf(n);
                }

                /**
                 * Builds a cancelable explanation dialog whose yes button requests the permission
                 * named by the permission argument under
                 * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE. The context must be an Activity,
                 * or the cast throws ClassCastException when the button is pressed.
                 */
                public void showDialog(final String msg, final Context context, final String permission) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage(msg + " permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                }

}
