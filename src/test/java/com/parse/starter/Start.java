/*
 * Runs the app under Robolectric the way the launcher would start it, with any bind to the Play
 * Store billing component answered by the given service object. It then launches each activity
 * that the previous one started, until one starts none, and prints the visible text of the last
 * activity's view tree. The bind mapping is set before the first launch so that binds made during
 * activity setup reach the service.
 */
package com.parse.starter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app as the device's launcher would, with the Play Store's
 * billing service bound, follows the screens the launch opens and prints what the first one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindPlayStore(app, new InAppBillingService());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = launch(intent);
            // Each launched activity is asked for the next intent it started; null ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /** The device's part: Checkout's bindService reaches the Play Store's billing service. */
    static void bindPlayStore(Application app, InAppBillingService store) {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are laid out before printing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown() is false when the view or any ancestor is hidden, so hidden text is skipped.
        // Buttons are TextViews, so their labels print too, in depth-first order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
