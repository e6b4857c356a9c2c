/*
 * Holds the app's shared state as public static fields: server endpoint URLs, preference key
 * names, current selections, cached JSON arrays and UI flags, which screens read and write in
 * place of passing values to each other. Alongside them are the helpers that talk to the server.
 * Form-encoded POSTs through Apache HttpClient read the reply with request. JSON event POSTs
 * through HttpURLConnection take their reply from processResponse. A multipart POST uploads a
 * prayer's audio file. Fetch methods leave the response stream in the static is and the text in
 * json. The upload methods take image data from the caller but take file names from the static
 * arrPath or arrPathString, so those must be set before the call.
 */
package my.catholic.church.rc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Static members are shared by the whole app, while GetDate, AddDate, SubDate, the Radio date
 * methods and several fetch methods are instance methods, so callers create an instance just to
 * reach them. The instance fields c and websitegetVersionCode belong to that instance.
 */
public class constantvalues {
    /**
     * Every URL built as website + "..." is joined once, when the class is initialised. Assigning
     * website later does not change them; the system property "website", set before that, does.
     */
    public static String website = System.getProperty("website", "https://admin.parish-portal.example/api/");

    public static String[][] ALLAnnouncements = null;

    public static ArrayList<String> Category = new ArrayList<>();
    public static ArrayList<String> CategoryId = new ArrayList<>();

    public static ArrayList<String> Title = new ArrayList<>();
    public static ArrayList<String> TitleId = new ArrayList<>();
    /**
     * Target of addChurchPost's form POST; the nine fields it sends are the only request body this
     * URL gets in the code shown.
     */
    public static String UrlGetAddChurch = website + "sendenquiry/";
    public static String UrlGetAllChurch = website + "getchurchlist";
    public static String UrlGetAllChurchAsTen = website + "getchurchlistnew/";
    public static String UrlGetAnnouncements = website + "getanouncement/1/";
    public static String UrlGetAnnouncementsAsTen = website + "getanouncementbylimit/1/";
    public static String UrlGetAnnouncementsDoamain = website + "getanouncement/";
    public static String UrlGetNewsLetter = website + "getnewsletter/";
    public static String UrlGetNewsLetterCount = website + "updatedownloadcount/";
    public static String UrlGetChurch = website + "getchurchbydiocesenew/";
    public static String UrlGetChurchAsTen = website + "getchurchbydioceselimitnew/";
    public static String UrlGetCountryChurchAsTen = website + "getchurchlistbycountrylimitnew/";
    public static String UrlGetCountryStateAsTen = website + "getchurchlistbystatelimitnew/";
    public static String UrlGetCountry = website + "getavailablecountries";
    public static String UrlGetDiaosease = website + "getdiocesebystate/";
    public static String UrlGetDislimer = website + "getpage/disclaimer";
    public static String UrlGetEnglishRadio = website + "getpage/englishradio";
    public static String UrlGetEnglishThirupali = website + "getpage/EnglishLiveServices";
    public static String UrlGetEventsDoamain = website + "getupcomingevents/";
    public static String UrlGetFileByLanguage = website + "getallfilesbylang";
    public static String UrlGetFileByLanguageBible = website + "getfilesbylanguage";
    public static String UrlGetHelp = website + "getpage/helpdesk";
    public static String UrlGetLanguages = website + "get_language";
    public static String UrlGetMannna = website + "/render/";
    public static String UrlGetMenus = website + "getmenus";
    public static String UrlGetSendPrayerRequest = website + "saveprayerrequest/";
    public static String UrlGetSendTestimonialRequest = website + "savetestimonials/";
    public static String UrlGetState = website + "getstatebycountry/";
    public static String UrlGetTamilRadio = website + "getpage/tamilradio";
    public static String UrlGetTamilThirupalai = website + "getpage/TamilLiveServices";
    public static String UrlGetTerms = website + "getpage/terms-and-conditions";
    public static String UrlGetTestimonialst = website + "gettestimony/";
    public static String UrlGetgetSermonsCategory = website + "getsermonscategory/";
    public static String UrlGetgetSermonsContent = website + "getallsermons/";
    public static String UrlGetgetSermonsContentByCategory = website + "getsermonsbtcategory/";
    /**
     * Fixed string keys, final unlike the URL fields, so every screen that stores or reads a value
     * under one of these names uses the same text.
     */
    public static final String ChurchName = "churchname";
    public static final String Domain = "domain";
    public static final String Fatherchurchid = "fatherchurchid";
    public static final String Fatherchurchname = "fatherchurchname";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String churchAdmin = "churchAdmin";
    public static final String churchDetails = "churchDetails";
    public static final String churchid = "churchid";
    public static final String churchmass = "churchmass";
    public static final String sCurrnetDate = "CurrnetDate";
    public static final String sCurrnetid = "Currnetid";
    public static final String sSelectedLang = "selectedLang";
    public static final String sSelectedLangText = "selectedLangText";
    public static Float sMediavolumeService = null;
    public static String websitegetRadio = website + "getradio";
    public static String websitegetRadioUrlMain = "";
    /**
     * A complete literal rather than website plus a path, so neither the website system property
     * nor any later assignment affects it.
     */
    public static String websitegetRadioTitle = "http://radio.stream-host.example/api/nowplaying";

    public static int iForPrayerEdit_Delete = 3;

    public static JSONArray jsonArray = null;

    public static String[] mOrginal;
    public static String[] mThumbIds;

    /**
     * A literal channel address that is not joined to website.
     */
    public static String sYoutube = "https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID";
    public static int iTotalScreenCount = 0, iForHomeScreen = 0;
    public static final String sCurrnetDateYoutubeBlink = "CurrnetDateYoutubeBlink";
    public static final String sCurrnetDateYoutubeBlinkData = "CurrnetDateYoutubeBlinkData";

