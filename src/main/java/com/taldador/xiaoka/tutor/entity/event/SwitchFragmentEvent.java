package com.taldador.xiaoka.tutor.entity.event;

/**
 * Asks Home to switch tabs (2 = courses).
 */
public class SwitchFragmentEvent {
    public int type;

    public SwitchFragmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
