/*
 * Collects self-contained methods of five kinds: printing "Hello" to standard output, comparing
 * successive wall-clock readings and printing which way time moved, returning a fresh Date, always
 * throwing an unchecked exception, and running an empty loop. There are no fields and no method
 * calls another, so no call order is required.
 */
package com.bravavik.android.decoy;

import java.util.Date;

public class DecoyChecks {

    /**
     * The args array is never read, so a null or empty array prints the same single line.
     */
    public static void printHelloAlpha(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBeta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Takes t1, then reads the clock again for the backward test and a third time for the equality
     * test, so the branches compare separate samples: a wall-clock step backwards prints the first
     * message, a reading in the same millisecond as t1 the second, any later reading the third.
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

    /**
     * Each call allocates a new Date holding the current time, so the caller may modify it without
     * touching any other result.
     */
    public Date currentDate() {
        return new Date();
    }

    public static void printHelloGamma(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally: the checked Exception "Failed" is caught at once and rethrown as the
     * cause of a RuntimeException, so callers need no throws clause.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateAlt() {
        return new Date();
    }

    /**
     * Repeats checkClockFirst without sharing code with it, so editing one leaves this one
     * unchanged.
     */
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

    public Date currentDateExtra() {
        return new Date();
    }

    public static void printHelloDelta(String[] args) {
        System.out.println("Hello");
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

    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateLatest() {
        return new Date();
    }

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

    /**
     * Steps i from 0 to 9 with an empty body; nothing is stored or returned.
     */
    public void spinLoopA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopD() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
