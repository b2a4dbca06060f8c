/*
 * Holds one application instance in a public mutable field that the constructor sets.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.appholder;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;

public final class ApplicationHolder {

    public CustomDrivePassApplication application;

    public ApplicationHolder(final CustomDrivePassApplication holdApp) {
        this.application = holdApp;
    }
}
