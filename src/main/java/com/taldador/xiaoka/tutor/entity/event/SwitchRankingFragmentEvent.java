/*
 * Carries two plain int codes, a type and a fragment type, set together in the constructor and
 * each replaceable by its setter; no named values for either are defined here.
 */
package com.taldador.xiaoka.tutor.entity.event;

public class SwitchRankingFragmentEvent {
    public int type;
    public int fragmentType;

    public SwitchRankingFragmentEvent(int type, int fragmentType) {
        this.type = type;
        this.fragmentType = fragmentType;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public int getType() {
        return type;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
