/*
 * Stand-in for the parish web API: the reading group's paths (see ParishApi). The prayer,
 * catechism and ritual book files are served by getallfilesbylang (HomeRoutes) from
 * stubs/data/lang{1,2}/.
 */
package parishapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

class ReadingRoutes {

    static void register(final ParishApi api) {
        // getpage/{name}: a site page, kept as stubs/data/pages/{name}.html
        api.route("getpage", r -> {
            byte[] page = api.file("pages/" + r.arg(0) + ".html");
            return page == null ? null : new String(page, "UTF-8");
        });

        // render/{lang}/{height}/manna|saint/{yyyy-MM-dd}: the day's page. Manna: one verse of
        // the language a day, in turn. Saint: the language's feast on or before that day.
        api.route("render", r -> {
            LocalDate date = LocalDate.parse(r.arg(3));
            String day = r.arg(3).substring(5);
            JSONArray rows = ParishApi.where(api.table("render_" + r.arg(2)), "lang", r.arg(0));
            if (rows.length() == 0) return null;
            String title;
            String text;
            if (r.arg(2).equals("manna")) {
                JSONObject row = rows.getJSONObject(date.getDayOfYear() % rows.length());
                title = row.getString("verse");
                text = row.getString("text");
            } else {
                JSONObject row = rows.getJSONObject(rows.length() - 1);
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.getJSONObject(i).getString("day").compareTo(day) <= 0) row = rows.getJSONObject(i);
                }
                title = row.getString("name");
                text = row.getString("text");
            }
            int height = Integer.parseInt(r.arg(1));
            return "<html><head><meta charset=\"utf-8\"></head><body" + (height > 0 ? " style=\"min-height:" + height / 4 + "px\"" : "")
                    + "><p>" + String.format("%02d-%02d-%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear()) + "</p><h2>" + title
                    + "</h2><p>" + text + "</p></body></html>";
        });

        // getsermonscategory/{lang}
        api.route("getsermonscategory", r -> {
            JSONArray out = new JSONArray();
            JSONArray rows = ParishApi.where(api.table("sermon_categories"), "lang", r.arg(0));
            for (int i = 0; i < rows.length(); i++) {
                out.put(new JSONObject().put("id", rows.getJSONObject(i).get("id")).put("name", rows.getJSONObject(i).get("name")));
            }
            return out;
        });

        // getsermonsbtcategory/{lang}/{category}/{offset}: 20 sermons from offset; past the end a
        // "Data not found" row. The app rewrites "http:" to "https:" in a sermon
        // (ActivityMaraiyuraiSingleContent.resultReq) and this stand-in has no TLS, so its file
        // addresses carry the scheme in capitals, which URL and MediaPlayer take as http.
        api.route("getsermonsbtcategory", r -> {
            JSONArray rows = ParishApi.page(ParishApi.where(api.table("sermons"), "lang", r.arg(0), "category", r.arg(1)),
                    Integer.parseInt(r.arg(2)), 20);
            if (rows.length() == 0) return new JSONArray().put(new JSONObject().put("message", "Data not found"));
            String files = api.website().replace("http:", "HTTP:") + "sermonfiles/";
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = ParishApi.copy(rows.getJSONObject(i));
                if (row.has("audiourl")) row.put("audiourl", files + row.getString("audiourl"));
                if (row.has("coverphoto")) row.put("coverphoto", files + row.getString("coverphoto"));
                out.put(row);
            }
            return out;
        });

        // sermonfiles/{name}: a sermon's cover photo or audio, from stubs/data/files/
        api.route("sermonfiles", r -> {
            byte[] file = api.file("files/" + r.arg(0));
            String name = r.arg(0);
            return file == null ? null : new ParishApi.Bytes(file, name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        });
    }
}
