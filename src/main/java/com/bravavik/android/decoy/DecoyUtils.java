/*
 * Gathers self-contained methods, with no fields, that print "Hello", report whether the clock
 * went back, held still or moved on between readings, return a newly created Date, always throw a
 * wrapped exception, or loop without a body. Every method stands alone, so none depends on another
 * having run first.
 */
package com.bravavik.android.decoy;

import java.util.Date;

public class DecoyUtils {

    /**
     * Output is the single line "Hello" whatever args holds.
     */
    public static void printHelloAlpha(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloBeta(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Because t1 is compared with two separate later readings, the messages reflect different
     * samples; a clock moved backwards prints the first, the same millisecond the second, any
     * forward step the third.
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
     * Catches its own checked Exception and rethrows it inside a RuntimeException, so every call
     * ends in that unchecked exception.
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

    /**
     * The Date is created per call and reflects the time when this method runs.
     */
    public Date currentDate() {
        return new Date();
    }

    public Date currentDateSnapshot() {
        return new Date();
    }

    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Has the same body as throwFailureOne but no shared code, so both must be edited to change
     * the behaviour.
     */
    public void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateExtra() {
        return new Date();
    }

    public Date currentDateLatest() {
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

    /**
     * Ten empty iterations; no value results.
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

    public void spinLoopE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopF() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
