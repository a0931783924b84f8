/*
 * Decides whether an installed app version is older than a required one by splitting both strings
 * on dots and comparing the segments as integers. Null or empty input gives false.
 */
package com.telrirex.gorb.utils;

import android.util.Log;

public final class VersionUtils {

    /**
     * True when appVersion is lower than reqVersion, compared segment by segment from the left:
     * the first segment that differs decides. Extra segments are ignored.
     */
    public static boolean isForceUpdate(String appVersion, String reqVersion){
        boolean isForce = false;
        if(AppUtils.isEmpty(appVersion) || AppUtils.isEmpty(reqVersion)){
             return isForce;
        }

        String[] appVersionArr = appVersion.split("\\.");
        String[] reqVersionArr = reqVersion.split("\\.");
        Log.d("debug", "appVersionArr Size:: " + appVersionArr.length);
        Log.d("debug", "appVersionArr Size:: " + appVersionArr.length);

        // The loop runs over the shorter array so no index goes out of range. For example, 1.2.9
        // against 1.3 stops at 2 < 3 and gives true, while 1.3.1 against 1.3 matches every shared
        // segment and gives false.
        if(appVersionArr.length > reqVersionArr.length){

            for (int i = 0; i < reqVersionArr.length; i++){
                // A higher app segment stops the comparison with false, so 2.0 against 1.9 stops
                // at 2 > 1. A non-numeric segment makes parseInt throw.
                if(Integer.parseInt(appVersionArr[i]) > Integer.parseInt(reqVersionArr[i])){
                    break;
                }
                if(Integer.parseInt(appVersionArr[i]) < Integer.parseInt(reqVersionArr[i])){
                    isForce = true;
                    break;
                }
            }

        }else{
            for (int i = 0; i < appVersionArr.length; i++){
                if(Integer.parseInt(appVersionArr[i]) > Integer.parseInt(reqVersionArr[i])){
                    break;
                }
                if(Integer.parseInt(appVersionArr[i]) < Integer.parseInt(reqVersionArr[i])){
                    isForce = true;
                    break;
                }
            }
        }

        Log.d("debug", "isForceUpdate:: "+isForce);
        return isForce;
    }
}
