// Stand-in for BigImageViewPager's ImagePreview: only the name of the folder that saved images go into.
package cc.shinichi.library;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private String folderName = "Download";

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public String getFolderName() {
        return folderName;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }
}
