/*
 * Turns phone broadcasts into call events. An outgoing-call broadcast marks the coming call as
 * outgoing. Phone-state broadcasts are mapped to TelephonyManager call states and fed to a small
 * state machine, which compares each new state with the last one seen and calls one of six
 * abstract hooks. All state is static, so every receiver instance in the process shares one view
 * of the call.
 */
package ixlatra.alwaysondisplay.amoled.Luko_classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns phone state broadcasts into call events. A new receiver is created for every broadcast,
 * so the last state and the call direction are kept in static fields.
 */
public abstract class Luko_PhonecallReceiver extends BroadcastReceiver {
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static boolean isIncoming;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            // The next off-hook belongs to a call this phone dials.
            isIncoming = false;
            return;
        }
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            return;
        }

        // A missing or unknown state string returns early and leaves lastState unchanged.
        String stateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else {
            return;
        }
        onCallStateChanged(context, state);
    }

    private void onCallStateChanged(Context context, int state) {
        // Repeated broadcasts of the same state are dropped, so each hook fires once per change.
        if (state == lastState) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                onIncomingCallStarted(context);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook right after ringing is an answered incoming call; off-hook coming from
                // idle is a call being placed.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = true;
                    onCallAnswered();
                } else {
                    isIncoming = false;
                    onOutgoingCallStarted(context);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    // Rang and stopped without being picked up.
                    onMissedCall(context);
                } else if (isIncoming) {
                    // Reached only after an off-hook, so isIncoming tells which side started the
                    // call; for example, ringing, off-hook, idle ends here.
                    onIncomingCallEnded(context);
                } else {
                    onOutgoingCallEnded(context);
                }
                break;
        }
        // Recorded only after the hooks run, so a hook that throws leaves the previous state in
        // place.
        lastState = state;
    }

    protected abstract void onIncomingCallStarted(Context ctx);

    protected abstract void onOutgoingCallStarted(Context ctx);

    protected abstract void onCallAnswered();

    protected abstract void onIncomingCallEnded(Context ctx);

    protected abstract void onOutgoingCallEnded(Context ctx);

    protected abstract void onMissedCall(Context ctx);
}
