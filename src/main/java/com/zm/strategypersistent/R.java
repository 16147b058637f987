package com.zm.strategypersistent;

public final class R {
    private R() {
    }
}
