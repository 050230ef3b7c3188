/*
 * Checks whether the device has an active network, either silently or by showing a dialog when it
 * does not. Both methods read the active NetworkInfo from the connectivity service, and both count
 * a network that is still connecting as connected.
 */
package com.va.learntodrawpokemon.Share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager
{

    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true at once when online; otherwise it shows the dialog and returns false without
     * waiting for the user.
     */
    public static boolean isInternetConnectedDialog(final Context ctx) {

        boolean connected = true;
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            connected = true;
        } else {

            // The OK handler later casts ctx to Activity, so ctx must be one.
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    ctx).create();

            // Setting Dialog Title
            alertDialog.setTitle("Network Connection");
            // Setting Dialog Message
            alertDialog.setMessage("Internet not available");
            // Setting OK Button
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // Rechecks the network, which opens a new dialog if still offline; once
                    // online, it cancels this dialog and recreates the activity to reload it.
                    if (isInternetConnectedDialog(ctx)) {
                        alertDialog.cancel();
                        ((Activity) ctx).recreate();
                    }
                }
            });
            // Showing Alert Message
            alertDialog.show();
            connected = false;
        }
        return connected;
    }
}
