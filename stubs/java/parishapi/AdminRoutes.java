/*
 * Stand-in for the parish web API: the admin group's paths (see ParishApi). Admin login against
 * admins.json (a user per church), and the admin side of the church group's shared tables:
 * prayers (list, preview, add in three steps, update, delete), announcements (add/update,
 * delete), events (add, update, delete) and the moderation of prayer requests and testimonies.
 * Files the admin uploads are kept in memory and served as adminfiles/{name}.
 */
package parishapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AdminRoutes {

    static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    static final String[] FILE_KEYS = {"imgpath1", "imgpath2", "imgpath3", "imgpath4", "file_attach", "coverphoto", "audiourl"};

    static void register(final ParishApi api) {
        api.route("adminfiles", r -> {
            byte[] data = FILES.get(r.arg(0));
            return data == null ? null : new ParishApi.Bytes(data, "application/octet-stream");
        });

        // gettestpassword/{churchid}/{user}/{password}: one object, status 1 or 0 and a message.
        api.route("gettestpassword", r -> {
            JSONObject admin = null;
            JSONArray found = ParishApi.where(api.table("admins"), "churchid", r.arg(0), "username", r.arg(1));
            if (found.length() > 0 && found.getJSONObject(0).getString("password").equals(r.arg(2))) admin = found.getJSONObject(0);
            return new JSONObject().put("status", admin == null ? 0 : 1)
                    .put("msg", admin == null ? "Invalid user name or password" : "Welcome " + admin.getString("username"));
        });

        // Today's-prayer entries of a church, newest first, and one of them for the preview.
        api.route("getprayers", r -> newestFirst(api, ParishApi.where(api.table("prayers"), "churchid", r.arg(0))));
        api.route("getadminchurchmanna", r -> newestFirst(api, ParishApi.where(api.table("prayers"), "churchid", r.arg(0), "id", r.arg(1))));
        // Add, step 1: a multipart upload of the audio (the part may be empty); the text fields follow the file as
        // "[churchid=.., title=.., displayon=.., content=..]".
        api.route("saveprayer", r -> {
            String body = new String(r.body, "ISO-8859-1");
            int start = body.indexOf("\r\n\r\n") + 4, fields = body.lastIndexOf("\r\n[churchid=");
            if (start < 4 || fields < start) return "Missing fields";
            String text = body.substring(fields + 3, body.lastIndexOf(']'));
            String name = body.substring(body.indexOf("filename=\"") + 10, body.indexOf("\"\r\n", body.indexOf("filename=\"")));
            name = name.substring(name.lastIndexOf('/') + 1);
            if (!name.isEmpty()) FILES.put(name, body.substring(start, fields).getBytes("ISO-8859-1"));
            synchronized (api) {
                JSONArray prayers = api.table("prayers");
                prayers.put(new JSONObject().put("id", ParishApi.nextId(prayers, "id"))
                        .put("churchid", between(text, "churchid=", ", title=")).put("title", between(text, "title=", ", displayon="))
                        .put("dateon", between(text, "displayon=", ", content=")).put("content", text.substring(text.indexOf(", content=") + 10))
                        .put("audiourl", name.isEmpty() ? "" : "adminfiles/" + name).put("coverphoto", ""));
            }
            return new JSONObject().put("status", "success");
        });
        // Add, step 2: the id of the newest prayer.
        api.route("getlastprayerid", r -> {
            String next = ParishApi.nextId(api.table("prayers"), "id");
            return new JSONArray().put(new JSONObject().put("id", String.valueOf(Integer.parseInt(next) - 1)));
        });
        // Add, step 3, and edit: a form with id, title, displayon, churchid, content, imagedata, imagename.
        api.route("updateprayer", r -> {
            Map<String, String> form = ParishApi.form(r);
            synchronized (api) {
                JSONObject row = ParishApi.find(api.table("prayers"), "id", form.get("id"));
                if (row == null || !row.getString("churchid").equals(form.get("churchid"))) return "No such prayer";
                row.put("title", form.get("title")).put("dateon", form.get("displayon")).put("content", form.get("content"));
                String file = store(form.get("imagename"), form.get("imagedata"));
                if (file != null) row.put("coverphoto", file);
            }
            return new JSONObject().put("status", "success");
        });
        api.route("deleteprayer", r -> deleted(api, "prayers", r.arg(0)));

        // Announcements: a form with title, announcementon, id ("" adds), content, churchid, imgname, imgdata.
        api.route("updateannouncement", r -> {
            Map<String, String> form = ParishApi.form(r);
            String id = form.get("id") == null ? "" : form.get("id");
            synchronized (api) {
                JSONArray table = api.table("announcements");
                JSONObject row = id.isEmpty() || id.equals("null") ? null : ParishApi.find(table, "id", id);
                if (row == null && !(id.isEmpty() || id.equals("null"))) return "No such announcement";
                if (row == null) {
                    row = new JSONObject().put("id", ParishApi.nextId(table, "id")).put("churchid", form.get("churchid")).put("file_attach", "");
                    table.put(row);
                }
                row.put("title", form.get("title")).put("endson", form.get("announcementon")).put("content", form.get("content"));
                String file = store(form.get("imgname"), form.get("imgdata"));
                if (file != null) row.put("file_attach", file);
            }
            return "Announcement Saved Successfully";
        });
        api.route("deleteannouncement", r -> deleted(api, "announcements", r.arg(0)));

        // Events: a JSON body (the add call sends it URL-encoded first, then plain) with churchid,
        // eve_tit, eve_date, eve_content, photoname<i>/files<i>, and eventid for an update.
        api.route("addeventpost", r -> saveEvent(api, r, true));
        api.route("updateeventpost", r -> saveEvent(api, r, false));
        api.route("deleteevent", r -> deleted(api, "events", r.arg(0)));

        // Moderation: all requests of a church, newest first; status/{published|rejected}/{id}.
        api.route("getprayerrequest", r -> newestFirst(api, ParishApi.where(api.table("prayerrequests"), "churchid", r.arg(0))));
        api.route("statusprayerrequest", r -> status(api, "prayerrequests", "prayerstatus", r));
        api.route("statustestimony", r -> status(api, "testimonials", "teststatus", r));
    }

    static Object saveEvent(ParishApi api, ParishApi.Request r, boolean add) throws Exception {
        String body = new String(r.body, "UTF-8");
        JSONObject in = new JSONObject(body.substring(body.indexOf('{')));
        synchronized (api) {
            JSONArray table = api.table("events");
            JSONObject row = add ? new JSONObject().put("id", ParishApi.nextId(table, "id")).put("category", "")
                    .put("imgpath1", "").put("imgpath2", "").put("imgpath3", "").put("imgpath4", "")
                    : ParishApi.find(table, "id", in.optString("eventid"));
            if (row == null || !row.optString("churchid", in.optString("churchid")).equals(in.optString("churchid"))) return "No such event";
            row.put("churchid", in.getString("churchid")).put("title", in.getString("eve_tit"))
                    .put("dateon", in.getString("eve_date")).put("content", in.getString("eve_content"));
            for (int i = 0; i < 4; i++) {
                String file = store(in.optString("photoname" + i), in.optString("files" + i));
                if (file != null) row.put("imgpath" + (i + 1), file);
            }
            if (add) table.put(row);
        }
        return new JSONObject().put("status", "success").put("message", add ? "Event Added Successfully" : "Event Updated Successfully");
    }

    static JSONArray status(ParishApi api, String table, String key, ParishApi.Request r) throws Exception {
        String status = r.arg(0);
        if (!status.equals("published") && !status.equals("rejected")) return message("Unknown status");
        synchronized (api) {
            JSONObject row = ParishApi.find(api.table(table), "id", r.arg(1));
            if (row == null) return message("Not found");
            row.put(key, status);
        }
        return message("Status Updated Successfully");
    }

    static JSONArray deleted(ParishApi api, String table, String id) throws Exception {
        synchronized (api) {
            return message(ParishApi.remove(api.table(table), "id", id) ? "Deleted Successfully" : "Not found");
        }
    }

    /** Decodes a Base64 upload (with or without line breaks) and keeps it; the row's path, or null. */
    static String store(String name, String data) {
        if (name == null || data == null || name.isEmpty() || data.isEmpty()) return null;
        FILES.put(name, Base64.getMimeDecoder().decode(data));
        return "adminfiles/" + name;
    }

    /** Copies of the rows in reverse order, with file paths as full addresses on this server. */
    static JSONArray newestFirst(ParishApi api, JSONArray rows) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject row = ParishApi.copy(rows.getJSONObject(i));
            for (String key : FILE_KEYS) {
                if (row.optString(key).length() > 0 && !row.optString(key).startsWith("http")) row.put(key, api.website() + row.getString(key));
            }
            out.put(row);
        }
        return out;
    }

    static JSONArray message(String text) throws Exception {
        return new JSONArray().put(new JSONObject().put("response", text));
    }

    static String between(String text, String from, String to) {
        int a = text.indexOf(from) + from.length();
        return text.substring(a, text.indexOf(to, a));
    }
}
