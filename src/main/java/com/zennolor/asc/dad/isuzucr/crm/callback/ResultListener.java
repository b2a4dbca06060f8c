/*
 * Receives a HealthStatus result.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public interface ResultListener {
    public void onResult(HealthStatus healthStatus);
}
