package com.talretix.photoselector.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture from the camera or the album for the host activity. Each step needs one permission:
 * the camera (CAMERA_CODE) then storage (13) before a shot, storage (14) then storage (15) before
 * the album. A permission already held leads straight to the next step; otherwise the host's
 * onRequestPermissionsResult takes the step on. Results come back to the host's
 * onActivityResult under TAKE_PHOTO (TAKE_PHOTO_BELOW_KIT before KitKat) and CHOOSE_PHOTO.
 */
public class PhotoUtil {
    private static final int CAMERA_CODE = 1;
    private static final int TAKE_PHOTO_BELOW_KIT = 9;
    private static final int TAKE_PHOTO = 11;
    private static final int CHOOSE_PHOTO = 12;
    private static final int SHOT_STORAGE_CODE = 13;
    private static final int ALBUM_CODE = 14;
    private static final int ALBUM_STORAGE_CODE = 15;

    /** Where the camera writes the last shot. */
    public File imageFile;
    private final Activity activity;
    private final Context context;

    public PhotoUtil(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Asks: camera or album. */
    public void selectPhotoDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            checkPermission(Manifest.permission.CAMERA, CAMERA_CODE);
                        } else {
                            checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, ALBUM_CODE);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Requests the permission under the code, or takes the step that follows the code when it is held. */
    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            return;
        }
        switch (requestCode) {
            case CAMERA_CODE:
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, SHOT_STORAGE_CODE);
                break;
            case SHOT_STORAGE_CODE:
                getPhotoFormShot();
                break;
            case ALBUM_CODE:
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, ALBUM_STORAGE_CODE);
                break;
            case ALBUM_STORAGE_CODE:
                getPhotoFormAlbum();
                break;
            default:
                break;
        }
    }

    /** Starts the camera, writing into a new imageFile (through the FileProvider from API 24). */
    public void getPhotoFormShot() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        imageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? TAKE_PHOTO : TAKE_PHOTO_BELOW_KIT);
    }

    /** Opens the album to pick one picture. */
    public void getPhotoFormAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CHOOSE_PHOTO);
    }

    /**
     * The file of the picture the album returned: its path in the media store, else a copy of its
     * content in the cache. With showImage it is also shown in the view. Null when unreadable.
     */
    public File handleImageOnKitkat(Intent data, ImageView view, boolean showImage) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        File file;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            String path = dataPath(uri);
            file = path != null && new File(path).canRead() ? new File(path) : copy(uri);
        }
        if (file != null && showImage && view != null) {
            view.setImageBitmap(getSmallBitmap(file, 88, 68));
        }
        return file;
    }

    /** The picture decoded at the largest power-of-two reduction still at least width x height. */
    public Bitmap getSmallBitmap(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private String dataPath(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            // providers without a file path column
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private File copy(Uri uri) {
        File file = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
