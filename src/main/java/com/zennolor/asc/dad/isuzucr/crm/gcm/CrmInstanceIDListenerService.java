package com.zennolor.asc.dad.isuzucr.crm.gcm;

/**
 * GCM 서비스 클래스
 */
public class CrmInstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {
    /**
     * InstanceID token 갱신 시 registration ID 를 다시 가져온다.
     */
    @Override
    public final void onTokenRefresh() {
        // forced is true, so a new token is fetched even when an ID is already stored.
        GcmRegistrar.fetchRegistrationId(this, true);
    }
}
