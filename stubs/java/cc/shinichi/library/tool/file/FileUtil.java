// Stand-in for BigImageViewPager's FileUtil: makes a fresh empty file and copies a file into a folder.
package cc.shinichi.library.tool.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /** Deletes any file at the path, creates its folders and a new empty file. */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies source to folder/fileName, creating the folder; true when every byte was written. */
    public static boolean copyFile(File source, String folder, String fileName) {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
