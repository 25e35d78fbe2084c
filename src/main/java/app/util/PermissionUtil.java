/*
 * Checks and requests runtime permissions: isHasPermisssions reports whether every non-empty entry
 * is granted, logging each result, and requestPermisssions uses it to request the whole array when
 * any is missing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.codec.PayloadDecoder;

public class PermissionUtil {

    public static boolean isHasPermisssions(Context context, String[] permisssions){
        boolean isHas = false;

        if( context==null || permisssions==null || permisssions.length<=0 ) return isHas;

        for (String permission : permisssions) {
            if( permission==null || permission.equals("") ) continue;

            final int permissionCheck = context.checkSelfPermission(permission);
            // Stops at the first denied entry; if every entry is null or empty, the result stays
            // false.
            isHas = permissionCheck == PackageManager.PERMISSION_GRANTED;
			permission=permission+":"+isHas;
			Log.i(PayloadDecoder.decodePayload(""), permission);
            if (!isHas) break;
        }
        return isHas;
    }

    public static void requestPermisssions(Context context, String[] permisssions, int requestCode) {
        if( context==null || permisssions==null || permisssions==null || permisssions.length<=0) return;

        final boolean isHas = PermissionUtil.isHasPermisssions(context, permisssions);
        // The context must be an Activity, since it is cast to one here.
        if( !isHas ){
            ((Activity) context).requestPermissions(permisssions, requestCode);
        }
    }

}