    public static String iSelectedVideoId, iSelectedVideoTitle;
    public static int iSelectedPlayListId;
    public static String websiteYoutubeLive = website + "youtube_live1";
    public static String websitegetYoutubePlaylistone = website + "listplaylists";
    public static String websitegetYoutubePlaylistSongsAll = website + "youtube_playlist/";
    public static String websitegetYoutubeSubscribe = website + "youtube_playlist/";
    public static Intent myService;
    public static String websiteLiveTime = website + "getlivetiming";
    /**
     * The first entry is January, so the array is indexed by a zero-based month number; "March ",
     * "April ", "May " and "August " carry a trailing space, which matters to any caller that
     * compares or measures these strings.
     */
    public static String[] ss_MonthsFull = {"January", "February", "March ", "April ", "May ", "June", "July",
            "August ", "September", "October", "November", "December"};

    public static int iforTodaymanna = 0;
    /**
     * arrPath is read by the four event methods, where arrPath[i] gives the file name sent beside
     * image data i. arrPathString is the single image path that UpdatePrayerrequestAdmin and
     * updateAnnouncements test for null to decide whether any image is sent at all.
     */
    public static String[] arrPath = null;
    public static String arrPathString = null;

    public static boolean bAnnouncements = false;
    public static boolean bCancelUpdate = true;
    public static boolean bForCloseApplication = false;
    public static boolean bForFavSongs = false;
    public static boolean bForLogin = false;
    public static boolean bIsPushid = false;
    public static boolean bIsPushidLogin = false;
    /**
     * Written only by getJSONFromUrl: cleared at the start of each call and set when the request
     * fails with a host lookup error, so it reflects the latest call of that method only.
     */
    public static boolean bNetowkIssue = false;

    public static Document doc = null;

    /**
     * Path of this package's private data directory, written out in full; it is package-private,
     * unlike most fields here.
     */
    static String fileDirectory = "/data/data/my.catholic.church.rc/";
    public static String fileNameforFavoutite = "";

    public static Typeface fontlang = null;
    public static boolean forAnnouncemntAdd = false;
    public static String forSlectedTitle = "";

    public static String iForEventAudio = "";
    public static String iForEventContent = "";
    public static String iForEventDate = "";
    public static String iForEventId = "";
    public static String iForEventImage = "";
    public static String iForEventTitle = "";
    public static boolean iForYoutube = false;

    static int iForScreenCount = 0;

    static int iImageHeight = 0;

    public static int iPosition = 0;
    static int iScreenWidthOrginal = 0;
    static int iScreenheight = 0;
    static int iScreenheightOrginal = 0;
    public static int iSelectEventPosition = 0;
    public static int iSelectEventid = 0;
    public static int iSelectEventidPosition = 0;

    public static int iSelectdBible = 0;
    public static int iSelectedChapter = 0;

    public static String iSelectedChurchId = null;
    public static String iSelectedChurchName = null;
    public static String iSelectedCountryId = null;
    public static String iSelectedDioseaceId = null;
    public static int iSelectedId = 0;
    public static String iSelectedStateid = null;
    public static int iforTodayPrayer = 0;
    public static int iforWorship = 0;
    public static InputStream ipsStream = null;
    public static InputStream ipsStreamCopy = null;
    /**
     * Every fetch method stores the response stream here before reading it. A failed request
     * leaves is unchanged, so the read step then works on whatever stream an earlier call left, or
     * on null, which throws inside that step's catch.
     */
    static InputStream is = null;
    public static JSONObject jobj_forFav = null;
    /**
     * Text result of the fetch methods; each clears it to "" first, so a failure at any step
     * returns "" and not the previous reply.
     */
    static String json = "";

    public static JSONArray jsonArrayALLAnouncement = new JSONArray();
    public static JSONArray jsonArrayALLNewsletter = new JSONArray();
    public static JSONArray jsonArrayALLChurchs = new JSONArray();
    public static JSONArray jsonArrayALLChurchsMassTime = new JSONArray();
    public static JSONArray jsonArrayALLMemberList = null;
    public static JSONArray jsonArrayALLmaraiYurai = new JSONArray();
    public static JSONArray jsonArrayForImageSlideer = null;
    public static JSONArray jsonArrayYoutubePlayList = null;
    public static JSONArray jsonArrayYoutubePlayListALLSongs = null;
    public static JSONArray jsonArrayYoutubeLivetime = null;
    public static JSONArray jalivetime = null;


    public static boolean forsearchhrch = false;

    static JSONArray json_Menus = null;
    static JSONArray json_Menus_primary = null;
    static JSONArray json_Menus_sec = null;
    static JSONArray json_New_Bilbe = null;
    static JSONArray json_Old_Bilbe = null;
    static JSONArray json_SongAll = null;
    /**
     * Twenty-nine arrays numbered 1 to 29, all starting null.
     */
    static JSONArray json_SongAllFav1 = null, json_SongAllFav10 = null, json_SongAllFav11 = null,
            json_SongAllFav12 = null,
            json_SongAllFav13 = null,
            json_SongAllFav14 = null, json_SongAllFav15 = null, json_SongAllFav16 = null,
            json_SongAllFav17 = null,
            json_SongAllFav18 = null, json_SongAllFav19 = null, json_SongAllFav2 = null, json_SongAllFav20 = null,
            json_SongAllFav21 = null,
            json_SongAllFav22 = null, json_SongAllFav23 = null, json_SongAllFav24 = null, json_SongAllFav25 = null,
            json_SongAllFav26 = null,
            json_SongAllFav27 = null, json_SongAllFav28 = null, json_SongAllFav29 = null, json_SongAllFav3 = null,
            json_SongAllFav4 = null,
            json_SongAllFav5 = null, json_SongAllFav6 = null, json_SongAllFav7 = null, json_SongAllFav8 = null,
            json_SongAllFav9 = null;
    /**
     * Starts as an empty array rather than null, unlike most arrays here.
     */
    static JSONArray json_SongFav = new JSONArray();
    static JSONArray json_SongNames = null;
    static JSONArray json_Songs = null;
    static JSONArray json_Temp = null;
    static JSONArray json_Temp_church = null;
    static JSONArray json_Temp_church_masstime = null;
    static JSONArray json_Temp_diosese = null;
    static JSONArray json_Temp_state = null;
    static JSONArray json_ThiruAll = null;
    static JSONArray json_ThiruS = null;
    static JSONArray json_siluvai = null;
    public static Double latitude = null;
    public static Double longitude = null;

