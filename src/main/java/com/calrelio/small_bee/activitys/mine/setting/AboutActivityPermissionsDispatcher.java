/*
 * Checks and requests read and write external storage for AboutActivity, then calls its
 * AskPermission when both are granted or AskPermissionDenied otherwise.
 * AskPermissionWithPermissionCheck either proceeds at once or asks the system. The answer comes
 * back through onRequestPermissionsResult under request code 0, which only this class uses here.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AboutActivityPermissionsDispatcher {
  private static final String[] PERMISSION_ASKPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ASKPERMISSION = 0;

  private AboutActivityPermissionsDispatcher() {
  }

  static void AskPermissionWithPermissionCheck(AboutActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ASKPERMISSION)) {
      target.AskPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ASKPERMISSION, REQUEST_ASKPERMISSION);
    }
  }

  static void onRequestPermissionsResult(AboutActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ASKPERMISSION:
      // verifyPermissions requires every entry of grantResults to be granted; a single refusal
      // leads to AskPermissionDenied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.AskPermission();
      } else {
          target.AskPermissionDenied();
        }
      break;
      // Results for any other request code are ignored.
      default:
      break;
    }
  }
}
