/*
 * Stand-in for androidx.profileinstaller's ProfileInstallReceiver (served only as an AAR,
 * androidx.profileinstaller:profileinstaller:1.4.1, which this build does not unpack for compile):
 * the broadcast receiver whose result code TypedHolder's install diagnostics set
 * (setResultCode is BroadcastReceiver's). It receives nothing here: no profile is ever installed.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
