/*
 * Fills a church detail screen from the record at constantvalues.iPosition in the shared
 * constantvalues.jsonArrayALLChurchs array, so that index must point at the chosen church before
 * the view is created. onCreateView binds the text views, turns groups of 0/1 flags into
 * comma-separated labels, and shows "-" for values too short to be real. It also sets up click
 * handlers for the map link and for five photo slots. Each photo URL longer than four characters
 * starts a DownloadImageFromInternet task. Its onPostExecute stores the bitmap in bimageZoom at
 * the slot index, where the click handlers later read it to open an enlarged view, or hides the
 * slot if decoding gave null.
 */
package my.catholic.church.rc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class CustomFragment_details extends Fragment {
    View rootView, mView;
    TextView tv_diociese_name, tv_church_type, tv_parish_prist, tv_parish_name, tv_facility, tv_address;
    TextView tv_phone, tv_mobile, tv_website, tv_email, tv_location;
    TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_asst_parish_prist;
    ImageView imv_one, imv_two, imv_three, imv_four, imv_five;
    /**
     * Holds the decoded photo for each slot, indexed 0 to 4 in the same order as imv_one to
     * imv_five. An entry stays null until its download finishes, and it stays null if no URL was
     * given or decoding failed.
     */
    Bitmap[] bimageZoom = new Bitmap[5];
    RelativeLayout rlay_one, rlay_two, rlay_three, rlay_four, rlay_five;
    AlertDialog.Builder mBuilder;

    /**
     * Every lookup goes through getJSONObject(iPosition) and getString/getInt, which throw on a
     * missing key or an out-of-range index. The single outer catch then skips every remaining
     * step, so text, listeners and downloads after the failing line keep their layout defaults or
     * are never set up. The inflated view is returned either way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_church_details, container, false);
            tv_diociese_name = (TextView) rootView.findViewById(R.id.tv_diociese_name);
            tv_church_type = (TextView) rootView.findViewById(R.id.tv_church_type);
            tv_parish_prist = (TextView) rootView.findViewById(R.id.tv_parish_prist);
            tv_asst_parish_prist = (TextView) rootView.findViewById(R.id.tv_asst_parish_prist);
            tv_parish_name = (TextView) rootView.findViewById(R.id.tv_parish_name);
            tv_facility = (TextView) rootView.findViewById(R.id.tv_facility);
            tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
            tv_mobile = (TextView) rootView.findViewById(R.id.tv_mobile);
            tv_website = (TextView) rootView.findViewById(R.id.tv_website);
            tv_email = (TextView) rootView.findViewById(R.id.tv_email);
            tv_location = (TextView) rootView.findViewById(R.id.tv_location);
            imv_one = (ImageView) rootView.findViewById(R.id.imv_one);
            imv_two = (ImageView) rootView.findViewById(R.id.imv_two);
            imv_three = (ImageView) rootView.findViewById(R.id.imv_three);
            imv_four = (ImageView) rootView.findViewById(R.id.imv_four);
            imv_five = (ImageView) rootView.findViewById(R.id.imv_five);
            tv_one = (TextView) rootView.findViewById(R.id.tv_one);
            tv_two = (TextView) rootView.findViewById(R.id.tv_two);
            tv_three = (TextView) rootView.findViewById(R.id.tv_three);
            tv_four = (TextView) rootView.findViewById(R.id.tv_four);
            tv_five = (TextView) rootView.findViewById(R.id.tv_five);

            rlay_one = (RelativeLayout) rootView.findViewById(R.id.rlay_one);
            rlay_two = (RelativeLayout) rootView.findViewById(R.id.rlay_two);
            rlay_three = (RelativeLayout) rootView.findViewById(R.id.rlay_three);
            rlay_four = (RelativeLayout) rootView.findViewById(R.id.rlay_four);
            rlay_five = (RelativeLayout) rootView.findViewById(R.id.rlay_five);

            // Church type flags are appended in a fixed order. Each label after the first gets a
            // single leading space, and multi-word names use underscores, so spaces can later
            // serve as separators.
            String sChurchType="";
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("ispasalica") == 1) {
            sChurchType += "Basalica";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("isshrine") == 1) {
                sChurchType += " Shrine";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("iscathedtral") == 1) {
                sChurchType += " Cathedtral";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("ispc") == 1) {
                sChurchType += " Parish_Church";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("issubstation") == 1) {
                sChurchType += " Substation";
            }
            // Spaces become ", " before underscores become spaces, so multi-word labels stay
            // whole. For example, ispasalica=1 and ispc=1 give "Basalica Parish_Church", then
            // "Basalica, Parish_Church", then "Basalica, Parish Church".
            sChurchType= sChurchType.trim().replace(" ",", ").trim().replace("_"," ");
            // With no flag set the string is empty. Every single label is at least five characters
            // long, so a length under five means nothing was chosen and "-" is shown.
            if (sChurchType.length()<5) {
                sChurchType="-";
            }
            tv_church_type.setText(sChurchType);
            tv_diociese_name.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("diocesename"));
            tv_parish_prist.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("parishprist"));
            // An assistant priest name of four characters or fewer is treated as absent and shown
            // as "-".
            if (constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("asstparishprist").length()>4) {
                tv_asst_parish_prist.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("asstparishprist"));
            }
            else {
                tv_asst_parish_prist.setText("-");
            }
            // Facility flags follow the same pattern as the church type: space-prefixed labels
            // with underscores, then the same separator conversion and "-" fallback. For example,
            // bookstall=1 and mrghall=1 end as "Book Stall, Marriage Hall".
            String sFacility="";
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("bookstall") == 1) {
                sFacility += "Book_Stall";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("councelctr") == 1) {
                sFacility += " Counceling_Centre";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("legalctr") == 1) {
                sFacility += " Legal_Centre";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("mrgbeuree") == 1) {
                sFacility += " Marriage_Bureau";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("mrghall") == 1) {
                sFacility += " Marriage_Hall";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("medicalctr") == 1) {
                sFacility += " Medical_Centre";
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getInt("adorationchapel") == 1) {
                sFacility += " Adoration_Chapel";
            }
            sFacility= sFacility.trim().replace(" ",", ").trim().replace("_"," ");
            if (sFacility.length()<5) {
                sFacility="-";
            }
            tv_facility.setText(sFacility);

            tv_parish_name.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("parish"));
            tv_address.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("address"));
            // Phone and secondary mobile are shown only when longer than five characters; shorter
            // values, including an empty string, display "-".
            if (constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("phone").length()>5) {
                tv_phone.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("phone"));
            }
            else {
                tv_phone.setText("-");
            }
            if (constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("secondarymobile").length()>5) {
                tv_mobile.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("secondarymobile"));
            }
            else {
                tv_mobile.setText("-");
            }
            // Website and email are shown exactly as stored, with no "-" fallback for empty
            // values.
            tv_website.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("website"));
            tv_email.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("email"));

            // Coordinates longer than five characters turn the location row into a link label. The
            // click handler below repeats the same length test, so tapping a "-" row does nothing.
            if (constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("geoip").length()>5) {
                tv_location.setText("Find Church Location ->");
            }
            else {
                tv_location.setText("-");
            }

            // The handler rereads the record at click time, so it uses whatever
            // constantvalues.iPosition holds then. The trimmed geoip text is appended unchanged as
            // the q parameter of a maps web URL and opened with ACTION_VIEW. Any exception, such
            // as no activity being able to handle the intent, is swallowed.
            tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("geoip").length()>5) {
                            String sLatLong=constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("geoip").trim();
                            sLatLong.split(",");
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("https://maps.google.co.in/maps?q="+ constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("geoip").trim()));
                            startActivity(intent);
                        }
                    } catch (Exception er) {

                    }
                }});
            // Caps each photo view at the shared constantvalues.iImageHeight before any bitmap
            // arrives; onPostExecute later applies the same value as both minimum and maximum.
            imv_one.setMaxHeight(constantvalues.iImageHeight);
            imv_two.setMaxHeight(constantvalues.iImageHeight);
            imv_three.setMaxHeight(constantvalues.iImageHeight);
            imv_four.setMaxHeight(constantvalues.iImageHeight);
            imv_five.setMaxHeight(constantvalues.iImageHeight);


            // Each of the five click handlers reads its own bimageZoom index. The bitmap opens in
            // ImageDialog over a translucent background only when it exists and is wider than 35
            // pixels; otherwise a centred "Image Not Found..." toast appears. Slots one and two
            // use a long toast, and slots three to five a short one.
            imv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[0] != null && bimageZoom[0].getWidth()>35) {
                            Dialog imageDialog = new ImageDialog(getActivity(), bimageZoom[0]);
                            imageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imageDialog.show();
                        } else {
                            Toast toast= Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast .show();
                        }
                    } catch (Exception er) {

                    }
                }
            });
            // Same check as slot one, using bimageZoom[1].
            imv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[1] != null && bimageZoom[1].getWidth()>35) {
                            Dialog imageDialog = new ImageDialog(getActivity(), bimageZoom[1]);
                            imageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imageDialog.show();
                        } else {
                            Toast toast= Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast .show();
                        }
                    } catch (Exception er) {

                    }
                }
            });
            imv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bimageZoom[2] != null && bimageZoom[2].getWidth()>35) {
                            Dialog imageDialog = new ImageDialog(getActivity(), bimageZoom[2]);
                            imageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imageDialog.show();
                        }else {
                            Toast toast= Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast .show();
                        }
                    } catch (Exception er) {

                    }
                }
            });
            imv_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        if (bimageZoom[3] != null && bimageZoom[3].getWidth()>35) {
                            Dialog imageDialog = new ImageDialog(getActivity(), bimageZoom[3]);
                            imageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imageDialog.show();
                        } else {
                            Toast toast= Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast .show();
                        }
                    } catch (Exception er) {

                    }
                }
            });

            imv_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (bimageZoom[4] != null && bimageZoom[4].getWidth()>35){
                            Dialog imageDialog = new ImageDialog(getActivity(), bimageZoom[4]);
                            imageDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.filtransLight));
                            imageDialog.show();
                        }else {
                            Toast toast= Toast.makeText(getActivity(), "Image Not Found...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast .show();
                        }
                    } catch (Exception er) {

                    }
                }
            });

            // A download starts only for image fields longer than four characters. The view is
            // looked up again from rootView, and the index passed must match the bimageZoom slot
            // that its click handler reads. Slots without a URL stay visible with no bitmap and
            // answer clicks with the toast.
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage1").length()>4){
                new DownloadImageFromInternet((ImageView) rootView.findViewById(R.id.imv_one),0) .execute( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage1"));
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage2").length()>4) {
                new DownloadImageFromInternet((ImageView) rootView.findViewById(R.id.imv_two),1) .execute( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage2"));
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage3").length()>4) {
                new DownloadImageFromInternet((ImageView) rootView.findViewById(R.id.imv_three),2) .execute( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage3"));
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage4").length()>4) {
                new DownloadImageFromInternet((ImageView) rootView.findViewById(R.id.imv_four),3) .execute( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage4"));
            }
            if ( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage5").length()>4) {
                new DownloadImageFromInternet((ImageView) rootView.findViewById(R.id.imv_five),4) .execute( constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("cimage5"));
            }
        } catch (Exception er) {

        }
        return rootView;
    }
    /**
     * Fetches one image URL off the main thread, then on the main thread puts it into its
     * ImageView and into the shared bimageZoom array. The constructor shows a "Please wait" toast,
     * so one appears for every slot that starts loading.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        /**
         * Index into bimageZoom and into the switch in onPostExecute, expected to be 0 to 4.
         */
        int iPostion;
        public DownloadImageFromInternet(ImageView imageView,int iPosition) {
            this.imageView=imageView;
            this.iPostion=iPosition;
            Toast toast= Toast.makeText(getActivity(), "Please wait, Image Loading...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast .show();

        }
        /**
         * Only urls[0] is used. Any failure to open or read, such as a malformed URL or a network
         * error, is logged and yields null, as does a stream that BitmapFactory cannot decode. The
         * stream is closed in finally however the read ends.
         */
        @Override
        public Bitmap doInBackground(String... urls) {
            String imageURL=urls[0];
            Bitmap bimage=null;
            InputStream in = null;
            try {
                in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error Message", String.valueOf(e.getMessage()));
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return bimage;
        }
        /**
         * Runs on the main thread after doInBackground. Height bounds are set on the view and on
         * its parent, which is cast to View, before the bitmap is assigned. Storing the result in
         * bimageZoom, even when it is null, is what lets the matching click handler open it or
         * show the toast.
         */
        @Override
        public void onPostExecute(Bitmap result) {
            imageView.setMinimumHeight(constantvalues.iImageHeight);
            ((View) imageView.getParent()).setMinimumHeight(constantvalues.iImageHeight);
            imageView.setMaxHeight(constantvalues.iImageHeight);

            imageView.setImageBitmap(result);
            bimageZoom[iPostion]=result;
            // Hide the slot and its caption when the image could not be loaded
            if (bimageZoom[iPostion]==null){
                // Index 0 to 4 maps to rlay_one to rlay_five and tv_one to tv_five; any other
                // index hides nothing.
                switch (iPostion){
                    case 0:rlay_one.setVisibility(View.GONE);
                        tv_one.setVisibility(View.GONE);
                        break;
                    case 1:rlay_two.setVisibility(View.GONE);
                        tv_two.setVisibility(View.GONE);
                        break;
                    case 2:rlay_three.setVisibility(View.GONE);
                        tv_three.setVisibility(View.GONE);
                        break;
                    case 3:rlay_four.setVisibility(View.GONE);
                        tv_four.setVisibility(View.GONE);
                        break;
                    case 4:rlay_five.setVisibility(View.GONE);
                        tv_five.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
