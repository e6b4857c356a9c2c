/*
 * Stand-in for the parish web API: the home group's paths (see ParishApi). Languages, menus, the
 * app's version check with the day's welcome news, the radio stream, the live-Mass schedule and
 * the push-id registration, from stubs/data/home_*.json and stubs/data/lang{lang}/.
 */
package parishapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HomeRoutes {

    static void register(final ParishApi api) {
        // getallfilesbylang/{lang}/{file}: the language's data file, kept as stubs/data/lang{lang}/{file}
        api.route("getallfilesbylang", r -> {
            byte[] file = api.file("lang" + r.arg(0) + "/" + r.arg(1));
            return file == null ? null : new String(file, "UTF-8");
        });
        // get_language: [{id, name}]
        api.route("get_language", r -> api.table("home_languages"));
        // getmenus/{lang}: {"primary":{"arr":[{"one":title}]}, "secondary":{...}} of that language
        api.route("getmenus", r -> {
            JSONObject row = ParishApi.find(api.table("home_menus"), "lang", r.arg(0));
            return row == null ? null : row.getJSONObject("menu");
        });
        // getdomainversions_1/{package}/{yyyy-MM-dd}/{device}: [{versionname, banners, todayquotes,
        // language, channel, masstamil, massenglish}] for that app, with the news of that day
        // (or the standing news when the day has none)
        api.route("getdomainversions_1", r -> {
            JSONObject app = ParishApi.find(api.table("home_versions"), "package", r.arg(0));
            if (app == null) return new JSONArray();
            JSONObject news = ParishApi.find(api.table("home_news"), "date", r.arg(1));
            if (news == null) news = ParishApi.find(api.table("home_news"), "date", "");
            JSONObject answer = ParishApi.copy(app);
            answer.remove("package");
            for (String key : ParishApi.keys(news)) {
                if (!key.equals("date")) answer.put(key, news.get(key));
            }
            return new JSONArray().put(new JSONObject(withSite(api, answer.toString())));
        });
        // getradio: [{audio, title}], the station first
        api.route("getradio", r -> withSite(api, api.table("home_radio").toString()));
        // homefiles/{name}: the images and audio named by the answers above
        api.route("homefiles", r -> {
            byte[] file = api.file("files/home_" + r.arg(0));
            String name = r.arg(0);
            return file == null ? null : new ParishApi.Bytes(file, name.endsWith(".mp3") ? "audio/mpeg" : "image/png");
        });
        // youtube_live1/{Date.toString()}: the live-Mass schedules that run on that day
        api.route("youtube_live1", r -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(
                    new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(r.arg(0)));
            JSONArray rows = api.table("home_livetimes"), out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("startdate").compareTo(day) <= 0 && row.getString("enddate").compareTo(day) >= 0) {
                    out.put(ParishApi.copy(row));
                }
            }
            return out;
        });
        // getlivetiming: [{content}], the live-Mass notices
        api.route("getlivetiming", r -> api.table("home_livetiming"));
        // getpushid/{churchId}/{device}/{pushId}: registers the device for the church's notices
        api.route("getpushid", r -> {
            JSONArray rows = api.table("home_pushids");
            synchronized (rows) {
                ParishApi.remove(rows, "device", r.arg(1));
                rows.put(new JSONObject().put("churchid", r.arg(0)).put("device", r.arg(1)).put("pushid", r.arg(2))
                        .put("on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            return new JSONObject().put("status", "success");
        });
    }

    /** The data name the stand-in's own address as {website}. */
    private static String withSite(ParishApi api, String text) {
        return text.replace("{website}", api.website());
    }
}
