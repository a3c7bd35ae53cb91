/* Server stand-in (GUIDE section 4): the appstore paths. */
package server;

class AppstoreRoutes {
    static void register(OttServer s) {
    }
}
