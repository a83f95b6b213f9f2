/*
 * Runtime-permission glue for ImageActivity's save and share actions. Each action checks for
 * WRITE_EXTERNAL_STORAGE: it runs at once if the permission is held, or requests it under its own
 * request code. onRequestPermissionsResult maps that code back to the action, or to the denied
 * handler.
 */
package com.telvivik.pubgwallpaperhd.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ImageActivityPermissionsDispatcher {
    /**
     * The two request codes must differ so that a permission answer resumes the right action.
     */
    private static final int REQUEST_SAVEIMAGE = 0;

    private static final int REQUEST_SHAREIMAGE = 1;

    private static final String[] PERMISSION_SAVEIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_SHAREIMAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ImageActivityPermissionsDispatcher() {
    }

    static void saveImageWithPermissionCheck(ImageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEIMAGE)) {
            target.saveImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
        }
    }

    static void shareImageWithPermissionCheck(ImageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREIMAGE)) {
            target.shareImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREIMAGE, REQUEST_SHAREIMAGE);
        }
    }

    static void onRequestPermissionsResult(ImageActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEIMAGE: {
                // The action runs only if verifyPermissions accepts the grant results; otherwise
                // the denied handler takes over.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImage();
                } else {
                    target.showDeniedForPermission();
                }
                break;
            }
            case REQUEST_SHAREIMAGE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareImage();
                } else {
                    target.showDeniedForPermission();
                }
                break;
            }
            // Request codes not issued by this class are ignored.
            default: {
            }
        }
    }
}
