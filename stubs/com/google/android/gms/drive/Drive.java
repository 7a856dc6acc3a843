// Stand-in for the Google Drive API handle and app-folder scope that the games client asks for (Drive is not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>());
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }
}
