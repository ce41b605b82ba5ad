package com.galvono.core;

/**
 * Options for the player view; controls 0 hides the player's own controls.
 */
public class PlayerOptions {
    public final int controls;

    public PlayerOptions(int controls) {
        this.controls = controls;
    }

    public static class Builder {
        private int controls = 1;

        public Builder controls(int controls) {
            this.controls = controls;
            return this;
        }

        public PlayerOptions build() {
            return new PlayerOptions(controls);
        }
    }
}
