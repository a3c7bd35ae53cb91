/* Server stand-in (GUIDE section 4): the pay paths. */
package server;

class PayRoutes {
    static void register(OttServer s) {
    }
}
