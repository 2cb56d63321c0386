package com.zalrobex.weplansdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

object PermissionHelper {

    /**
     * Checks if a permission is given
     */
    fun hasPermission(context: Context, value: String): Boolean {
        // Checked against this process's own pid and uid, so the result reflects the app's grant
        // and not a calling app's.
        val check = context.checkPermission(
            value,
            Process.myPid(),
            Process.myUid()
        )
        return check ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests permissions through activity directly
     * @param permissions: Array of strings containing the list of permissions to request
     * @param requestCode: requestCode used to distinguish the result of the request permissions from other
     * calls made to this function
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // The result arrives in the activity's onRequestPermissionsResult, tagged with
        // requestCode.
        activity.requestPermissions(permissions, requestCode)
    }
}
