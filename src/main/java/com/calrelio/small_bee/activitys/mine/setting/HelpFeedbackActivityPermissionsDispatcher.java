/*
 * Guards photo selection behind the two storage permissions. If both are already held, it calls
 * AskPermission straight away; otherwise it asks the system using request code 2. When the
 * activity forwards the result, AskPermission runs if every permission was granted, and
 * AskPermissionDenied runs if not.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HelpFeedbackActivityPermissionsDispatcher {
  private static final int REQUEST_ASKPERMISSION = 2;

  private static final String[] PERMISSION_ASKPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HelpFeedbackActivityPermissionsDispatcher() {
  }

  static void AskPermissionWithPermissionCheck(HelpFeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ASKPERMISSION)) {
      target.AskPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ASKPERMISSION, REQUEST_ASKPERMISSION);
    }
  }

  static void onRequestPermissionsResult(HelpFeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ASKPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.AskPermission();
        } else {
          target.AskPermissionDenied();
        }
      break;
      // Other request codes are ignored here.
      default:
      break;
    }
  }
}
