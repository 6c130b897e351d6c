/*
 * Routes MeFragment's need for READ_PHONE_STATE. ReadPhoneStateWithPermissionCheck runs
 * ReadPhoneState() at once if the permission is held; otherwise it asks the system with request
 * code 6. onRequestPermissionsResult matches that code and calls ReadPhoneState() or
 * ReadPhoneStateDenied() from the grant results, and ignores other codes.
 */
package com.calrelio.small_bee.fragment;

import android.Manifest;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class MeFragmentPermissionsDispatcher {
  private static final int REQUEST_READPHONESTATE = 6;

  private static final String[] PERMISSION_READPHONESTATE = new String[] {Manifest.permission.READ_PHONE_STATE};

  private MeFragmentPermissionsDispatcher() {
  }

  static void ReadPhoneStateWithPermissionCheck(@NonNull MeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_READPHONESTATE)) {
      target.ReadPhoneState();
    } else {
      // The answer comes back through MeFragment.onRequestPermissionsResult, which forwards it to
      // the method below.
      target.requestPermissions(PERMISSION_READPHONESTATE, REQUEST_READPHONESTATE);
    }
  }

  static void onRequestPermissionsResult(@NonNull MeFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READPHONESTATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.ReadPhoneState();
        } else {
          target.ReadPhoneStateDenied();
        }
        break;
      default:
        break;
    }
  }
}
