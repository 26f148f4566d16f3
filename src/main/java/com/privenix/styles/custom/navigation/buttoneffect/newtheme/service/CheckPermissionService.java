/*
 * Waits until PermissionChecker reports the permission as granted, then opens HomeActivity and
 * stops itself. onCreate schedules the first check after 500 ms on a Handler tied to the creating
 * thread's looper; each failed check reposts the same task 300 ms later, and onDestroy removes any
 * pending post.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;

import permission.PermissionChecker;

public class CheckPermissionService extends Service {

    private Handler handler;
    private Runnable checkTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        checkTask = new PermissionCheckTask(this);
        handler.postDelayed(checkTask, 500);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it, so polling ends if the
        // process dies.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends polling when the service is stopped before the permission is granted.
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    // Polls until the permission is granted, then reopens the home screen
    class PermissionCheckTask implements Runnable {
        final CheckPermissionService service;
        PermissionCheckTask(final CheckPermissionService service) {
            this.service = service;
        }
        @Override
        public void run() {
            if (PermissionChecker.isGranted(service)) {
                Intent intent = new Intent(service, HomeActivity.class);
                // NEW_TASK is needed to start an activity from a Service context; just_enable true
                // tells HomeActivity it was opened after the permission check.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("just_enable", true);
                service.startActivity(intent);
                service.stopSelf();
            } else {
                service.handler.postDelayed(service.checkTask, 300);
            }
        }
    }
}
