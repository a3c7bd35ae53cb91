/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal, not served by a registry): the callbacks of a
 * FinalHttp request, called on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when the request was stopped by its HttpHandler. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
