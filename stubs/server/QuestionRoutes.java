/* Server stand-in (GUIDE section 4): the question paths. */
package server;

class QuestionRoutes {
    static void register(OttServer s) {
    }
}
