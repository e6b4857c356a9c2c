/*
 * Stand-in for the parish web API: the reading group's paths (see ParishApi).
 */
package parishapi;

class ReadingRoutes {

    static void register(final ParishApi api) {
    }
}
