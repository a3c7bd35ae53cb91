/* Server stand-in (GUIDE section 4): the user paths. */
package server;

class UserRoutes {
    static void register(OttServer s) {
    }
}
