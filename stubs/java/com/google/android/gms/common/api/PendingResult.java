// Stand-in for Google Play services base's PendingResult (com.google.android.gms.common.api; play-services-base needs Play services on the phone).
package com.google.android.gms.common.api;

/** The result of a call, handed to a callback on the main thread once it is there. */
public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
