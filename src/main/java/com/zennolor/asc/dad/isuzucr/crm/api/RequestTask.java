/*
 * Runnable queued by CrmHttpClient.send. It runs execute for one request on the worker thread, so
 * both the HTTP call and the callback happen there.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import org.apache.http.client.methods.HttpUriRequest;

final class RequestTask implements Runnable {
    final CrmHttpClient client;
    private final ResponseCallback callback;
    private final HttpUriRequest request;

    RequestTask(CrmHttpClient crmClient, ResponseCallback responseCallback, HttpUriRequest httpRequest) {
        client = crmClient;
        callback = responseCallback;
        request = httpRequest;
    }

    @Override
    public final void run() {
        client.execute(callback, request);
    }
}
