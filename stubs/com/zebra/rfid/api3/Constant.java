package com.zebra.rfid.api3;

/** Base (stubs/) of the replacement's constant classes: shared instances, compared by identity. */
abstract class Constant {
    private final String name;

    Constant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
