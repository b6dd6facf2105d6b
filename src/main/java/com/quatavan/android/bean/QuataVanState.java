package com.quatavan.android.bean;

/**
 * A state the game hands in with a call.
 */
public class QuataVanState {
    private final String state;

    public QuataVanState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
