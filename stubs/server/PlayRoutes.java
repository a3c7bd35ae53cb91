/* Server stand-in (GUIDE section 4): the play paths. */
package server;

class PlayRoutes {
    static void register(OttServer s) {
    }
}
