/*
 * Stand-in for the parish web API: the church group's paths (see ParishApi). Geography and
 * churches (countries, states, dioceses, churches, churchmass), the church list with paging and
 * search, and the user side of the shared church tables (prayers, prayercounts, announcements,
 * events, prayerrequests, testimonials), believers, the add-church enquiry, and the files the
 * rows name (churchfiles/{name} from stubs/data/files). File fields hold a path under the API;
 * answers give it as a full address on this server.
 */
package parishapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ChurchRoutes {

    static final int PAGE = 10;
    static final String[] FILE_KEYS = {"cimage1", "cimage2", "cimage3", "cimage4", "cimage5",
            "imgpath1", "imgpath2", "imgpath3", "imgpath4", "file_attach", "coverphoto", "audiourl"};

    static void register(final ParishApi api) {
        api.route("churchfiles", r -> {
            byte[] data = api.file("files/" + r.arg(0));
            String name = r.arg(0);
            return data == null ? null : new ParishApi.Bytes(data, name.endsWith(".png") ? "image/png"
                    : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        });

        // Geography: [{id, name}] filtered by the parent's id.
        api.route("getavailablecountries", r -> names(api.table("countries")));
        api.route("getstatebycountry", r -> names(ParishApi.where(api.table("states"), "countryid", r.arg(0))));
        api.route("getdiocesebystate", r -> names(ParishApi.where(api.table("dioceses"), "stateid", r.arg(0))));

        // Churches of a diocese with their mass times: {"data": [...], "mass": [...]}.
        api.route("getchurchbydiocesenew", r -> churches(api, ParishApi.where(api.table("churches"), "diociese", r.arg(0))));

        // Paged lists: .../{offset}/{search text}; an empty page is the text "No Church Found".
        api.route("getchurchlistnew", r -> page(api, api.table("churches"), r.arg(0), r.arg(1)));
        api.route("getchurchbydioceselimitnew", r -> page(api, ParishApi.where(api.table("churches"), "diociese", r.arg(0)), r.arg(1), r.arg(2)));
        api.route("getchurchlistbystatelimitnew", r -> page(api, ParishApi.where(api.table("churches"), "state", r.arg(0)), r.arg(1), r.arg(2)));
        api.route("getchurchlistbycountrylimitnew", r -> page(api, ParishApi.where(api.table("churches"), "country", r.arg(0)), r.arg(1), r.arg(2)));
        api.route("getchurchlist", r -> churches(api, api.table("churches")));

        // Today's prayer of a church: the prayer of that date, else the latest before it.
        api.route("getchurchmanna", r -> {
            String date = r.arg(1).isEmpty() ? today() : r.arg(1);
            JSONObject best = null;
            JSONArray rows = ParishApi.where(api.table("prayers"), "churchid", r.arg(0));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String on = row.optString("dateon");
                if (on.compareTo(date) <= 0 && (best == null || on.compareTo(best.optString("dateon")) > 0)) best = row;
            }
            JSONArray out = new JSONArray();
            if (best != null) out.put(site(api, best));
            return out;
        });
        // Visits of today's prayer: the counts so far, then this visit is recorded.
        api.route("getprayercount", r -> {
            synchronized (api) {
                String date = r.arg(1).isEmpty() ? today() : r.arg(1);
                JSONArray rows = ParishApi.where(api.table("prayercounts"), "churchid", r.arg(0));
                int total = 0, todays = 0;
                JSONObject todayRow = null;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    total += row.optInt("count");
                    if (row.optString("date").equals(date)) {
                        todays = row.optInt("count");
                        todayRow = row;
                    }
                }
                JSONArray out = new JSONArray().put(new JSONObject().put("totalcount", String.valueOf(total)).put("todaycount", String.valueOf(todays)));
                if (todayRow == null) {
                    api.table("prayercounts").put(new JSONObject().put("churchid", r.arg(0)).put("date", date).put("count", 1));
                } else {
                    todayRow.put("count", todays + 1);
                }
                return out;
            }
        });

        // A church's announcements, newest first; with two dates, those ending between them.
        api.route("getupcomingannouncement", r -> {
            JSONArray rows = ParishApi.where(api.table("announcements"), "churchid", r.arg(0));
            JSONArray out = new JSONArray();
            for (int i = rows.length() - 1; i >= 0; i--) {
                JSONObject row = rows.getJSONObject(i);
                String end = row.optString("endson");
                if (r.args.size() < 3 || (end.compareTo(r.arg(1)) >= 0 && end.compareTo(r.arg(2)) <= 0)) out.put(site(api, row));
            }
            return out.length() > 0 ? out : message("No Announcements Available");
        });
        // A church's events, soonest first.
        api.route("getupcomingevents", r -> {
            JSONArray rows = ParishApi.where(api.table("events"), "churchid", r.arg(0));
            java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
            for (int i = 0; i < rows.length(); i++) list.add(site(api, rows.getJSONObject(i)));
            list.sort((a, b) -> a.optString("dateon").compareTo(b.optString("dateon")));
            return list.isEmpty() ? message("No Events Available") : new JSONArray(list);
        });

        // Published prayer requests and testimonies; a new one waits for the admin.
        api.route("getpublishprayerrequests", r -> published(api.table("prayerrequests"), r.arg(0), "prayerstatus", "No Prayer Requests Yet"));
        api.route("getpublishtestimonys", r -> published(api.table("testimonials"), r.arg(0), "teststatus", "No Testimonies Yet"));
        api.route("gettestimony", r -> ParishApi.where(api.table("testimonials"), "churchid", r.arg(0)));
        // saveprayerrequest/{churchid}/{name}_{showname}/{mobile}/{email}/{message}
        api.route("saveprayerrequest", r -> {
            synchronized (api) {
                JSONObject row = request(r);
                String name = row.getString("name");
                int cut = name.lastIndexOf('_');
                row.put("name", cut >= 0 ? name.substring(0, cut) : name);
                row.put("id", ParishApi.nextId(api.table("prayerrequests"), "id")).put("prayerstatus", "pending");
                api.table("prayerrequests").put(row);
                return new JSONObject().put("message", "Your prayer request has been sent").put("status", "success");
            }
        });
        // The testimony keeps the name as sent (name_showname), as the lists cut it there.
        api.route("savetestimonials", r -> {
            synchronized (api) {
                JSONObject row = request(r);
                row.put("id", ParishApi.nextId(api.table("testimonials"), "id")).put("teststatus", "pending");
                api.table("testimonials").put(row);
                return new JSONObject().put("message", "Your testimony has been sent").put("status", "success");
            }
        });

        api.route("getbeliversdata", r -> api.table("believers"));
        // Add-church enquiry: a form POST.
        api.route("sendenquiry", r -> {
            Map<String, String> form = ParishApi.form(r);
            if (form.get("name") == null || form.get("churchname") == null) return "Missing fields";
            synchronized (api) {
                api.table("enquiries").put(new JSONObject(form));
            }
            return "Your request has been saved";
        });
    }

    static JSONArray names(JSONArray rows) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            out.put(new JSONObject().put("id", row.getString("id")).put("name", row.getString("name")));
        }
        return out;
    }

    static JSONObject churches(ParishApi api, JSONArray rows) throws Exception {
        JSONArray data = new JSONArray();
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < rows.length(); i++) {
            data.put(site(api, rows.getJSONObject(i)));
            ids.add(rows.getJSONObject(i).getString("id"));
        }
        JSONArray mass = new JSONArray();
        JSONArray all = api.table("churchmass");
        for (int i = 0; i < all.length(); i++) {
            if (ids.contains(all.getJSONObject(i).getString("churchid"))) mass.put(all.getJSONObject(i));
        }
        return new JSONObject().put("data", data).put("mass", mass);
    }

    static Object page(ParishApi api, JSONArray rows, String offset, String text) throws Exception {
        String find = text.trim().toLowerCase();
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String all = (row.optString("name") + " " + row.optString("parish") + " " + row.optString("address") + " "
                    + row.optString("diocesename")).toLowerCase();
            if (all.contains(find)) found.put(row);
        }
        JSONArray page = ParishApi.page(found, offset.isEmpty() ? 0 : Integer.parseInt(offset), PAGE);
        return page.length() == 0 ? "No Church Found" : churches(api, page);
    }

    static JSONArray published(JSONArray table, String churchid, String statusKey, String none) throws Exception {
        JSONArray rows = ParishApi.where(table, "churchid", churchid, statusKey, "published");
        JSONArray out = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject row = rows.getJSONObject(i);
            out.put(new JSONObject().put("id", row.get("id")).put("name", row.get("name")).put("message", row.get("message"))
                    .put("showname", row.get("showname")).put("idate", row.get("idate")));
        }
        return out.length() > 0 ? out : message(none);
    }

    /** The row the two send paths describe; a message holding "/" spans the last segments. */
    static JSONObject request(ParishApi.Request r) throws Exception {
        String name = r.arg(1);
        String message = String.join("/", r.args.subList(Math.min(4, r.args.size()), r.args.size()));
        return new JSONObject().put("churchid", r.arg(0)).put("name", name).put("showname", name.endsWith("_0") ? 0 : 1)
                .put("mobile", r.arg(2)).put("email", r.arg(3)).put("message", message)
                .put("idate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** A list with nothing to show: one row of two keys, which the screens list as a message. */
    static JSONArray message(String text) throws Exception {
        return new JSONArray().put(new JSONObject().put("response", text).put("status", "0"));
    }

    /** A copy of the row with its file paths as addresses on this server. */
    static JSONObject site(ParishApi api, JSONObject row) throws Exception {
        JSONObject out = ParishApi.copy(row);
        for (String key : FILE_KEYS) {
            String value = out.optString(key, null);
            if (value != null && !value.isEmpty() && !value.startsWith("http")) out.put(key, api.website() + value);
        }
        return out;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