    public static String regPushId = null;

    /**
     * Written by GetDate, AddDate, SubDate, RadioGetDate and RadioDate. It is static while those
     * methods are instance methods, so the last call on any instance decides its value, in either
     * date format.
     */
    public static String sCurrentDated = "";
    /**
     * Formats the device's current time in the default time zone as a four-digit year, two-digit
     * month and two-digit day joined by hyphens, the same pattern AddDate and SubDate parse.
     */
    public String GetDate() {
        sCurrentDated = new SimpleDateFormat("yyyy-MM-dd").format(Calendar
                .getInstance().getTime());
        return sCurrentDated;
    }

    public static Boolean bAlreadyShowNews = false;

    public static String sCurrnetDateYoutubeLiveUrl = "live";
    static String sDateValue = "";
    static String sFileName = "";

    public static String sForLanguageChange = "01";

    static String sLnaguageSelectId = "1";

    static String sLnaguageSelectText = "Yes";

    public static String sMaraiyuraiContentTitle = "";
    public static String sMaraiyuraiContentTitleJson = "";

    public static String sMaraiyuraiListTitle = "";

    public static String sMaraiyuraiListTitleId = "";

    public static String sMaraiyuraiTitle = "";

    public static String sMaraiyuraiTitleId = "";

    public static String sPassword = "";

    public static String sRadioUrl = "";

    static String sSelectTitleSiluvai = null;

    public static int sSelectedBibleNo = 0;

    public static int iMediavolumeServiceProgress = 80;
    public static String sSelectedBible_alBook = "";

    public static String sSelectedBible_al_Chapter = "";

    public static String sSelectedEvent = "";

    public static String sSelectedLanguuage = "Tamil";

    /**
     * JSON held as text: an object whose "arr" array holds one object with a single "st" field.
     */
    public static String sTiruNool = "{\"arr\": [{\"st\":\"gioa Vw;ghL\" }]}";

    public static String sUserName = "";

    public static String sWelcomeImage = "";

    public static String sWelcomeText = "";

    public static String sWelcomeLanguage = "";
    public static String sCurrnetDateAsiakolkata = "";

    /**
     * A complete literal like the two event page URLs below, so the website system property does
     * not change it.
     */
    public static String websiteAddChurch = "https://admin.parish-portal.example/home/addchurch.html";

    public static String websiteDoamain = "";


    public static String websiteEventAdd = "https://admin.parish-portal.example/eventapp/addevent/";

    public static String websiteEventUpdate = "https://admin.parish-portal.example/eventapp/updateevent/";

    public static String websitegetAddEvent = website + "addeventpost";

    public static String websitegetAnnoun = website + "getupcomingannouncement/";

    public static String websitegetAnnounExit = website + "isannouncementexists";

    public static String websitegetAnnounUpdate = website + "updateannouncement";

    public static String websitegetBeliverList = website + "getbeliversdata";

    public static String websitegetDeleteAnnouncement = website + "deleteannouncement";

    public static String websitegetDeleteEvent = website + "deleteevent";

    public static String websitegetDeletePrayer = website + "deleteprayer";

    public static String websitegetIdOnly = website + "getlastprayerid/";
    public static String websitegetPassword = website + "gettestpassword";

    public static String websitegetPushGlobal = website + "getpushid/";

    public static String websitegetTodayPrayer = website + "getchurchmanna";
    public static String websitegetTodayPrayerAdmin = website + "getadminchurchmanna";

    public static String websitegetUpdateEvent = website + "updateeventpost";

    public static String websitegetUpdatePrayerStatus = website + "statusprayerrequest";

    public static String websitegetUpdateTestimoniStatus = website + "statustestimony";

    public static String websitegetget_AddprayerAdmin = website + "saveprayer";

    public static String websitegetget_AllEventsAdmin = website + "getupcomingevents/";

    public static String websitegetget_AllPrayerRequestList = website + "getprayerrequest/";

    public static String websitegetget_AllPrayerRequestListPublished = website + "getpublishprayerrequests/";

    public static String websitegetget_AllTestimonialsListPublished = website + "getpublishtestimonys//";

    public static String websitegetget_AllTestimonialsRequestList = website + "gettestimony/";

    public static String websitegetget_UpdateprayerAdmin = website + "updateprayer";

    public static String websitegetget_prayelist = website + "getprayers/";

    public static String websitegetgetprayercount = website + "getprayercount";

    /**
     * An instance field, unlike the static URLs: its initialiser runs at each construction, so it
     * joins the value website has at that moment, and an assignment to website does affect
     * instances created afterwards.
     */
    public String websitegetVersionCode = website + "/getdomainversions_1/";

    public static String sLiveContent = "";

    public static String websiteYottubePlaylist_webview = "https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID/playlists";
    public static ArrayList<YoutubePlayListResults> YPLR_results = new ArrayList<>();
    public static String sAdminPAgeWebview = "";

