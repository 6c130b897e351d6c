package com.calrelio.small_bee.activitys.home;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Calls askPermission directly when both storage permissions are already held. Otherwise it
 * requests them under code 7 and sends the result to the matching callback.
 */
final class SearchActivityPermissionsDispatcher {
  private static final int REQUEST_ASKPERMISSION = 7;

  private static final String[] PERMISSION_ASKPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SearchActivityPermissionsDispatcher() {
  }

  static void askPermissionWithPermissionCheck(SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ASKPERMISSION)) {
      target.askPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ASKPERMISSION, REQUEST_ASKPERMISSION);
    }
  }

  static void onRequestPermissionsResult(SearchActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ASKPERMISSION:
      // Permission is granted only if every result in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.askPermission();
      } else {
        target.askPermissionDenied();
      }
      break;
      default:
      break;
    }
  }
}
