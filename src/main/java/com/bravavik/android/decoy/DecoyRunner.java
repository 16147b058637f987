/*
 * Provides standalone methods with no fields: static ones that write "Hello" to standard output
 * and instance ones that test whether the clock moved by printing a message, return the current
 * time as a new Date, always fail with a wrapped exception, or run an empty counting loop. They
 * are independent of one another.
 */
package com.bravavik.android.decoy;

import java.util.Date;

public class DecoyRunner {

    /**
     * Prints exactly one line regardless of the contents of args, including when it is null.
     */
    public static void printHelloAlpha(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBeta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts i from 0 up to 9 with no body; no state changes.
     */
    public void spinLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Builds the Date at call time, so its value is the moment of this call, not of object
     * creation.
     */
    public Date currentDateLatest() {
        return new Date();
    }

    public Date currentDate() {
        return new Date();
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always ends in a RuntimeException carrying the caught Exception "Failed" as its cause; no
     * path returns normally.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloGamma(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloDelta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * t1 is compared with two fresh readings, not one: a backwards clock adjustment prints the
     * first message, a second reading equal to t1 the second, anything else the third.
     */
    public void checkClockFirst() {
        long t1 = System.currentTimeMillis();
        if ((System.currentTimeMillis() < t1)) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockThird() {
        long t1 = System.currentTimeMillis();
        if ((System.currentTimeMillis() < t1)) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateExtra() {
        return new Date();
    }

    public static void printHelloEpsilon(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloZeta(String[] args) {
        System.out.println("Hello");
    }

    public void checkClockSecond() {
        long t1 = System.currentTimeMillis();
        if ((System.currentTimeMillis() < t1)) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHelloEta(String[] args) {
        System.out.println("Hello");
    }

    public void checkClockFourth() {
        long t1 = System.currentTimeMillis();
        if ((System.currentTimeMillis() < t1)) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateAlt() {
        return new Date();
    }

    public Date currentDateSnapshot() {
        return new Date();
    }
}
