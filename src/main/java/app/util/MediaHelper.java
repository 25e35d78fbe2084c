/*
 * Each instance is a task run on ThreadUtil's pool. It decodes the image URL to a Bitmap,
 * re-encodes it at quality 100 in the chosen format into a file named by the current time, and
 * shows a toast with the path. Any failure, including a URL that is not an image, is only logged.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser.R;

/**
 * Saves an image of a page (fetched, or decoded from a data: url) to the app's pictures folder.
 */
public class MediaHelper implements Runnable {
    /**
     * Index i of FORMATS pairs with index i of ENDINGS, so format 1 gives PNG in a .png file; an
     * index outside 0..2 throws inside run and is only logged.
     */
    private static final Bitmap.CompressFormat[] FORMATS = {Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.WEBP};
    private static final String[] ENDINGS = {"jpg", "png", "webp"};
    final Context context;
    final String url;
    final int format;

    MediaHelper(Context context, String url, int format) {
        this.context = context;
        this.url = url;
        this.format = format;
    }

    /** Saves the image in the background, in the format of the chosen index (JPEG, PNG, WebP). */
    public static void saveBitmap(Context context, String url, int format) {
        ThreadUtil.getThreadProxyPool().execute(new MediaHelper(context, url, format));
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = decode(url);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "." + ENDINGS[format]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(FORMATS[format], 100, out);
            }
            AppHelper.showToast(context, String.format(context.getString(R.string.saved_to), file.getPath()));
        } catch (Exception ex) {
            LogUtils.errorLog(getClass().getName(), "saveBitmap", ex);
        }
    }

    private static Bitmap decode(String url) throws IOException {
        if (url.startsWith("data:")) {
            // Everything after the first comma is taken as Base64, so a data URL with a media type
            // and ;base64 prefix decodes just its payload; with no comma, indexOf gives -1 and
            // decoding starts at index 0.
            byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // decodeStream returns null for data that is not an image, and run turns that into an
            // IOException.
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }
}
