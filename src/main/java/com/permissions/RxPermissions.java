/*
 * Turns an Android runtime permission check into one Boolean emission. request first checks every
 * permission locally and answers at once when all are granted or the platform predates runtime
 * permissions. Otherwise it attaches a RequestFragment, asks through it, and returns that
 * fragment's AsyncSubject. onRequestPermissionsResult later removes the fragment and completes the
 * subject.
 */
package com.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Runtime permissions as an Observable: request() emits once, true when every permission is
 * granted, then completes. Missing permissions are asked for through a headless fragment, which
 * receives the user's answer.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        // `&=` keeps checking every permission, and an empty argument list leaves this true, so
        // request() then emits true.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(granted);
        }
        RequestFragment fragment = new RequestFragment();
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        // The fragment must be attached before requestPermissions, which throws when the fragment
        // has no activity.
        fm.executePendingTransactions();
        fragment.requestPermissions(permissions, 42);
        return fragment.result;
    }

    public static class RequestFragment extends Fragment {
        /**
         * AsyncSubject emits only its last value on completion, so a subscriber that arrives after
         * the answer still gets it.
         */
        final AsyncSubject<Boolean> result = AsyncSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onComplete();
        }
    }
}
