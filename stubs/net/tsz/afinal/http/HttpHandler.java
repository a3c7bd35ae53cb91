/*
 * Stand-in for afinal's HttpHandler (net.tsz.afinal, not served by a registry): the handle of a
 * running FinalHttp request.
 */
package net.tsz.afinal.http;

public class HttpHandler<T> {

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStop() {
        return stopped;
    }
}
