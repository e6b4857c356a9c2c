/*
 * Shows a fixed list of chapter titles, in Tamil or English depending on the static language id,
 * and opens the tapped chapter from a locally stored JSON file. On creation it queues a download
 * for each numbered file that is not yet on disk. A tap opens the detail fragment with the title
 * and filename, or starts one more download if the file is still missing. Each download fetches on
 * a background thread into the shared static json_Songs, copies that into its own task, and when
 * it finishes chains a SaveFile task that writes the data through FileOperations. The download and
 * save tasks share the one progress dialog held by the fragment.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityThirusadanguList extends Fragment implements View.OnClickListener {
    View view;
    private ListView listView;
    private ArrayAdapter<String> stringArrayAdapter;
    public ArrayList<String> stringArrayList;
    Typeface fontlang;
    Fragment detail;
    JSONObject jobj;
    FragmentManager fragmentManager;
    /**
     * One Bundle is reused for every tap; putString overwrites the title and filename keys, so it
     * always carries the latest selection.
     */
    Bundle bundle = new Bundle();
    constantvalues obj = new constantvalues();
    FileOperations obj_fileOperation = new FileOperations();
    public ProgressDialog prodialog = null;
    /**
     * Written both by the click handler and by the loop in downloadAllSongs, so it only holds the
     * last name either of them built.
     */
    String sSelectedFilename = "";
    String sSelectedTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activiy_songnames, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));
        try {
            // The dialog is built once and dismissed straight away so it starts hidden; the tasks
            // show and dismiss it later.
            prodialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            prodialog.setMessage("Please wait...");
            prodialog.setCancelable(false);
            prodialog.dismiss();
            listView = (ListView) view.findViewById(R.id.listView);
            stringArrayList = new ArrayList<>();
            // Only the id "1" selects the Tamil titles and font; any other value falls through to
            // English.
            if (constantvalues.sLnaguageSelectId.equalsIgnoreCase("1")) {
                constantvalues.sSelectedLanguuage = "Tamil";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "bamini.ttf");
                stringArrayList.add("1. பொருள்கள் மீது ஆசியுரைகள்");
                stringArrayList.add("2. ஆள்கள் மீது ஆசியுரைகள்");
                stringArrayList.add("3. கட்டிடங்கள் / இடங்கள் மீது ஆசியுரைகள்");
                stringArrayList.add("4. கால்நடைகள், பறவைகள் மீது ஆசியுரைகள்");
                stringArrayList.add("5. உணவு, தாவரங்கள், மருந்து முதலானவைகள் மீது ஆசியுரைகள்");
                stringArrayList.add("6. கருவிகள், பொருள்கள் மீது ஆசியுரைகள்");
            } else {
                constantvalues.sSelectedLanguuage = "English";
                fontlang = Typeface.createFromAsset(getActivity().getAssets(), "trebucbd.ttf");
                // The English list has eight entries and the Tamil list six, and the file numbers
                // follow the list size, so the number of files checked and downloaded differs by
                // language.
                stringArrayList.add("01. Introduction");
                stringArrayList.add("02. Blessings for special days and feasts");
                stringArrayList.add("03. Blessings of persons");
                stringArrayList.add("04. Blessings of animals");
                stringArrayList.add("05. Blessings of places not designated for sacred purposes");
                stringArrayList.add("06. Blessings of places designated for sacred purposes");
                stringArrayList.add("07. Blessings of things designated for sacred purposes");
                stringArrayList.add("08. Blessings of things designated for ordinary use");
            }
            stringArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.song_list_names_with_out_arrow, stringArrayList);
            listView.setAdapter(stringArrayAdapter);
            stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stringArrayList);

            // This must run after the list is filled, because downloadAllSongs derives one
            // filename per list entry.
            downloadAllSongs();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // File numbers are 1-based. For example, position 2 gives
                        // sForLanguageChange followed by "3.json".
                        sSelectedFilename = constantvalues.sForLanguageChange + (1 + position) + ".json";
                        sSelectedTitle = stringArrayList.get(position);
                        // When the file is missing, the download task does not open the chapter
                        // after saving. A later tap finds the file and takes the else branch.
                        if (!obj_fileOperation.checkFileExit(sSelectedFilename)) {
                            new WebServiceGetFileDownload(getActivity(), sSelectedFilename).execute();
                        } else {
                            detail = new ActivityListAllThirusadangu();
                            bundle.putString("title", sSelectedTitle);
                            bundle.putString("filename", sSelectedFilename);
                            detail.setArguments(bundle);
                            fragmentManager = getFragmentManager();
                            // The detail fragment takes the place of whatever is shown in
                            // main_frame.
                            fragmentManager.beginTransaction().replace(R.id.main_frame, detail).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Url and Filename are joined with nothing between them, so Url must end with a separator. The
     * download task builds it with a trailing "/".
     */
    public void getFileDownload(String Url, String Filename) {
        try {
            // Whatever text the call returns is wrapped in brackets and parsed as a JSON array.
            // The result goes into the static json_Songs, which the download task later hands to
            // SaveFile. If the call throws, json_Songs is cleared so nothing is saved.
            constantvalues.json_Songs = new JSONArray("[" + obj.getJSONFromUrl(Url + Filename) + "]");
        } catch (Exception e) {
            constantvalues.json_Songs = null;
        }
    }

    /**
     * createFiles errors are logged and swallowed here, so the catch in SaveFile.doInBackground
     * does not see them.
     */
    public void savefile(JSONArray ja_data, String Filename) {
        try {
            obj_fileOperation.createFiles(ja_data, Filename);
        } catch (Exception e) {
            Log.e("eee", "Error ssss save " + Filename + "  " + e);
        }
    }

    /**
     * Writes one already fetched array to disk off the main thread, keeping the progress dialog up
     * while it runs.
     */
    public class SaveFile extends AsyncTask<String, String, JSONObject> {
        private Context context;
        private JSONArray ja_datas;
        private String filename;

        public SaveFile(JSONArray ja_data, String Filename) {
            ja_datas = ja_data;
            filename = Filename;
        }


        @Override
        public void onPreExecute() {
            // Several tasks can overlap, so the dialog is shown only if another task has not
            // already shown it.
            if (!prodialog.isShowing())
                prodialog.show();
        }

        @Override
        public JSONObject doInBackground(String... args) {
            try
            {
                savefile(ja_datas, filename);
            }
            catch (Exception e)
            {
                if (prodialog.isShowing())
                    prodialog.dismiss();
                Log.e("ee Download", "vvvv  ssss  menus save er " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(JSONObject result) {
            try {
                if (prodialog.isShowing())
                    prodialog.dismiss();
            } catch (Exception e) {
                if (prodialog.isShowing())
                    prodialog.dismiss();
                Log.e("ee Download", "Datas  ssss  e" + e);
            }
        }


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches one chapter file for the current language on a background thread, then hands a
     * non-empty result to SaveFile.
     */
    public class WebServiceGetFileDownload extends AsyncTask<String, String, JSONObject> {
        private Context context;
        private String filename;
        private JSONArray data;

        public WebServiceGetFileDownload(Context cont, String Filename) {
            super();
            this.filename = Filename;
            this.context = cont;

        }


        @Override
        public void onPreExecute() {
            // The message stays "Downloading..." for every later use of the shared dialog,
            // including saves.
            prodialog.setMessage("Downloading...");
            if (!prodialog.isShowing())
                prodialog.show();
        }

        @Override
        public JSONObject doInBackground(String... args) {
            try {
                Log.e("eee", "Datas ddd " + filename);
                // The URL is UrlGetFileByLanguage + "/" + language id + "/" + filename. For
                // example, with id "1" the path ends in "/1/" followed by the chapter filename.
                getFileDownload(constantvalues.UrlGetFileByLanguage + "/" + constantvalues.sLnaguageSelectId + "/", filename);
                // The shared static is copied in the same worker call that filled it, so this task
                // keeps its own result.
                data = constantvalues.json_Songs;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(JSONObject result) {

            try {
                // The dialog closes when the fetch ends, and the chained SaveFile opens it again
                // in its onPreExecute.
                if (prodialog.isShowing())
                    prodialog.dismiss();
                // Saving starts only after the fetch has finished, and it passes this task's own
                // answer, taken from json_Songs before the next queued download overwrites it.
                if (data != null && data.length() > 0)
                    new SaveFile(data, filename).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Starts a download for every list entry whose file is not stored locally yet.
    public void downloadAllSongs() {

        try {

            for (int i = 0; i < stringArrayList.size(); i++) {
                // Uses the same 1-based numbering as the click handler, so the names built here
                // match the ones a tap checks.
                sSelectedFilename = constantvalues.sForLanguageChange + (i + 1) + ".json";

                if (!obj_fileOperation.checkFileExit(sSelectedFilename)) {
                    new WebServiceGetFileDownload(getActivity(), sSelectedFilename).execute();
                }
            }
        } catch (Exception e) {
        }
    }
}
