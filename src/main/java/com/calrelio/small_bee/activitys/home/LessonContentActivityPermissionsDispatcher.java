/*
 * Gate for LessonContentActivity. The activity calls ReadStorePermissionWithPermissionCheck, and
 * its own permission-result callback must pass the answer to onRequestPermissionsResult, which
 * calls ReadStorePermission when granted or PermissionDenied otherwise. No state is kept between
 * the two calls.
 */
package com.calrelio.small_bee.activitys.home;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Calls ReadStorePermission directly when both storage permissions are already held. Otherwise it
 * requests them under code 4 and sends the result to the matching callback.
 */
final class LessonContentActivityPermissionsDispatcher {
  private static final int REQUEST_READSTOREPERMISSION = 4;

  private static final String[] PERMISSION_READSTOREPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LessonContentActivityPermissionsDispatcher() {
  }

  /**
   * With both permissions held, the callback runs at once inside this call and no dialog is shown.
   */
  static void ReadStorePermissionWithPermissionCheck(LessonContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTOREPERMISSION)) {
      target.ReadStorePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READSTOREPERMISSION, REQUEST_READSTOREPERMISSION);
    }
  }

  static void onRequestPermissionsResult(LessonContentActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READSTOREPERMISSION:
      // If any permission was refused, PermissionDenied is called instead.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.ReadStorePermission();
      } else {
        target.PermissionDenied();
      }
      break;
      // Any other request code does nothing here.
      default:
      break;
    }
  }
}
