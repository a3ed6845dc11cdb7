/*
 * Runs once per process, before any activity starts. It creates AppState, stores the application
 * context, and makes sure a downloads folder exists in internal storage. Its path, ending in a
 * slash, goes into AppState.downloads.
 */
package fr.zalmevia.entreprise.app;

import android.app.Application;

import java.io.File;

public class DMOApp extends Application {
    public void onCreate(){
        super.onCreate();
        // Init AppState
        AppState.Get_Intance();
        AppState.aplicationContext = getApplicationContext();
        String appPath = getApplicationContext().getFilesDir().getAbsolutePath();
        File downloads = new File(appPath+"/downloads/");
        if(!downloads.exists()){
            downloads.mkdirs();
        }
        AppState.downloads = appPath+"/downloads/";
    }
}
