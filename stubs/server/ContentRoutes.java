/* Server stand-in (GUIDE section 4): the content paths. */
package server;

class ContentRoutes {
    static void register(OttServer s) {
    }
}
