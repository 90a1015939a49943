/*
 * Contract for task kinds: value() returns the numeric task ID.
 */
package smp.upload;

public interface TaskId {
    int value();
}
