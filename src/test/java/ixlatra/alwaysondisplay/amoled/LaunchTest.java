/*
 * Checks the first launch from the package's launcher intent. The launcher must be
 * StartBtnActivity. Without READ_PHONE_STATE it shows an allow button that requests that
 * permission, and once the permission is granted it moves on to home when it resumes. The second
 * test grants the permission before creation and expects the start button to open home. print()
 * writes the text of every shown TextView, depth-first, to standard output as a readable record of
 * the first screen; it asserts nothing.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.Splash.Splesh.StartBtnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its manifest's launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsPhonePermissionPageThenHome() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // hence the assertNotNull.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(StartBtnActivity.class.getName(), launch.getComponent().getClassName());

        // The launch intent is passed in, so the activity starts as it would from the launcher.
        ActivityController<StartBtnActivity> controller = Robolectric.buildActivity(StartBtnActivity.class, launch).setup();
        Activity start = controller.get();
        System.out.println("First screen shows:");
        print(start.getWindow().getDecorView());

        // Without READ_PHONE_STATE the permission page stands before home.
        View allow = start.findViewById(R.id.btn_allow);
        assertTrue(allow.isShown());
        allow.performClick();
        // The first permission in the last request must be READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);

        // Once granted, the page moves on to home by itself when the screen resumes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is given to the shadow application. Pause and resume give the page its chance
        // to see the grant and move on.
        controller.pause().resume();
        assertEquals(Luko_FirstActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void startButtonOpensHome() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartBtnActivity start = Robolectric.setupActivity(StartBtnActivity.class);
        // performClick returns true only if a click listener ran, so this also proves the button
        // has one.
        assertTrue(start.findViewById(R.id.btn_start).performClick());
        assertEquals(Luko_FirstActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
