/*
 * Hooks activity lifecycle callbacks for the whole application and turns creation, start, resume,
 * pause, stop and destroy into lifecycle reports. Each of these callbacks sends the activity's
 * simple class name and the callback's own name to ReportUtil.reportLifeCycle, so each such
 * transition triggers one request. ReportUtil.init must have run before the first callback,
 * because the report reads its stored Application.
 */
package com.fenvania.aly.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifeCycle {

    public static void start(Application application) {
        // Only transitions that happen after registration are reported. Calling start twice
        // registers a second callback set and doubles each report.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // getSimpleName drops the package, so same-named activities in different packages
                // report identically, and anonymous classes give an empty name.
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityCreated";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityStarted";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityResumed";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityPaused";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityStopped";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                String activityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String activityName = activity.getClass().getSimpleName();
                String eventName = "onActivityDestroyed";
                ReportUtil.getInstance().reportLifeCycle(activityName,eventName);
            }
        });
    }

}
