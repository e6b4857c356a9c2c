/*
 * Lists song groups read from the local file songsmenus.json, with a "Favourite Songs" entry
 * first, and downloads any group file that is not yet stored. Selecting a group either downloads
 * its file or, when the file exists, replaces the main frame with a fragment that lists that
 * group's songs; selecting the favourites row loads up to six group files into static arrays and
 * then opens the favourites fragment. Data moves through static constantvalues fields
 * (json_SongNames, json_Songs, json_SongAllFav1 to 6) that are shared with other screens. All
 * AsyncTasks share the single prodialog, and the Bundle and jobj fields are reused across clicks
 * and downloads.
 */
package my.catholic.church.rc;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySongList extends Fragment implements View.OnClickListener {
    private ListView listView;
    private ArrayAdapter<String> stringArrayAdapter;
    private ArrayList<String> stringArrayList;
    View view;
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    /**
     * One dialog is shared by the download, save and favourites tasks, each of which shows it only
     * if it is not already showing and dismisses it when done.
     */
    public ProgressDialog prodialog = null;
    /**
     * Reused for every navigation, so each new fragment receives this same Bundle with its keys
     * overwritten.
     */
    Bundle bundle = new Bundle();
    Fragment detail;
    FragmentManager fragmentManager;
    Typeface fontlang;
    /**
     * Overwritten by both downloadAllSongs and the click handler; it always holds the group most
     * recently looked at.
     */
    JSONObject jobj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames, container, false);
        AppCompatActivity app_compact = (AppCompatActivity) getActivity();
        app_compact.getSupportActionBar().setTitle(getArguments().getString("title"));

        // Any exception in this block, including one from the log line below, a missing
        // songsmenus.json or malformed JSON, stops the remaining setup, and the layout is returned
        // without a filled list.
        try {
            Log.e("ee Download", "qqq  sssssssssss list act t " + constantvalues.json_SongFav.length());
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(true);
            // The dialog is only built here; dismissing it before it has been shown has no effect.
            prodialog.dismiss();

            listView = (ListView) view.findViewById(R.id.listView);

            // Stored statically because downloadAllSongs, the click handler and READFileFav all
            // index into this array.
            constantvalues.json_SongNames = new JSONArray(obj_fileOperation.ReadFile("songsmenus.json"));

            // Only id "1" selects Tamil with the bamini font; every other id gets English with
            // trebucbd.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
            } else {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
            }
            stringArrayList = new ArrayList<String>();
            // Row 0 is favourites and group i is shown as number i + 2, so the first group in the
            // file appears as "2. " plus its groupheading.
            stringArrayList.add("1. Favourite Songs");
            for (int i = 0; i < constantvalues.json_SongNames.length(); i++) {
                stringArrayList.add(((i + 2) + ". " + constantvalues.json_SongNames.getJSONObject(i).getString("groupheading")));
            }
            stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);
            listView.setAdapter(stringArrayAdapter);
            // Cleared here and set to true by READFileFav once the favourite arrays are loaded.
            constantvalues.bForFavSongs = false;
            // Runs once per view creation and starts a background download for each group file not
            // yet stored.
            downloadAllSongs();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view,
                                                                        int position, long id) {
                                                    try {

                                                        if (position != 0) {
                                                            // List position p maps back to group p - 1 because
                                                            // row 0 is the favourites row; for example, position
                                                            // 1 is group index 0.
                                                            jobj = constantvalues.json_SongNames.getJSONObject(position - 1);
                                                            if (!obj_fileOperation.checkFileExit(jobj.getString("filename"))) {
                                                                // When the file is missing, this tap only downloads
                                                                // and saves it; opening the group needs another tap
                                                                // after the save finishes.
                                                                new WebServiceGetFileDownload(getActivity(), jobj.getString("filename")).execute();

                                                            } else {
                                                                detail = new ActivityListAllSongs_test();
                                                                bundle.putString("title", jobj.getString("groupheading"));
                                                                bundle.putString("filename", jobj.getString("filename"));
                                                                detail.setArguments(bundle);
                                                                fragmentManager = getFragmentManager();
                                                                // Replaces whatever fragment is in main_frame,
                                                                // passing the group's heading as title and its file
                                                                // name.
                                                                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                                                            }
                                                        } else {
                                                            // Position 0 loads the favourite groups in the
                                                            // background; navigation happens in
                                                            // READFileFav.onPostExecute.
                                                            new READFileFav().execute();
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                }
                                            }
            );
        } catch (Exception e) {

        }
        return view;
    }


    /**
     * Each missing file gets its own task; tasks started with execute() run one after another on
     * the shared serial executor rather than in parallel.
     */
    void downloadAllSongs() {
        try {
            for (int i = 0; i < constantvalues.json_SongNames.length(); i++) {
                jobj = constantvalues.json_SongNames.getJSONObject(i);
                if (!obj_fileOperation.checkFileExit(jobj.getString("filename"))) {
                    new WebServiceGetFileDownload(getActivity(), jobj.getString("filename")).execute();
                }
            }
        } catch (Exception e) {

        }
    }


    void getFileDownload(String sActionMethod, String sFileName) {
        try {
            String surlpath = sActionMethod + sFileName;
            String jsonStr = obj.getJSONFromUrl(surlpath);
            // Wrapping in brackets turns the reply into an array, so a single object "{...}"
            // parses as a one-element array "[{...}]".
            jsonStr = "[" + jsonStr + "]";
            // Assigned only when parsing succeeds; on any failure the exception is swallowed and
            // json_Songs keeps its previous value.
            constantvalues.json_Songs = new JSONArray(jsonStr);
        } catch (Exception e) {

        }
    }

    //SaveFile
    public class SaveFile extends AsyncTask<String, String, JSONObject> {
        private Context context;
        private JSONArray ja_datas;
        private String filename;

        public SaveFile(JSONArray ja_datas, String filename) {
            this.ja_datas = ja_datas;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            // The isShowing check keeps several tasks sharing the dialog from showing it twice.
            if (!prodialog.isShowing()) {
                prodialog.show();
            }

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                // savefile logs and swallows its own exceptions, so this catch is reached only by
                // errors outside createFiles.
                savefile(ja_datas, filename);
            } catch (Exception ex) {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            } catch (Exception ex) {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
            }
        }
    }

    /**
     * Writes the array to local storage under the given name via FileOperations.createFiles,
     * logging any error instead of rethrowing.
     */
    void savefile(JSONArray json_Songs, String filename) {
        try {
            obj_fileOperation.createFiles(json_Songs, filename);
        } catch (Exception e) {
            Log.e("eee", "Error " + "ssss save " + filename + "  " + e);
        }
    }


    public class WebServiceGetFileDownload extends AsyncTask<String, String, JSONObject> {
        private String filename;
        private JSONArray songs;
        private Context context;

        public WebServiceGetFileDownload(Context context, String filename) {
            this.filename = filename;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Changes the shared dialog's text, replacing whatever message another task set.
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                JSONArray previous = constantvalues.json_Songs;
                // The URL is UrlGetFileByLanguage, "/", the language id, "/" and the file name;
                // with id "1" and file "a.json" it ends in "/1/a.json".
                getFileDownload(constantvalues.UrlGetFileByLanguage + "/" + constantvalues.sLnaguageSelectId + "/", filename);
                // A reference comparison: getFileDownload assigns a new array only on success, so
                // an unchanged reference means this download failed and songs stays null.
                if (constantvalues.json_Songs != previous) {
                    songs = constantvalues.json_Songs;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                // Dismissed even if other downloads are still queued; the next task's onPreExecute
                // shows it again.
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }
                // This task's own result, taken in doInBackground before the next download
                // overwrites the static json_Songs.
                if (songs != null && songs.length() > 0) {
                    // Empty or failed downloads are not saved, so the file stays missing and a
                    // later tap or view creation tries the download again.
                    new SaveFile(songs, filename).execute();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: all children first, then the directory itself. The first child that
     * cannot be deleted stops the walk and returns false; null or a path that is neither file nor
     * directory also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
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

    public class READFileFav extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            prodialog.setMessage("Updating Songs");
            if (!prodialog.isShowing()) {
                prodialog.show();
            }

        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // All six arrays are reset first, so a slot whose read fails ends up empty rather than
            // keeping songs from an earlier run.
            constantvalues.json_SongAllFav1 = new JSONArray();
            constantvalues.json_SongAllFav2 = new JSONArray();
            constantvalues.json_SongAllFav3 = new JSONArray();
            constantvalues.json_SongAllFav4 = new JSONArray();
            constantvalues.json_SongAllFav5 = new JSONArray();
            constantvalues.json_SongAllFav6 = new JSONArray();
            // Exactly six groups are read. If songsmenus.json has fewer entries or a group file
            // cannot be read, that slot stays empty and the remaining groups are still read.
            for (int i = 0; i < 6; i++) {
                try {
                    Log.d("kkk ", "kkkk equal 0000  " + i);
                    // Slot i + 1 is filled from group index i in json_SongNames, so the first six
                    // groups of songsmenus.json fill slots 1 to 6.
                    switch (i + 1) {
                        case 1:
                            constantvalues.json_SongAllFav1 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                        case 2:
                            constantvalues.json_SongAllFav2 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                        case 3:
                            constantvalues.json_SongAllFav3 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                        case 4:
                            constantvalues.json_SongAllFav4 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                        case 5:
                            constantvalues.json_SongAllFav5 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                        case 6:
                            constantvalues.json_SongAllFav6 = new JSONArray(obj_fileOperation.ReadFile(constantvalues.json_SongNames.getJSONObject(i + 0).getString("filename")));
                            break;
                    }
                } catch (Exception ex) {
                    Log.e("ee Download", "ccc1E Error " + "kkkk equal 0000" + ex);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            try {
                if (prodialog.isShowing()) {
                    prodialog.dismiss();
                }

                // Every song in every slot gets "starval" set to false; an element that is not a
                // JSON object throws, and the outer catch then skips the navigation below.
                for (int i = 0; i < constantvalues.json_SongAllFav1.length(); i++) {
                    constantvalues.json_SongAllFav1.getJSONObject(i).put("starval", false);
                }
                for (int i = 0; i < constantvalues.json_SongAllFav2.length(); i++) {
                    constantvalues.json_SongAllFav2.getJSONObject(i).put("starval", false);
                }
                for (int i = 0; i < constantvalues.json_SongAllFav3.length(); i++) {
                    constantvalues.json_SongAllFav3.getJSONObject(i).put("starval", false);
                }
                for (int i = 0; i < constantvalues.json_SongAllFav4.length(); i++) {
                    constantvalues.json_SongAllFav4.getJSONObject(i).put("starval", false);
                }
                for (int i = 0; i < constantvalues.json_SongAllFav5.length(); i++) {
                    constantvalues.json_SongAllFav5.getJSONObject(i).put("starval", false);
                }
                for (int i = 0; i < constantvalues.json_SongAllFav6.length(); i++) {
                    constantvalues.json_SongAllFav6.getJSONObject(i).put("starval", false);
                }
                // Set before the favourites fragment is created so that screen sees the flag
                // already true.
                constantvalues.bForFavSongs = true;
                Log.e("ee Download", "qqq  sssssssssss list " + constantvalues.json_SongFav.length());

                detail = new ActivityListAllSongs_fav();
                bundle.putString("title", "Favourite Songs");
                // The file name is sForLanguageChange followed by "fav.json" for Tamil or
                // "fav1.json" otherwise; for a prefix "x" that gives "xfav.json" or "xfav1.json".
                if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                    bundle.putString("filename", constantvalues.sForLanguageChange + "fav.json");
                } else {
                    bundle.putString("filename", constantvalues.sForLanguageChange + "fav1.json");
                }
                detail.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();

            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
