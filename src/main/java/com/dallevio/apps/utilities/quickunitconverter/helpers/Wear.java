/*
 * Tracks which watches declare the watch app's capability and sends every connected watch that
 * lacks it a message that carries the app's store address. Once connected, it registers for
 * capability changes and also asks for the current holders. Both paths rebuild the shared id set
 * through updateNodesWithApp. openPlayStoreOnWearDevicesWithoutApp compares the currently
 * connected nodes against that set, so any watch not yet reported counts as lacking the app. Each
 * user-facing outcome is shown as a long toast on the activity.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps track of which connected watches have the watch app (they declare the capability below)
 * and asks the others to open the app's store page. MainActivity builds the GoogleApiClient with
 * this object as its connection callbacks and failure listener, hands the client over with
 * setmGoogleApiClient, connects it in onResume and removes the capability listener in onPause.
 */
public class Wear implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CapabilityApi.CapabilityListener {

    private static final String TAG = "Wear";

    /**
     * Capability that the watch app declares (res/values/wear.xml, android_wear_capabilities).
     */
    private static final String CAPABILITY_WEAR_APP = "verify_remote_quick_unit_converter_wear_app";

    /**
     * Path of the message that asks a watch to open the store page carried in its data.
     */
    private static final String PATH_OPEN_PLAY_STORE = "/open_play_store";

    private static final String MARKET_URI = "market://details?id=";

    private final Activity activity;
    /**
     * Stays null until setmGoogleApiClient is called, and the store request treats that the same
     * as being disconnected.
     */
    private GoogleApiClient mGoogleApiClient;

    // Ids of the watches last reported to have the watch app.
    private final Set<String> nodesWithApp = new HashSet<>();

    public Wear(Activity activity) {
        this.activity = activity;
    }

    public static String getCapabilityWearApp() {
        return CAPABILITY_WEAR_APP;
    }

    public void setmGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    /**
     * Listens for watches that gain or lose the watch app and asks which ones have it now.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // The listener is registered first so that changes arriving while the initial query is
        // pending are not missed. Both then feed the same set.
        Wearable.CapabilityApi.addCapabilityListener(mGoogleApiClient, this, CAPABILITY_WEAR_APP);
        // FILTER_ALL returns every node that declares the capability, reachable or not. Ids of
        // watches that are not connected do no harm, because only connected nodes are checked
        // against the set.
        Wearable.CapabilityApi.getCapability(mGoogleApiClient, CAPABILITY_WEAR_APP, CapabilityApi.FILTER_ALL)
                .setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
                    @Override
                    public void onResult(CapabilityApi.GetCapabilityResult result) {
                        if (result.getStatus().isSuccess()) {
                            updateNodesWithApp(result.getCapability());
                        } else {
                            Log.d(TAG, "capability not read: " + result.getStatus());
                        }
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The set is kept while suspended, so the last known watches are still used after a
        // reconnect.
        Log.d(TAG, "connection suspended: " + cause);
    }

    /**
     * No watch can be reached (no wear service, or no Play services at all).
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "connection failed: " + connectionResult);
        synchronized (nodesWithApp) {
            // Clearing the set means stale ids cannot hide a watch from the store request later.
            nodesWithApp.clear();
        }
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        updateNodesWithApp(capabilityInfo);
    }

    /**
     * Sends each connected watch without the watch app a message asking it to open the app's
     * store page, and tells the user what happened: no watch connected, the app already on every
     * watch, or the request sent.
     */
    public void openPlayStoreOnWearDevicesWithoutApp() {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            showMessage(R.string.wear_no_watch_connected);
            return;
        }
        // Captured in a final local so the callbacks below keep using this client even if the
        // field is replaced meanwhile.
        final GoogleApiClient client = mGoogleApiClient;
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {
                List<Node> connected = result.getNodes();
                // A failed lookup is reported to the user as if no watch were connected.
                if (!result.getStatus().isSuccess() || connected == null || connected.isEmpty()) {
                    showMessage(R.string.wear_no_watch_connected);
                    return;
                }

                List<Node> withoutApp = new ArrayList<>();
                // The set is read under its lock so that a capability update cannot rebuild it
                // partway through this scan.
                synchronized (nodesWithApp) {
                    for (Node node : connected) {
                        if (!nodesWithApp.contains(node.getId())) {
                            withoutApp.add(node);
                        }
                    }
                }
                if (withoutApp.isEmpty()) {
                    showMessage(R.string.wear_app_installed_on_watches);
                    return;
                }

                // One byte array holds the store address ending in this app's package name, and it
                // is sent to every watch.
                byte[] storeUri = (MARKET_URI + activity.getPackageName()).getBytes(StandardCharsets.UTF_8);
                for (final Node node : withoutApp) {
                    Wearable.MessageApi.sendMessage(client, node.getId(), PATH_OPEN_PLAY_STORE, storeUri)
                            .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                @Override
                                public void onResult(MessageApi.SendMessageResult sendResult) {
                                    if (!sendResult.getStatus().isSuccess()) {
                                        // A failed send is only logged, because the user has
                                        // already been told that the request went out.
                                        Log.d(TAG, "store request not sent to " + node.getDisplayName() + ": " + sendResult.getStatus());
                                    }
                                }
                            });
                }
                // Shown as soon as the sends are queued, before any of their results arrive.
                showMessage(R.string.wear_store_requested_on_watch);
            }
        });
    }

    private void updateNodesWithApp(CapabilityInfo capabilityInfo) {
        synchronized (nodesWithApp) {
            // The set is replaced outright, so a watch that has dropped the capability disappears
            // from it. A null CapabilityInfo leaves the set empty.
            nodesWithApp.clear();
            if (capabilityInfo != null && capabilityInfo.getNodes() != null) {
                for (Node node : capabilityInfo.getNodes()) {
                    nodesWithApp.add(node.getId());
                }
            }
        }
    }

    private void showMessage(int message) {
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
    }
}
