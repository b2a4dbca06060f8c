package com.zennolor.asc.dad.isuzucr.crm.api;

/** Runnable which starts the request session of a {@link CrmHttpClient}. */
final class DispatchTask implements Runnable {
    /** {@link CrmHttpClient} instance. */
    final CrmHttpClient session;

    /** Constructor. */
    DispatchTask(CrmHttpClient session){
        this.session = session;
    }

    /** Starts the request session. */
    @Override
    public final void run() {
        // Runs on whichever thread executes this task; each run calls send() once more.
        session.requestSession.send();
    }
}
