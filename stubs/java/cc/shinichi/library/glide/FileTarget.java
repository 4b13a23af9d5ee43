// Stand-in for BigImageViewPager's FileTarget: a Glide target that receives the downloaded file.
package cc.shinichi.library.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class FileTarget extends SimpleTarget<File> {
    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    }
}
