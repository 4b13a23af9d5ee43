// Stand-in for danikula videocache: fetches each video once into the app's cache dir and then hands out the local file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** 已缓存时返回本地文件地址，否则返回原地址并在后台缓存 */
    public String getProxyUrl(String url) {
        if (url == null || !url.startsWith("http")) return url;
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        fetch(url, file);
        return url;
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            name = Integer.toHexString(url.hashCode());
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return new File(cacheDir, dot < 0 ? name : name + path.substring(dot));
    }

    private void fetch(final String url, final File file) {
        synchronized (loading) {
            if (!loading.add(url)) return;
        }
        Thread thread = new Thread(() -> {
            File tmp = new File(file.getPath() + ".download");
            try {
                cacheDir.mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() == 200) {
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    tmp.renameTo(file);
                }
                conn.disconnect();
            } catch (Exception e) {
                tmp.delete();
            } finally {
                synchronized (loading) {
                    loading.remove(url);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
