/*
 * Contains independent, field-free methods that write fixed text to standard output, classify two
 * clock readings taken after a first one, hand back a fresh Date, unconditionally throw, or
 * iterate an empty loop. None reads its arguments or shared state, so results depend only on the
 * clock and never on what the caller passes in.
 */
package com.bravavik.android.decoy;

import java.util.Date;

public class DecoyTasks {

    /**
     * Static, so it runs without an instance; the args parameter plays no part in the output.
     */
    public static void printHelloAlpha(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBeta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * i runs 0 through 9 and the body does nothing, leaving no result.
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
     * Each comparison uses its own call to System.currentTimeMillis(): the time-travel branch
     * needs the wall clock to have been set back after t1, the stood-still branch a reading equal
     * to t1, and the default branch covers the rest.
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

    public void spinLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void printHelloGamma(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloDelta(String[] args) {
        System.out.println("Hello");
    }

    public void spinLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * A new Date is made on every call, so the returned object is not shared with other callers.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * The thrown RuntimeException wraps the original Exception, so its message is that cause's
     * toString and getCause() yields the "Failed" exception.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public static void printHelloEpsilon(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloZeta(String[] args) {
        System.out.println("Hello");
    }

    public Date currentDateAlt() {
        return new Date();
    }

    public Date currentDateSnapshot() {
        return new Date();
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

    public static void printHelloEta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Copies checkClockFirst's logic separately; a change there is not picked up here.
     */
    public void checkClockFifth() {
        long t1 = System.currentTimeMillis();
        if ((System.currentTimeMillis() < t1)) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