    /**
     * Sends a UTF-8 form POST to the prayer update URL with id, title, displayon, churchid,
     * content and an image pair. The image pair depends on the static arrPathString, not on
     * json_image: with a path set, imagedata is json_image's string under key "0"; without one,
     * both image fields are sent empty. The reply body comes from request. Any exception, such as
     * a null json_image or a missing "0" key while a path is set, returns "Unable to connect.".
     */
    public static String UpdatePrayerrequestAdmin(String sChurch, String sPrayerId, String sTitle, String sContent, String sDisplay, JSONObject json_image) {

        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(
                websitegetget_UpdateprayerAdmin);

        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<>(4);
            nameValuePairs.add(new BasicNameValuePair("id", sPrayerId));
            nameValuePairs.add(new BasicNameValuePair("title", sTitle));
            nameValuePairs.add(new BasicNameValuePair("displayon", sDisplay));
            nameValuePairs.add(new BasicNameValuePair("churchid", sChurch));
            nameValuePairs.add(new BasicNameValuePair("content", sContent));
            // With a path set, json_image must be non-null and hold key "0", or getString throws
            // and the method returns "Unable to connect.".
            if (arrPathString != null) {
                nameValuePairs.add(new BasicNameValuePair("imagedata", json_image
                        .getString("0")));

                // Keeps the text after the last slash: "/sdcard/pics/a.jpg" gives "a.jpg". A path
                // without a slash gives lastIndexOf -1, so the start index is 0 and the whole
                // string is sent.
                nameValuePairs.add(new BasicNameValuePair("imagename", arrPathString
                        .substring(arrPathString.toString().lastIndexOf("/") + 1,
                                arrPathString.length())));

            } else {
                nameValuePairs.add(new BasicNameValuePair("imagedata", ""));

                nameValuePairs.add(new BasicNameValuePair("imagename", ""));

            }

            // The form is encoded as UTF-8 so that non-ASCII titles and content reach the server
            // intact.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            // request appends "\n" after every line of the body, and returns "Error" when the body
            // cannot be read.
            return request(response);
        } catch (Exception e) {
            return "Unable to connect.";
        }

    }

    public static int iImagePosition = 0;
    public static Boolean bFirstTimeLoading = false;

    /**
     * Uploads the file at path sAudio as a multipart POST; the text fields are also copied into
     * request headers. An empty sAudio sends an empty file part; any other path that is not an
     * existing regular file sends nothing and returns "". A null
     * sAudio makes new File throw, which the outer catch turns into "Unable to connect.".
     */
    public static String addPrayerrequestAdminPost(String sChurch, String sTitle, String sContent, String sDisplay, byte[] array, String sAudio) {

        // Declared to hold the HTTP status. It stays 0 unless the request reaches getResponseCode.
        int serverResponseCode;

        serverResponseCode = 0;

        HttpURLConnection connection = null;

        DataOutputStream dataOutputStream;

        String lineEnd = "\r\n";

        String twoHyphens = "--";

        // The same boundary text must appear in the Content-Type header and in every delimiter
        // line of the body; the server splits the parts on it.
        String boundary = "*****";

        int bytesRead, bytesAvailable, bufferSize;

        byte[] buffer;

        // Caps each read and write chunk at 1 MiB, so a large file is streamed in pieces rather
        // than loaded whole.
        int maxBufferSize = 1024 * 1024;

        String responseFromServer = "";

        String urlString = websitegetget_AddprayerAdmin;

        try {
            String sourceFileUri = sAudio;

            File file = new File(sourceFileUri);
            String[] wordsss = (sAudio).split("/");
            String fileused = wordsss[wordsss.length - 1];

            // A prayer without audio (empty path) is posted too, with an empty file part, so that
            // the next steps (getlastprayerid, updateprayer) fill this new prayer, not the last one.
            if (!file.isFile() && !sAudio.isEmpty()) {

            } else {
                InputStream f = null;
                try {

                    // An empty path is not a file, so it gets a zero-byte stream, and the copy
                    // loop below then writes no file bytes.
                    f = file.isFile() ? new FileInputStream(file) : new java.io.ByteArrayInputStream(new byte[0]);

                    URL url = new URL(urlString);

                    connection = (HttpURLConnection) url.openConnection();

                    connection.setDoInput(true);

                    connection.setDoOutput(true);

                    connection.setUseCaches(false);

                    connection.setRequestMethod("POST");

                    // Every request property must be set before getOutputStream, because
                    // HttpURLConnection rejects property changes once the connection is open.
                    connection.setRequestProperty("Connection", "Keep-Alive");

                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");

                    connection.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);


                    // Title and content are user text and go through headerValue. churchid,
                    // displayon and the audio path are put into headers exactly as given.
                    connection.setRequestProperty("title",
                            headerValue(sTitle));

                    connection.setRequestProperty("churchid", sChurch);

                    connection.setRequestProperty("displayon",
                            sDisplay);

                    connection.setRequestProperty("content",
                            headerValue(sContent));
                    connection.setRequestProperty("audiofile",
                            sAudio);

                    // Opening the output stream connects. From here on the body is written as one
                    // file part, then the form fields, then the closing delimiter.
                    dataOutputStream = new DataOutputStream(connection.getOutputStream());

                    dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);

                    // The part's filename is the full sAudio path, not just its last segment, and
                    // is empty for a prayer without audio.
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"audiofile\";filename=\"" + sAudio + "\"" + lineEnd);

                    dataOutputStream.writeBytes(lineEnd);

                    // The loop sizes each chunk from available(), capped at maxBufferSize. For a
                    // 2,621,440-byte file the chunks are 1,048,576, 1,048,576 and 524,288 bytes.
                    // After that available() is 0, a read of 0 bytes returns 0, and the loop ends.
                    // An empty stream ends it at once.
                    bytesAvailable = f.available();

                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    buffer = new byte[bufferSize];

                    bytesRead = f.read(buffer, 0, bufferSize);

                    while (bytesRead > 0) {

                        dataOutputStream.write(buffer, 0, bufferSize);
                        bytesAvailable = f.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = f.read(buffer, 0, bufferSize);

                    }

                    // CRLF closes the file part's data before the fields that follow.
                    dataOutputStream.writeBytes(lineEnd);

                    List<NameValuePair> nameValuePairs = new ArrayList<>(4);


                    nameValuePairs.add(new BasicNameValuePair("churchid", sChurch));
                    nameValuePairs.add(new BasicNameValuePair("title", sTitle));
                    nameValuePairs.add(new BasicNameValuePair("displayon", sDisplay));
                    nameValuePairs.add(new BasicNameValuePair("content", sContent));


                    // The fields go into the body as the list's text form, such as "[churchid=5,
                    // title=Hope, displayon=1, content=Text]", straight after the file part and
                    // with no part header of their own. The same values also travel in the request
                    // headers set above.
                    dataOutputStream.writeBytes(nameValuePairs.toString());

                    dataOutputStream.writeBytes(lineEnd);

                    // The final delimiter is the boundary with "--" on both sides, which ends the
                    // multipart body.
                    dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    f.close();
                    dataOutputStream.flush();
                    dataOutputStream.close();

                    // getResponseCode sends the request and waits for the status line; the body
                    // has to be complete and the stream closed before this.
                    serverResponseCode = connection.getResponseCode();
                    String serverResponseMessage = connection.getResponseMessage();
                    String sResponse = "";
                    // Only status 200 reads the body. Any other status leaves responseFromServer
                    // as "", and that is what the method returns.
                    if (serverResponseCode == 200) {

                        try {
                            StringBuilder sb = new StringBuilder();

                            BufferedReader rd = new BufferedReader(new InputStreamReader(
                                    connection.getInputStream()));

                            while ((sResponse = rd.readLine()) != null) {
                                sb.append(sResponse);
                            }
                            responseFromServer = sb.toString();
                        } catch (Exception e) {
                            Log.i("msg", "eeeeeeeeeeeee: " + e);
                        }

                    }

                    Log.i("msg", "Server Response is11t1: " + serverResponseMessage + ": " + serverResponseCode + "   " + sResponse);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.i("msg", "Server Response is: File Not Found");

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.i("msg", "Server Response is: URL Not Found");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("msg", "Server Response is: Cannot Not Found");
                } finally {
                    if (f != null) {
                        try {
                            f.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                return responseFromServer;
            }
        } catch (Exception e) {
            return "Unable to connect.";
        }

        // Reached only when sAudio is non-empty and does not name an existing regular file, so no
        // request is made.
        return "";
    }

    // Header values must be single-line printable ASCII; any other text is sent percent-encoded.
    private static String headerValue(String value) throws UnsupportedEncodingException {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A single control character other than tab, or any character from DEL upward, makes
            // the whole value percent-encoded. "Pray for peace" is returned as it is, while "Día"
            // becomes "D%C3%ADa". A value with a line break is encoded too, and its spaces become
            // "+". A null value throws at length().
            if ((c < ' ' && c != '\t') || c >= '\u007f') {
                return URLEncoder.encode(value, "UTF-8");
            }
        }
        return value;
    }

    public static Boolean bplaybuttonClick = false;

    public static Boolean bplaybuttonFirstclick = false;

    public static String todaymannafromtitleSong = "";
    public static String websiteYottubeUrlFromServer = "";
    public static String websitethirupaliFromserverUrlTamil = "";
    public static String websitethirupaliFromserverUrlEnglish = "";

    /**
     * POSTs an empty body to url and returns the reply decoded as ISO-8859-1, with lines joined
     * and no separator, so the reply's line breaks disappear. Unlike the other fetch methods it
     * also records host lookup failures in bNetowkIssue, which lets a caller tell that case apart
     * from other failures. Every failure returns "".
     */
    public String getJSONFromUrl(String url) {

        json = "";
        bNetowkIssue = false;

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);

            HttpResponse httpReponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpReponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 0 " + e.toString());
        } catch (ClientProtocolException e) {
            Log.e("Buffer Error", "Error converting result 1 " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Buffer Error", "Error converting result 2 " + e.toString());
            // UnknownHostException is a subclass of IOException and is recognised here by its name
            // in the exception text; other IOExceptions leave the flag false.
            if (e.toString().contains("UnknownHostException")) {
                bNetowkIssue = true;
            }
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 2 " + e.toString());
        }

        // read the response body into a string
        try {

            // ISO-8859-1 maps each byte to one char, so multi-byte UTF-8 text arrives as several
            // Latin-1 characters; getJSONFromUrlUTF decodes such replies correctly. The reader
            // buffer is 8 chars.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Reached only after the whole body is read; a failure in the loop skips it and leaves
            // json as "".
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        // return JSON String
        return json;

    }

    /**
     * The same request and decoding as getJSONFromUrl, plus a fixed Authorization header. It never
     * touches bNetowkIssue, so that flag keeps whatever getJSONFromUrl last set.
     */
    public String getJSONFromUrlNew(String url) {

        json = "";

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);

            httpPost.setHeader("Authorization",
                    "Basic " + "UTF-8");
            HttpResponse httpReponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpReponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 0 " + e.toString());
        } catch (ClientProtocolException e) {
            Log.e("Buffer Error", "Error converting result 1 " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 2 " + e.toString());
        }

        // read the response body into a string
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        // return JSON String
        return json;

    }

    /**
     * Decodes the body as UTF-8. Like getJSONFromUrl it clears json first, so when the request or
     * the read fails it returns "".
     */
    public String getJSONFromUrlUTF(String url) {
        json = "";
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            HttpResponse httpReponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpReponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return json;

    }

    /**
     * Sends a church enquiry as a UTF-8 form POST with nine fields. Some keys differ from the
     * parameter names: sEmail goes as "mail" and sQuestion as "message". It returns the body read
     * by request, or "" when an IOException occurs. FileNotFoundException and
     * MalformedURLException are IOException subclasses, caught first only to log different text.
     * Other exception types are not caught here.
     */
    public static String addChurchPost(String sName, String sMobile,
                                       String sEmail, String sParish, String sDistrict, String sState,
                                       String sCountry, String sQuestion, String ChurchName) {
        // Create a new HttpClient and Post Header
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(UrlGetAddChurch);

        String responseBody = "";
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<>(9);
            nameValuePairs.add(new BasicNameValuePair("name", sName));
            nameValuePairs.add(new BasicNameValuePair("mobile", sMobile));
            nameValuePairs.add(new BasicNameValuePair("mail", sEmail));
            nameValuePairs.add(new BasicNameValuePair("parish", sParish));
            nameValuePairs.add(new BasicNameValuePair("district", sDistrict));
            nameValuePairs.add(new BasicNameValuePair("state", sState));
            nameValuePairs.add(new BasicNameValuePair("country", sCountry));
            nameValuePairs.add(new BasicNameValuePair("message", sQuestion));
            nameValuePairs.add(new BasicNameValuePair("churchname", ChurchName));


            Log.i("msg", "Server Response is:kkk  " + nameValuePairs.toString());
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));


            HttpResponse response = httpclient.execute(httppost);
            Log.i("msg", "Server Response is:kkk  res 12 " + response);
            responseBody = request(response);
            Log.i("msg", "Server Response is:kkk  res " + responseBody);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("msg", "Server Response is:kkk  File Not Found");

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.i("msg", "Server Response is: kkkURL Not Found");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("msg", "Server Response is:kkk Cannot Not Found");
        }

        return responseBody;
    }

    /**
     * Decodes the body with the platform's default charset and keeps line breaks, so a non-empty
     * result always ends in "\n". That differs from the fetch methods, which join lines with no
     * separator. Any read failure returns the literal "Error" and not an empty string, so callers
     * can tell the two apart.
     */
    public static String request(HttpResponse response) {
        String result = "";
        try {
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in));
            StringBuilder str = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        } catch (Exception ex) {
            result = "Error";
        }
        return result;
    }

    /**
     * Works like UpdatePrayerrequestAdmin but posts to the announcement update URL. The image
     * fields are named imgname and imgdata here, not imagename and imagedata. They are filled from
     * arrPathString and json_image's "0" entry only when arrPathString is set. Any exception
     * returns "Unable to connect.".
     */
    public static String updateAnnouncements(String sTitle, String sAnn,
                                             String sContent, String sAnnouncementID, String sChurchId,
                                             JSONObject json_image) {

        try {// Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    websitegetAnnounUpdate);

            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<>(4);
            nameValuePairs.add(new BasicNameValuePair("title", sTitle));
            nameValuePairs.add(new BasicNameValuePair("announcementon", sAnn));
            nameValuePairs.add(new BasicNameValuePair("id", sAnnouncementID));
            nameValuePairs.add(new BasicNameValuePair("content", sContent));
            nameValuePairs.add(new BasicNameValuePair("churchid", sChurchId));

            if (arrPathString != null) {

                // Takes the text after the last slash, as in the prayer update: "/x/y/b.png" gives
                // "b.png".
                nameValuePairs.add(new BasicNameValuePair("imgname", arrPathString
                        .substring(arrPathString.toString().lastIndexOf("/") + 1,
                                arrPathString.length())));

                nameValuePairs.add(new BasicNameValuePair("imgdata", json_image
                        .getString("0")));

            } else {
                nameValuePairs.add(new BasicNameValuePair("imgname", ""));

                nameValuePairs.add(new BasicNameValuePair("imgdata", ""));

            }


            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            String res = request(response);
            Log.i("dddd-----", "3333 " + nameValuePairs.toString());
            Log.i("dddd-----", "wrr 123 result " + res);
            return res;
        } catch (Exception e) {
            return "Unable to connect.";
        }

    }

    /**
     * Reverses the order of the first three hyphen-separated parts, so a "dd-MM-yyyy" string of
     * ten characters comes back as "yyyy-MM-dd", and the reverse. Text containing "select", or of
     * nine characters or fewer, returns null. A longer string with fewer than two hyphens throws
     * ArrayIndexOutOfBoundsException, and parts after the third are dropped.
     */
    public static String PHPFormatDate(String sDate) {

        if (!sDate.contains("select") && sDate.length() > 9) {
            String[] datewords = (sDate).split("-");
            return datewords[2] + "-" + datewords[1] + "-" + datewords[0];

        } else {
            return null;
        }
    }

    /**
     * Deletes the app's cache directory with everything in it, including the directory itself, and
     * ignores any failure; the boolean from deleteDir is discarded.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. The first
     * child that fails stops the walk and returns false, leaving its later siblings and all its
     * ancestors in place. A null path, or one that is neither a directory nor a file, returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * POSTs a JSON object to the event update URL and returns processResponse's result, or "" if
     * any step throws, including a JSONException for a missing image key. eve_date carries
     * sContent and eve_content carries sDesc. imageid passes sOldFileName through unchanged.
     */
    public static String getEditEventNew(String sEventId, String sChurchId, String sTitle,
                                         String sContent,
                                         String sDesc,
                                         JSONObject json_image,
                                         String sOldFileName) {
        String sStr = "";
        try {
            URL url = new URL(websitegetUpdateEvent);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("eventid", sEventId);
            jsonParam.put("churchid", sChurchId);
            // userid is sent with the same value as churchid.
            jsonParam.put("userid", sChurchId);
            jsonParam.put("eve_tit", sTitle);
            jsonParam.put("eve_date", sContent);
            jsonParam.put("eve_content", sDesc.toString());
            jsonParam.put("imageid", sOldFileName);


            // json_image must hold keys "0" up to its length minus one. An entry longer than 10
            // characters counts as image data and is paired with the file name from arrPath[i]; a
            // shorter one, such as "", sends empty photonameN and filesN. With {"0": long data,
            // "1": ""}, photoname0 is the last segment of arrPath[0] and files0 the data, while
            // photoname1 and files1 are empty.
            for (int i = 0; i < json_image.length(); i++) {
                if (json_image.get(i + "").toString().length() > 10) {
                    jsonParam.put("photoname" + i, arrPath[i].substring(arrPath[i].toString().lastIndexOf("/") + 1,
                            arrPath[i].length()));

                    jsonParam.put("files" + i, json_image.get(i + ""));
                } else {
                    jsonParam.put("photoname" + i, "");
                    jsonParam.put("files" + i, "");
                }
            }

            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            // The text is encoded as UTF-8, as the Content-Type declares. The *Test variants
            // write through a UTF-8 Writer as well.
            os.write(jsonParam.toString().getBytes("UTF-8"));

            os.flush();
            os.close();

            sStr = processResponse(urlConnection, sStr);
            urlConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sStr;
    }

    /**
     * The create counterpart of getEditEventNew: the same fields without eventid and imageid,
     * posted to the add-event URL, with the same image rule. It returns processResponse's result,
     * or "" when an exception is thrown.
     */
    public static String getAddEventNew(String sChurchId, String sTitle,
                                        String sContent,
                                        String sDesc, JSONObject json_image) {
        String sStr = "";
        try {
            URL url = new URL(websitegetAddEvent);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("churchid", sChurchId);
            jsonParam.put("userid", sChurchId);
            jsonParam.put("eve_tit", sTitle);
            jsonParam.put("eve_date", sContent);
            jsonParam.put("eve_content", sDesc.toString());


            // The same image rule as getEditEventNew: index i needs key i in json_image, and
            // arrPath[i] wherever that entry holds more than 10 characters.
            for (int i = 0; i < json_image.length(); i++) {

                if (json_image.get(i + "").toString().length() > 10) {
                    jsonParam.put("photoname" + i, arrPath[i].substring(arrPath[i].toString().lastIndexOf("/") + 1,
                            arrPath[i].length()));
                    jsonParam.put("files" + i, json_image.get(i + ""));
                } else {
                    jsonParam.put("photoname" + i, "");
                    jsonParam.put("files" + i, "");
                }
            }
            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());

            os.writeBytes(URLEncoder.encode(jsonParam.toString(), "UTF-8"));
            os.write(jsonParam.toString().getBytes("UTF-8"));
            os.flush();
            os.close();

            sStr = processResponse(urlConnection, sStr);
            urlConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sStr;
    }

    // returns the last line of the response, or sStr if there is none
    private static String processResponse(HttpURLConnection urlConnection, String sStr) {
        try {
            // HttpURLConnection's getInputStream throws for status codes of 400 and above, and the
            // catch logs that, so the caller's sStr comes back unchanged.
            DataInputStream in = new DataInputStream(urlConnection.getInputStream());
            String line;
            while ((line = in.readLine()) != null) {
                sStr = line;
            }
            in.close();
        } catch (Exception e) {
            Log.e("Debug", "error: " + e.getMessage(), e);
        }
        return sStr;
    }

    /**
     * The same JSON as getAddEventNew, written once through a UTF-8 writer. It reads the whole
     * reply itself, ending each line with "\n". An empty reply gives null, not "", and any
     * exception leaves "". Otherwise the result is chosen as described for getEditEventNewTest.
     */
    public static String getAddEventNewTest(String sChurchId, String sTitle,
                                            String sContent,
                                            String sDesc, JSONObject json_image) {
        String sStr = "";
        try {
            URL url = new URL(websitegetAddEvent);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);


            JSONObject jsonParam = new JSONObject();

            jsonParam.put("churchid", sChurchId);
            jsonParam.put("userid", sChurchId);
            jsonParam.put("eve_tit", sTitle);
            jsonParam.put("eve_date", sContent);
            jsonParam.put("eve_content", sDesc.toString());


            for (int i = 0; i < json_image.length(); i++) {
                if (json_image.get(i + "").toString().length() > 10) {
                    jsonParam.put("photoname" + i, arrPath[i].substring(arrPath[i].toString().lastIndexOf("/") + 1,
                            arrPath[i].length()));
                    jsonParam.put("files" + i, json_image.get(i + ""));
                } else {
                    jsonParam.put("photoname" + i, "");
                    jsonParam.put("files" + i, "");
                }
            }

            Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
            writer.write(jsonParam.toString());
            writer.close();


            InputStream inputStream;

            inputStream = urlConnection.getInputStream();

            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }

            // An empty body returns null, so callers must handle null here as well as "".
            if (buffer.length() == 0) {
                return null;
            }
            sStr = processResponse(urlConnection, buffer.toString());
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sStr;
    }

    /**
     * Update counterpart of getAddEventNewTest. It passes the body read here to processResponse,
     * so it returns that body unless processResponse still reads further lines, in which case the
     * last of those is returned.
     */
    public static String getEditEventNewTest(String sEventId, String sChurchId, String sTitle,
                                             String sContent,
                                             String sDesc,
                                             JSONObject json_image,
                                             String sOldFileName) {
        String sStr = "";
        try {
            URL url = new URL(websitegetUpdateEvent);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            JSONObject jsonParam = new JSONObject();

            jsonParam.put("eventid", sEventId);
            jsonParam.put("churchid", sChurchId);
            jsonParam.put("userid", sChurchId);
            jsonParam.put("eve_tit", sTitle);
            jsonParam.put("eve_date", sContent);
            jsonParam.put("eve_content", sDesc.toString());
            jsonParam.put("imageid", sOldFileName);


            // Same image rule as the other event methods; arrPath must cover every index whose
            // entry holds more than 10 characters.
            for (int i = 0; i < json_image.length(); i++) {
                if (json_image.get(i + "").toString().length() > 10) {
                    jsonParam.put("photoname" + i, arrPath[i].substring(arrPath[i].toString().lastIndexOf("/") + 1,
                            arrPath[i].length()));

                    jsonParam.put("files" + i, json_image.get(i + ""));
                } else {
                    jsonParam.put("photoname" + i, "");
                    jsonParam.put("files" + i, "");
                }
            }
            Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
            writer.write(jsonParam.toString());
            writer.close();

            InputStream inputStream;
            inputStream = urlConnection.getInputStream();

            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");
            }

            if (buffer.length() == 0) {
                return null;
            }
            sStr = processResponse(urlConnection, buffer.toString());
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sStr;
    }

    /**
     * Parses sDate as yyyy-MM-dd, adds one day, and returns that date while also storing it in
     * sCurrentDated. The calendar carries over, so the last day of a month gives the first of the
     * next, and the last day of the year gives the first day of the new year. If parsing fails, c
     * still holds the current time, so the result is tomorrow.
     */
    public String AddDate(String sDate) {

        final String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DATE, 1);
        sdf = new SimpleDateFormat(DATE_FORMAT);
        sCurrentDated = sdf.format(c.getTime());
        return sdf.format(c.getTime());
    }

    /**
     * Returns the day before sDate, in yyyy-MM-dd form. Unlike AddDate the subtraction sits inside
     * the try, so on a parse failure nothing is subtracted: it returns today's date and leaves
     * sCurrentDated unchanged.
     */
    public String SubDate(String sDate) {

        final String DATE_FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT);

        c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(sDate));
            c.add(Calendar.DATE, -1);
            sCurrentDated = sdf2.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf2.format(c.getTime());
    }

    /**
     * Scratch calendar shared by AddDate, SubDate and RadioDate. Each of them replaces it with a
     * fresh instance before use, so no value carries over between calls.
     */
    Calendar c;


    /**
     * Today's date as six digits with no separators: two-digit day, month and year. It also
     * overwrites sCurrentDated.
     */
    public String RadioGetDate() {
        sCurrentDated = new SimpleDateFormat("ddMMyy").format(Calendar
                .getInstance().getTime());
        return sCurrentDated;
    }

    /**
     * Yesterday in ddMMyy form. Formatting today and parsing it back sets the time to midnight
     * before one day is subtracted, and a two-digit year is read by SimpleDateFormat within the
     * century around the current date. The result is also stored in sCurrentDated.
     */
    public String RadioDate() {

        final String DATE_FORMAT = "ddMMyy";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(RadioGetDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);
        sdf = new SimpleDateFormat(DATE_FORMAT);
        sCurrentDated = sdf.format(c.getTime());
        return sdf.format(c.getTime());
    }

    /**
     * Makes two GET requests to address. The first stores its response stream in the static is
     * without reading it. The second has its Host header set to "localhost", and its body, read by
     * request, is returned. Any exception is ignored and leaves the result "".
     */
    public static String getTiitle(String address) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(address);
        request.addHeader("Host", "localhost");

        String responseText = "";

        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpGet httpGet = new HttpGet(address);

            HttpResponse httpReponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpReponse.getEntity();
            is = httpEntity.getContent();

            HttpResponse response = client.execute(request);
            responseText = request(response);
        } catch (Exception e) {
        }

        return responseText;
    }

    /**
     * Static ISO-8859-1 fetch. It clears json first, so a failed request returns "".
     */
    public static String getJSONFromUrlYou(String url) {

        // Because json is static, this static method and the instance fetch methods all write the
        // same field; the returned value is the one to use.
        json = "";
        // Making HTTP request

        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Lines are joined with no separator, so the reply's line breaks are not kept.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return json;

    }

    /**
     * Same behaviour as getJSONFromUrlYou, including returning "" when the request fails.
     */
    public static String getJSONFromUrlallSongs(String url) {

        json = "";
        // Making HTTP request

        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return json;

    }

    /**
     * POSTs an empty body to a fixed subscriptions endpoint, with the same fixed Authorization
     * header as getJSONFromUrlNew. The reply is read as ISO-8859-1 with lines joined. Any failure
     * returns "", as in the other fetch methods.
     */
    public String getJSONFromPostSubscribe(String url) {

        json = "";

        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();

            // The target is this literal address; the url argument is not passed to the request.
            HttpPost httpPost = new HttpPost("https://www.googleapis.com/youtube/v3/subscriptions");

            httpPost.setHeader("Authorization",
                    "Basic " + "UTF-8");
            HttpResponse httpReponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpReponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 0 " + e.toString());
        } catch (ClientProtocolException e) {
            Log.e("Buffer Error", "Error converting result 1 " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Buffer Error", "Error converting result 2 " + e.toString());
        }



        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        return json;

    }
}
