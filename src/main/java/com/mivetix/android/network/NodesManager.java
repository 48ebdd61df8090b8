/*
 * Single shared registry of connected Wearable nodes and of whether the handheld is connected.
 * init asks the Wearable API for the current nodes and adds each one in its callback.
 * NodesListener feeds later changes into addNode and removeNode. A disconnect warning fires only
 * for the node id recorded by setHandheldNodeId.
 */
package com.mivetix.android.network;

import androidx.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.mivetix.android.network.handheld.HandheldCommunicator;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum NodesManager {
	INSTANCE;
	private static final String TAG = "NodesManager";
	private Set<Node> connectedNodes = new HashSet<>();

	private boolean handheldIsConnected;
	/**
	 * Stays empty until setHandheldNodeId runs; until then, removeNode never reports a disconnect.
	 */
	private String handheldNodeId = "";

	public void init(GoogleApiClient apiClient) {
		Log.d(TAG, "Init node manager");
		PendingResult<NodeApi.GetConnectedNodesResult> result = Wearable.NodeApi.getConnectedNodes(apiClient);
		result.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
			@Override
			public void onResult(@NonNull NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
				for (Node n : getConnectedNodesResult.getNodes()) {
					addNode(n);
				}
			}
		});
	}

	public void addNode(Node n) {
		Log.d(TAG, "New node ! with id " + n.getId());
		// Sent before the set is checked, so a node that is added twice gets two handshakes.
		HandheldCommunicator.INSTANCE.sendMessageToNode("/HANDSHAKE_WEAR", null, n);
		if (!handheldIsConnected) {
			handheldIsConnected = true;
			HandheldCommunicator.INSTANCE.warnWearHandheldConnected();
		}
		connectedNodes.add(n);
	}

	public void removeNode(Node n) {
		Log.d(TAG, "Node gone with id " + n.getId());
		if (!handheldNodeId.isEmpty() && handheldNodeId.equals(n.getId()) && handheldIsConnected) {
			handheldIsConnected = false;
			HandheldCommunicator.INSTANCE.warnWearHandheldDisconnected();
		}
		connectedNodes.remove(n);
	}

	public Set<Node> getConnectedNodes() {
		// Read-only view: it reflects later changes to the set, but callers cannot modify it.
		return Collections.unmodifiableSet(connectedNodes);
	}

	public void setHandheldNodeId(String value) {
		Log.d(TAG, "Handheld set with id" + value);
		// Marks the handheld as connected without calling warnWearHandheldConnected, so a later
		// addNode will not warn either.
		handheldIsConnected = true;
		handheldNodeId = value;

	}
}
