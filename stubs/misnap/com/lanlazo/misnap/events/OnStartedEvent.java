// Stand-in for the MiSnap SDK's OnStartedEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

/** The capture has started and receives camera frames. Posted on the EventBus. */
public class OnStartedEvent {
}
