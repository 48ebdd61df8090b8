/*
 * Wearable listener service that passes each peer connect and disconnect event to the NodesManager
 * singleton after the base class has handled it.
 */
package com.mivetix.android.network;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * <p>Forwards peer connection changes to {@link NodesManager}</p>
 */
public class NodesListener extends WearableListenerService {

	@Override
	public void onPeerConnected(Node peer) {
		super.onPeerConnected(peer);
		NodesManager.INSTANCE.addNode(peer);
	}

	@Override
	public void onPeerDisconnected(Node peer) {
		super.onPeerDisconnected(peer);
		NodesManager.INSTANCE.removeNode(peer);
	}

}
