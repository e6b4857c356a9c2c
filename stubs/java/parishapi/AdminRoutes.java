/*
 * Stand-in for the parish web API: the admin group's paths (see ParishApi).
 */
package parishapi;

class AdminRoutes {

    static void register(final ParishApi api) {
    }
}
