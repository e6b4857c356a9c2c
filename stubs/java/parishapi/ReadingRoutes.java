/*
 * Stand-in for the parish web API: the reading group's paths (see ParishApi).
 */
package parishapi;

class ReadingRoutes {

    static void register(final ParishApi api) {
        // getpage/{name}: a site page, kept as stubs/data/pages/{name}.html
        api.route("getpage", r -> {
            byte[] page = api.file("pages/" + r.arg(0) + ".html");
            return page == null ? null : new String(page, "UTF-8");
        });
    }
}
