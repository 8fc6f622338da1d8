// Plain stand-in for the Gensee live SDK's State (com.gensee.*, not served by Maven Central).
package com.gensee.routine;

public enum State {
    S_RUNNING(1);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
