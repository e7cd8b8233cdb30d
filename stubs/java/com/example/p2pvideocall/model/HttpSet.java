// Stand-in for the RTC engine's server choice (com.example.p2pvideocall; the engine is not served).
package com.example.p2pvideocall.model;

public enum HttpSet {
    LKK
}
