/*
 * Application subclass holding a process-wide string-keyed map that any component can read and
 * write through the global accessors, plus a static lookup of the app's version name.
 */
package br.com.ixvatra.lupa;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Apl extends Application {

    HashMap<String, Object> global;

    public Apl() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The map is built here, so the accessors work only after the application's onCreate has
        // run.
        this.global = new HashMap<String, Object>();
    }

    public void setGlobal(String key, Object value) {
        this.global.put(key, value);
    }

    public Object getGlobal(String key) {
        return this.global.get(key);
    }

    public void removeGlobal(String key) {
        this.global.remove(key);
    }

    // GET NUMERO DE VERSÃO DO APP
    public static String getVersionName(Context context) {

        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Stays empty if the package lookup throws.
        return result;
    }


}
