/*
 * Stand-in for the parish web API: the church group's paths (see ParishApi).
 */
package parishapi;

class ChurchRoutes {

    static void register(final ParishApi api) {
    }
}
