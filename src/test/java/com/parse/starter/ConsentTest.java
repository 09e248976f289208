/*
 * Drives the consent flow under Robolectric. FirstActivity, with no stored consent, starts
 * PrivacyPolicy, whose agree and disagree buttons store "true" or "false" under "isAgree" and show
 * a dialog. Each started intent is turned into the next activity through Start.launch. fireAlarm
 * idles the main looper before firing the next scheduled alarm and opening the screen that alarm
 * starts. Agreeing and then confirming the dialog leads to the group list, and disagreeing leads
 * back to the policy.
 */
package com.parse.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher, the privacy policy and the groups. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Robolectric gives each test a new application, so these preferences start empty, which is
     * what makes launchFirst reach the policy.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void agreeingLeadsThroughTheAlarmToTheGroups() throws Exception {
        PrivacyPolicy policy = (PrivacyPolicy) launchFirst();
        policy.findViewById(R.id.agreeBtn).performClick();
        assertEquals("true", preferences.getString("isAgree", null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Agree), shadowOf(alert).getMessage());
        // No alarm is scheduled until the dialog's positive button is pressed below.
        assertNull(alarms().peekNextScheduledAlarm());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstActivity first = (FirstActivity) fireAlarm();
        ListView groups = first.findViewById(R.id.groups);
        // Every entry of the groups string array must appear as a row.
        assertEquals(app.getResources().getStringArray(R.array.groups).length, groups.getCount());
        // Row 1 is tapped, so the "night" extra must hold the array's second entry.
        shadowOf(groups).performItemClick(1);
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(app.getResources().getStringArray(R.array.groups)[1], second.getStringExtra("night"));
    }

    @Test
    public void disagreeingKeepsTheUserAtThePolicy() throws Exception {
        PrivacyPolicy policy = (PrivacyPolicy) launchFirst();
        policy.findViewById(R.id.disagreeBtn).performClick();
        assertEquals("false", preferences.getString("isAgree", null));
        assertEquals(app.getString(R.string.Disagree), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Disagreeing also leads through an alarm; the screen it opens finds "false" rather than
        // "true" and starts the policy again, which is the class checked here.
        assertEquals(PrivacyPolicy.class, Start.launch(shadowOf(fireAlarm()).getNextStartedActivity()).getClass());
    }

    @Test
    public void policyButtonOpensThePolicyPage() throws Exception {
        PrivacyPolicy policy = (PrivacyPolicy) launchFirst();
        policy.findViewById(R.id.privacyBtn).performClick();
        Intent page = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The policy page opens through ACTION_VIEW with this address as data, so it is handled
        // outside the app's own screens.
        assertEquals(Uri.parse("http://privacy-policy.example/policy.html"), page.getData());
    }

    /** The launcher opens FirstActivity, which, with no consent stored, opens the policy. */
    private android.app.Activity launchFirst() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Start.launch builds the activity from the intent FirstActivity started, here
        // PrivacyPolicy.
        return Start.launch(shadowOf(first).getNextStartedActivity());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the scheduled alarm and opens the screen its intent starts. */
    private android.app.Activity fireAlarm() throws Exception {
        // Idling first runs work posted by the dialog click, so the alarm is scheduled before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // The alarm's intent is started from the application context, so it is read from the
        // application's shadow rather than an activity's.
        return Start.launch(shadowOf(app).getNextStartedActivity());
    }
}
