/*
 * Asks the Android media scanner to index one file. The constructor connects,
 * onMediaScannerConnected scans the path once the connection is up, and onScanCompleted
 * disconnects. Each instance handles a single file and needs no further calls after construction.
 */
package br.com.sytezo.mobile.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Implementation of a interface that allows to force the update with the last version of file.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private String fileAbsolutePath;
    private MediaScannerConnection mediaScannerConnection;

    public MediaScanner(Context context, String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
        this.mediaScannerConnection = new MediaScannerConnection(context, this);
        this.mediaScannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.mediaScannerConnection.scanFile(fileAbsolutePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mediaScannerConnection.disconnect();
    }
}
