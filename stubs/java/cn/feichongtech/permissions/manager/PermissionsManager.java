/**
 * Stand-in for the maker's permission helper (not served by any registry): reports true at once when
 * every permission is granted; otherwise shows the reason, asks the system through the host
 * activity's result registry and reports whether all were granted.
 */
package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionsManager() {
    }

    public Request init() {
        return new Request();
    }

    public interface Callback {
        Void invoke(Boolean granted);
    }

    public static final class Request {
        private String reason;
        private final List<String> permissions = new ArrayList<>();

        public Request setPermissionsData(String reason, List<String> permissions) {
            this.reason = reason;
            this.permissions.addAll(permissions);
            return this;
        }

        /** true adds the storage (SD card) permissions. */
        public Request setPermissionsSdList(boolean sd) {
            if (sd) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return this;
        }

        public void request(Context context, Callback callback) {
            if (allGranted(context, permissions)) {
                callback.invoke(true);
                return;
            }
            Activity activity = activityOf(context);
            if (!(activity instanceof ComponentActivity)) {
                callback.invoke(false);
                return;
            }
            if (reason != null) Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
            List<ActivityResultLauncher<String[]>> holder = new ArrayList<>();
            holder.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "permissions_manager_" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        holder.get(0).unregister();
                        callback.invoke(!result.isEmpty() && !result.containsValue(false));
                    }));
            holder.get(0).launch(permissions.toArray(new String[0]));
        }
    }

    private static boolean allGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
