/*
 * Stand-in for the parish web API: the home group's paths (see ParishApi).
 */
package parishapi;

class HomeRoutes {

    static void register(final ParishApi api) {
        // getallfilesbylang/{lang}/{file}: the language's data file, kept as stubs/data/lang{lang}/{file}
        api.route("getallfilesbylang", r -> {
            byte[] file = api.file("lang" + r.arg(0) + "/" + r.arg(1));
            return file == null ? null : new String(file, "UTF-8");
        });
    }
}
