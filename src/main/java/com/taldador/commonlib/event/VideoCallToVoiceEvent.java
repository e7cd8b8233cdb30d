package com.taldador.commonlib.event;

/**
 * Switches the running video call to voice only.
 */
public class VideoCallToVoiceEvent {
}
