/*
 * Helpers for picking and creating image files: resolve a content Uri to a file path through the
 * media store DATA column, create uniquely named JPEG files in the public DCIM folder, or return
 * the app cache directory.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class ImageHelper {

    private static final String TAG = ImageHelper.class.getSimpleName();

    /**
     * Returns null when external storage is not mounted read/write, which createTempImage treats
     * as no file.
     */
    private static File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);

        }
        else {
            Log.i(TAG, "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }

    public static File getTempDir(Context context) {
        return context.getCacheDir();
    }

    public static String getRealImagePathFromURI(Context context, Uri contentUri)
    {
        // A null cursor falls back to the Uri's own path; otherwise the first row's DATA column is
        // read, and the cursor is closed even if reading throws.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        String path = null;
        if (cursor == null)
        {
            path = contentUri.getPath();
        }
        else
        {
            try
            {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
            }
            finally
            {
                cursor.close();
            }
        }
        return path;
    }

    public static File createTempImage(String prefix)
    {
        // The name is the prefix, an underscore and a 14-digit local timestamp to the second;
        // createTempFile then appends a generated number and ".jpg", so two calls in the same
        // second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        String imageFileName = prefix + "_" + timeStamp;
        File albumF = getAlbumDir();
        File imageF = null;
        if (albumF != null) {
            try
            {
                imageF = File.createTempFile(imageFileName,".jpg", albumF);
            }
            catch (IOException ioex)
            {
                Log.i(TAG, "cant create temp file in: " + albumF + "/" + imageFileName);
            }
        }
        return imageF;
    }
}
