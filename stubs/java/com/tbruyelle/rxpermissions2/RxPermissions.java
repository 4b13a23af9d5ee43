// Stand-in for RxPermissions: asks for the missing permissions and emits once whether all are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/** The request goes through a headless fragment (tag TAG) whose onRequestPermissionsResult answers. */
public class RxPermissions {
    public static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            // Below API 23 this emits whether every permission checks as granted. The library
            // emits true there without checking.
            if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
                emitter.onNext(missing.isEmpty());
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        });
    }

    /** Asks for the permissions when attached; reports and removes itself on the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {  // re-created by the system: nobody is waiting any more
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            // The fragment is removed after each answer. The library keeps its headless fragment
            // in the activity for later requests.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter != null) {
                emitter.onNext(granted);
                emitter.onComplete();
            }
        }
    }
}
