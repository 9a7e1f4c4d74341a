/*
 * Holds a long running total whose add clamps any negative result to zero.
 */
package app.game4;

public class Counter {
    public long value;

    public void setValue(long newValue) {
        value = newValue;
    }

    public void add(long amount) {
        value += amount;
        if (value < 0) {
            value = 0;
        }
    }
}
