/*
 * Shows the mass details of one church chosen from shared data. The church at
 * constantvalues.iPosition in constantvalues.jsonArrayALLChurchs supplies its id, special-mass
 * text and festival text. collectMassTimeforselectedChurch scans
 * constantvalues.jsonArrayALLChurchsMassTime for rows with that id and groups them by weekday.
 * Along the way ampm_time turns 24-hour times into 12-hour form and getColoredSpanned wraps each
 * block in colored font tags. onCreateView then renders the resulting HTML as styled text, so both
 * shared arrays and the position must be filled before the view is created.
 */
package my.catholic.church.rc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CustomFragment_masss extends Fragment {

    TextView tv_masstiming,tv_festival,tv_splmass;
    Spanned htmlAsSpanned;
    private String mText = "";
    View v;



    public CustomFragment_masss() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        try {
            // Any exception from here on, such as a missing JSON key or a position out of range,
            // is swallowed by the catch below, and the views not yet set keep their layout text.
            v = inflater.inflate(R.layout.fragment_first_mass, container, false);

            tv_masstiming = v.findViewById(R.id.tv_masstiming);
            tv_festival = v.findViewById(R.id.tv_festival);
            tv_splmass = v.findViewById(R.id.tv_splmass);


            // The church's numeric "id" is what links it to its rows in the mass-time array, where
            // the same value is stored as "churchid".
            String sMasstime = collectMassTimeforselectedChurch(constantvalues.jsonArrayALLChurchs.
                    getJSONObject(constantvalues.iPosition).getInt("id"), "sunday");

            // Raw line breaks become HTML breaks because Html.fromHtml treats plain newlines as
            // whitespace. "\r\n" is replaced first so the pair becomes one break with no stray
            // carriage return left behind.
            String sMasstimenew = sMasstime.replaceAll("\r\n","<br> </br>").
                    replaceAll("\n","<br> </br>");


            tv_masstiming.setText(Html.fromHtml(sMasstimenew));


            // A value whose text is "null" in any letter case is shown as "-". org.json's
            // getString yields that text for a JSON null.
            if(!constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("spmass").equalsIgnoreCase("null")){
                tv_splmass.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("spmass"));
            }else{
                tv_splmass.setText("-");
            }

            if(!constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("festivaldays").equalsIgnoreCase("null")){
                tv_festival.setText(constantvalues.jsonArrayALLChurchs.getJSONObject(constantvalues.iPosition).getString("festivaldays"));
            }else{
                tv_festival.setText("-");
            }




        }catch (Exception ex){

        }
        return v;

    }

    /**
     * Builds one HTML string from every mass-time row whose "churchid" equals iChurch. Each row
     * appends "time  type  language" and a break to the text for its "serviceday". The non-empty
     * days are then joined Sunday through Saturday, each as a white heading over its yellow
     * entries. An exception during the scan makes the method return an empty string.
     */
    String collectMassTimeforselectedChurch(int iChurch, String sday){
        try {

            String sSunydaytxt = "";
            String sMondaytxt = "";
            String sTueydaytxt = "";
            String sWednsdaytxt = "";
            String sThersdaytxt = "";
            String sFridaytxt = "";
            String sSaturdaytxt = "";

            for (int i = 0; i < constantvalues.jsonArrayALLChurchsMassTime.length(); i++) {

                JSONObject jsonObjStore = constantvalues.jsonArrayALLChurchsMassTime.getJSONObject(i);
                if (iChurch == jsonObjStore.getInt("churchid")) {

                    String sDay = jsonObjStore.getString("serviceday");

                    // Matching is exact and case-sensitive, so a "serviceday" of "Sunday" or any
                    // other unlisted value matches no case and that row is dropped.
                    switch (sDay) {

                        case "sunday":

                            // Example: servicetime "18:30", typeofservice "Mass" and language
                            // "Tamil" append "06:30 PM  Mass  Tamil" and a break. The AM/PM marker
                            // follows the default locale.
                            sSunydaytxt =  sSunydaytxt +ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice") + "  "
                                    +  jsonObjStore.getString("language") + "<br> </br>";

                            break;

                        case "monday":

                            sMondaytxt = sMondaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice")+"  "
                                    +  jsonObjStore.getString("language")+"<br> </br>";

                            break;

                        case "tuesday":

                            sTueydaytxt = sTueydaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice")+ "  "
                                    +  jsonObjStore.getString("language")+"<br> </br>";
                            break;

                        case "wednesday":

                            sWednsdaytxt = sWednsdaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice")+"  "
                                    +  jsonObjStore.getString("language") + "<br> </br>";
                            break;

                        case "thursday":

                            sThersdaytxt = sThersdaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice") + "  "
                                    +  jsonObjStore.getString("language") + "<br> </br>";

                            break;

                        case "friday":

                            sFridaytxt = sFridaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice")+"  "
                                    +  jsonObjStore.getString("language") + "<br> </br>";
                            break;

                        case "saturday":



                            sSaturdaytxt = sSaturdaytxt + ampm_time(jsonObjStore.getString("servicetime")) + "  "
                                    + jsonObjStore.getString("typeofservice") + "  "
                                    +  jsonObjStore.getString("language") + "<br> </br>";

                            break;

                    }

                }

            }
            // A day is kept only when its text is longer than 10 characters. Every row adds at
            // least 14 characters (two double-space separators plus the 10-character break), so in
            // practice only days with no rows are dropped.
            if(sSunydaytxt.length()>10){
                // From here on the Sunday variable accumulates the whole result, starting with
                // Sunday's block or with an empty string.
                sSunydaytxt = getColoredSpanned("Sunday:","#ffffff") + "<br> </br>" +                                      getColoredSpanned(sSunydaytxt,"#fcd736") + "<br> </br>" ;

            }else {
                sSunydaytxt = "";
            }

            try{
                if(sMondaytxt.length()>10){
                    sSunydaytxt = sSunydaytxt + getColoredSpanned("Monday:","#ffffff") + "<br> </br>"+
                            getColoredSpanned(sMondaytxt,"#fcd736") + "<br> </br>" ;

                }

                if(sTueydaytxt.length()>10){
                    sSunydaytxt = sSunydaytxt + getColoredSpanned("Tuesday:","#ffffff") + "<br> </br>" +
                            getColoredSpanned(sTueydaytxt,"#fcd736") + "<br> </br>" ;
                }
                if(sWednsdaytxt.length()>10){
                    sSunydaytxt =  sSunydaytxt + getColoredSpanned("Wednesday:","#ffffff") + "<br> </br>" +
                            getColoredSpanned(sWednsdaytxt,"#fcd736") + "<br> </br>" ;

                }

                if(sThersdaytxt.length()>10){
                    sSunydaytxt = sSunydaytxt + getColoredSpanned("Thursday:","#ffffff") + "<br> </br>" +
                            getColoredSpanned(sThersdaytxt,"#fcd736") + "<br> </br>" ;
                }

                if(sFridaytxt.length()>10){
                    sSunydaytxt = sSunydaytxt + getColoredSpanned("Friday:","#ffffff") + "<br> </br>" +
                            getColoredSpanned(sFridaytxt,"#fcd736") + "<br> </br>" ;
                }

                if(sSaturdaytxt.length()>10){
                    // Saturday's block comes last, so it gets no trailing break.
                    sSunydaytxt = sSunydaytxt + getColoredSpanned("Saturday:","#ffffff") + "<br> </br>" +
                            getColoredSpanned(sSaturdaytxt,"#fcd736");
                }

            }catch (Exception ex){

            }







            return sSunydaytxt;
        }catch (Exception ex){

        }
        return "";
    }

    /**
     * Reads a 24-hour "HH:mm" time and rewrites it as "hh:mm" with an AM/PM marker, so "07:05"
     * becomes "07:05 AM" and "18:30" becomes "06:30 PM". DateFormat.parse(String) stops after the
     * pattern, so "18:30:00" also works. Text that does not start with a time returns an empty
     * string.
     */
    String ampm_time (String sTime){

        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm aa");
            Date date = null;
            try {
                // Despite the names, displayFormat does the parsing and parseFormat does the
                // output formatting.
                date = displayFormat.parse(sTime);
                return parseFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }catch (Exception ex){

        }
        return "";
    }

    /**
     * Html.fromHtml applies the tag later, so ("Monday:", "#ffffff") gives <font
     * color=#ffffff>Monday:</font>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return  input;
    }



}
