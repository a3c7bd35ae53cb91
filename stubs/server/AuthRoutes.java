/* Server stand-in: the network check and the device auth calls. */
package server;

class AuthRoutes {
    static void register(OttServer s) {
        // SJDsdkManager.httpResult posts to the base URL itself
        s.on("/", r -> OttServer.obj("code", "200", "message", "ok"));
        // the TaskUtils classes: /auth/{device}/{channel}/{apk} and /auth/v2/...; a new session each call,
        // which keeps the user that the old session had logged in and notes the device (the user code of a device)
        s.on("/auth/*", r -> {
            String user = r.userId == null ? "" : r.userId;
            s.newSession(r, user);
            s.devices.put(r.session, r.seg(2).equals("v2") ? r.seg(3) : r.seg(2));
            return OttServer.obj("code", "200", "message", "ok");
        });
    }
}
