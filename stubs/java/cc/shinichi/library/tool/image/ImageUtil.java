// Stand-in for BigImageViewPager's ImageUtil: the image type (file extension) read from the file's own header.
package cc.shinichi.library.tool.image;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtil {
    /** "jpeg", "png", "gif", "webp"... from the decoded mime type; "jpeg" when the file can't be read. */
    public static String getImageTypeWithMime(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        if (TextUtils.isEmpty(mime) || !mime.contains("/")) return "jpeg";
        return mime.substring(mime.indexOf('/') + 1);
    }
}
