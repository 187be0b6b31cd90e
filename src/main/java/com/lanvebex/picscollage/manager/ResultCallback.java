/*
 * Generic success or failure callback; FontFetcher always passes null as the key.
 */
package com.lanvebex.picscollage.manager;

public interface ResultCallback<T> {
    public void onFailure(RequestCallback key);
    public void onSuccess(T data, RequestCallback key);
}
