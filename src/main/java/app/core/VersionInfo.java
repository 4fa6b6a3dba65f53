/*
 * Supplies the SDK user agent and the app's version name. The name comes from an override, else a
 * cached value, else the installed package, and the package result is then cached.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.context.AppContext;
import app.coroutine.InvoiceFormatter;

public final class VersionInfo {
    
    public static VersionInfo instance;
    public String overrideVersion;
    public String cachedVersion;
    
    public String userAgent;
    
    /**
     * Variant 1 leaves userAgent null. Any other variant formats it, so these values give
     * Flurry_Android_337_14.0.0, with the two empty strings adding nothing.
     */
    public VersionInfo(int variant) {
        if ( variant != 1 ) {
           
            final Locale locale = Locale.getDefault();
            final Object[] objArray = new Object[6];
            objArray[0] = 337;
            objArray[1] = 14;
            objArray[2] = 0;
            objArray[3] = 0;
            objArray[4] = "";
            objArray[5] = "";
            final String fmt = "Flurry_Android_%d_%d.%d.%d%s%s";
            userAgent = String.format( locale, fmt, objArray);
            }
    }
    
    /**
     * The shared instance uses variant 0, so it always has a user agent.
     */
    public static synchronized VersionInfo getInstance() {
        if ( instance == null ) {
            instance = new VersionInfo(0);
        }
        return instance;
    }
    
    public final synchronized String getVersionName() {
      
        String versionName = null;
        
        // TextUtils.isEmpty treats null and empty alike, so an empty override falls through to the
        // cache.
        if ( !TextUtils.isEmpty(overrideVersion)) {
        
            versionName = overrideVersion;
            
        } else if ( !TextUtils.isEmpty(cachedVersion)) {

            versionName = cachedVersion;
            
        } else {
            
            PackageInfo packageInfo = InvoiceFormatter.getPackageInfo( AppContext.context);
            
            String appVersion = "Unknown";
            
            if ( packageInfo != null) {
                
                appVersion = packageInfo.versionName;
        
                // A missing versionName falls back to the version code, which is read as a long on
                // Android P and later.
                if ( appVersion == null ) {
                    
                   long verCode;
                   if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                       
                       verCode = packageInfo.getLongVersionCode();
                       
                   } else {
                       verCode = packageInfo.versionCode;
                       
                   }
                   
                   // A version code of 0 counts as unknown.
                   if ( verCode != 0 ) {
                       appVersion = String.valueOf(verCode);
                   } else {
                       appVersion = "Unknown";
                       }
                   } 
                }

            versionName = appVersion;
            
            // Even Unknown is cached, so the package is queried only once while cachedVersion
            // stays set; a later override still wins because it is checked first.
            cachedVersion = versionName;
        }
          
        return versionName; 
    }
}
