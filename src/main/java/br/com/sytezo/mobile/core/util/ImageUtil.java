package br.com.sytezo.mobile.core.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import br.com.sytezo.mob.framework.semantic.model.QualityIm;
import br.com.sytezo.mob.framework.semantic.model.Semantic;
import br.com.sytezo.mobile.core.semantic.SemanticManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image methods: decoding and encoding Base64 images, scaling pictures and locating picture files.
 */
public class ImageUtil {

    // As this class is not meant to be instantiated, its constructor is made private
    private ImageUtil() {
    }

    /**
     * Decodes the Base64 image of the semantic's handler.
     *
     * @param context the context
     * @return the image, or null when there is no semantic or image
     */
    public static Drawable decodeSemanticHandlerImageBase64(Context context) {
        // Returns null when the semantic is not loaded or its id carries no image.
        Semantic semantic = SemanticManager.getInstance().getSemantics(context);
        if (semantic == null || semantic.getId().getImage() == null) {
            return null;
        }
        // Throws IllegalArgumentException when the stored text is not valid Base64.
        byte[] imageBytes = Base64.decode(semantic.getId().getImage(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        // decodeByteArray gives null for bytes that are no image, so these are treated like a
        // missing image.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Gets the file path of an image picked from the gallery, from KitKat on, where the picker may
     * return a document Uri.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Image documents have ids of the form "image:<media id>"
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return queryImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        // A non-document Uri is queried as is for its data column.
        return queryImagePath(context, uri, null, null);
    }

    /**
     * Gets the file path of an image picked from the gallery, before KitKat.
     */
    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return queryImagePath(context, uri, null, null);
    }

    /**
     * Returns the data column of the first row, or null when the query gives no cursor or no rows.
     */
    private static String queryImagePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no data column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes the image file, reduced to fit the resolution of the quality (qvga 320x240, vga
     * 640x480, hd 1280x720, fullhd 1920x1080) with its aspect ratio kept.
     *
     * @return the bitmap, or null if the file cannot be decoded
     */
    public static Bitmap getScaledBitmapFromFile(Context context, String path, QualityIm quality) {
        // The long and the short side of the quality's resolution
        int maxSide;
        int minSide;
        switch (quality) {
            case QVGA:
                maxSide = 320;
                minSide = 240;
                break;
            case VGA:
                maxSide = 640;
                minSide = 480;
                break;
            case HD:
                maxSide = 1280;
                minSide = 720;
                break;
            default:
                maxSide = 1920;
                minSide = 1080;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read, so no pixels are allocated; for an undecodable file both sizes
        // are -1 and the loop below never runs.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);

        // The file is first decoded at the largest power of two reduction that keeps it above the
        // target, which saves memory; the exact size is reached by scaling afterwards.
        int sampleSize = 1;
        // For a 4000x3000 photo at VGA: 2000x1500 and 1000x750 still reach 640x480, 500x375 does
        // not, so sampleSize is 4.
        while (longSide / (sampleSize * 2) >= maxSide && shortSide / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // A power of two is passed, so the decoder keeps it as given.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap != null) {
            // The smaller ratio makes both sides fit in either orientation: 1000x750 at VGA gives
            // min(0.64, 0.64), so 640x480.
            float scale = Math.min((float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()),
                    (float) minSide / Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // Images already within the target are never enlarged.
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        }
        return bitmap;
    }

    /**
     * Compresses the image in the format and encodes it in Base64, without line breaks.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat format) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 90 only affects lossy formats such as JPEG.
        image.compress(format, 90, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Creates an empty, uniquely named JPEG file in the application's pictures folder of the
     * external storage, to receive a picture from the camera.
     */
    public static File createImageFile(Context context) throws IOException {
        // Locale.US keeps the digits ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Null when the external storage is unavailable; createTempFile then uses the default
        // temporary folder.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part, so two calls in the same second still get distinct
        // files.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }
}
