/*
 * Turns the phone-call callbacks inherited from Luko_PhonecallReceiver into one call-active flag
 * stored through AppPreferences. Incoming or outgoing call starts set it to true, and call ends or
 * missed calls set it to false. An answered call only writes a log line. Each handler first builds
 * an AppPreferences from the given context and then calls the static setCallActive.
 */
package ixlatra.alwaysondisplay.amoled.Luko_classes;

import android.content.Context;
import android.util.Log;

import unnamed.AppPreferences;

public class Luko_CallReceiver extends Luko_PhonecallReceiver {
    /**
     * Replaced on every callback, and the value it holds is not read in this class.
     */
    AppPreferences callState;
    @Override
    protected final void onIncomingCallStarted(Context ctx) {
        Log.i("iaminc"," onIncomingCallStarted ");
        callState = new AppPreferences(ctx);
        AppPreferences.setCallActive(true);
    }
    @Override
    protected final void onOutgoingCallStarted(Context ctx) {
        Log.i("iaminc"," onOutgoingCallStarted ");
        callState = new AppPreferences(ctx);
        AppPreferences.setCallActive(true);
    }
    @Override
    protected final void onIncomingCallEnded(Context ctx) {
        Log.i("iaminc"," onIncomingCallEnded ");
        callState = new AppPreferences(ctx);
        AppPreferences.setCallActive(false);
    }
    @Override
    protected final void onOutgoingCallEnded(Context ctx) {
        Log.i("iaminc"," onOutgoingCallEnded ");
        callState = new AppPreferences(ctx);
        AppPreferences.setCallActive(false);
    }
    @Override
    protected final void onMissedCall(Context ctx) {
        Log.i("iaminc"," onMissedCall ");
        callState = new AppPreferences(ctx);
        AppPreferences.setCallActive(false);
    }
    @Override
    protected final void onCallAnswered() {
        // Changes no state, so the flag stays as the preceding start callback left it.
        Log.i("iaminc"," onCallAnswered ");
    }
}
