/*
 * Stand-in for the parish web API: the media group's paths (see ParishApi).
 */
package parishapi;

class MediaRoutes {

    static void register(final ParishApi api) {
    }
}
