/*
 * Stand-in for the parish web API: the home group's paths (see ParishApi).
 */
package parishapi;

class HomeRoutes {

    static void register(final ParishApi api) {
    }
}
