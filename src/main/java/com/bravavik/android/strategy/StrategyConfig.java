/*
 * Carries a strategy's enabled flag, name, key and priority in public mutable fields; the
 * no-argument form gives disabled, empty strings and priority -1.
 */
package com.bravavik.android.strategy;

public class StrategyConfig {
    public boolean enabled;
    public String name;
    public String key;
    public int priority;

    public StrategyConfig() {
        this.enabled = false;
        this.name = "";
        this.key = "";
        this.priority = -1;
    }

    public StrategyConfig(boolean enabled, String name, String key, int priority) {
        this.enabled = enabled;
        this.name = name;
        this.key = key;
        this.priority = priority;
    }
}
