/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any registry): request()
 * emits true at once when every permission is granted; otherwise it asks the system through the
 * activity's result registry and emits whether all were granted (a plain Activity gets the current
 * state after ActivityCompat.requestPermissions).
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // With no permissions given, granted() returns true, so this stub emits true at once,
            // unlike RxPermissions, which throws IllegalArgumentException when request gets no
            // permission.
            if (granted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (activity instanceof ComponentActivity) {
                List<ActivityResultLauncher<String[]>> holder = new ArrayList<>();
                holder.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rx_permissions_" + NEXT_KEY.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            holder.get(0).unregister();
                            emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                            emitter.onComplete();
                        }));
                holder.get(0).launch(permissions);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                emitter.onNext(granted(permissions));
                emitter.onComplete();
            }
        });
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
