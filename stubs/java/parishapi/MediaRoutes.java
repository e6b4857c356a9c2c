/*
 * Stand-in for the parish web API: the media group's paths (see ParishApi). The Catholic-news
 * feed (stubs/data/news_announcements.json), the newsletters by language and year with their
 * download counts (news_letters.json), the YouTube playlists and their videos in the YouTube Data
 * API shapes (youtube_playlists.json, youtube_videos.json) and the files they name
 * (stubs/data/files/news_*). The song files are served by getallfilesbylang, the radio and
 * live-service pages by getpage.
 */
package parishapi;

import org.json.JSONArray;
import org.json.JSONObject;

class MediaRoutes {

    static void register(final ParishApi api) {
        // getanouncementbylimit/{feed}/{offset}: 20 announcements of the feed from offset, or the
        // end text once the offset is past the last one
        api.route("getanouncementbylimit", r -> {
            JSONArray rows = ParishApi.page(ParishApi.where(api.table("news_announcements"), "feed", r.arg(0)),
                    Integer.parseInt(r.arg(1)), 20);
            return rows.length() == 0 ? "No Church Found" : rows;
        });
        // getnewsletter/{lang}/{year}: [{id, news_month, title, download_count, file_attach}]
        api.route("getnewsletter", r -> ParishApi.where(api.table("news_letters"), "lang", r.arg(0), "year", r.arg(1)));
        // updatedownloadcount/{id}: one more download of that newsletter
        api.route("updatedownloadcount", r -> {
            JSONArray rows = api.table("news_letters");
            synchronized (rows) {
                JSONObject row = ParishApi.find(rows, "id", r.arg(0));
                if (row == null) return null;
                row.put("download_count", String.valueOf(row.optInt("download_count") + 1));
                return new JSONArray().put(new JSONObject().put("download_count", row.getString("download_count")));
            }
        });
        // newsfiles/{name}: the pictures, thumbnails and newsletter PDF named by the answers above
        api.route("newsfiles", r -> {
            byte[] file = api.file("files/news_" + r.arg(0));
            return file == null ? null : new ParishApi.Bytes(file, r.arg(0).endsWith(".pdf") ? "application/pdf" : "image/png");
        });
        // listplaylists: {"items": [{id, snippet: {title, thumbnails}}]}
        api.route("listplaylists", r -> new JSONObject().put("items", withSite(api, api.table("youtube_playlists"))));
        // youtube_playlist/{playlistId}: {"items": [{snippet: {title, thumbnails, resourceId: {videoId}}}]}
        api.route("youtube_playlist", r -> {
            if (ParishApi.find(api.table("youtube_playlists"), "id", r.arg(0)) == null) return null;
            JSONArray items = withSite(api, ParishApi.where(api.table("youtube_videos"), "playlistid", r.arg(0)));
            for (int i = 0; i < items.length(); i++) items.getJSONObject(i).remove("playlistid");
            return new JSONObject().put("items", items);
        });
    }

    /** Copies of the rows with {website} replaced by the stand-in's own address. */
    private static JSONArray withSite(ParishApi api, JSONArray rows) throws Exception {
        return new JSONArray(rows.toString().replace("{website}", api.website()));
    }
}
