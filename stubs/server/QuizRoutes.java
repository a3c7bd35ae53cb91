/* Server stand-in (GUIDE section 4): the quiz paths. */
package server;

class QuizRoutes {
    static void register(OttServer s) {
    }
}
