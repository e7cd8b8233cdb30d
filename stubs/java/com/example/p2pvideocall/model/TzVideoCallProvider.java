// Stand-in for the RTC engine's provider tag (com.example.p2pvideocall; the engine is not served).
package com.example.p2pvideocall.model;

public enum TzVideoCallProvider {
    /** the in-process stand-in engine */
    LOCAL
}
