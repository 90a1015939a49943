/*
 * Holds a fixed two-way mapping between three Priority constants and the ints 0 to 2, filled once
 * in the static block: a HashMap from priority to int and a SparseArray from int back to priority.
 */
package app.priority;

import app.transport.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        HashMap hashMap = new HashMap();
        valueByPriority = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        hashMap.put(Priority.VERY_LOW, 1);
        hashMap.put(Priority.HIGHEST, 2);
        // The reverse table is derived from the forward map, so both stay in step;
        // SparseArray.append copes with the HashMap's unordered keys.
        for (Priority priority : (Set<Priority>) hashMap.keySet()) {
            sparseArray.append(((Integer) hashMap.get(priority)).intValue(), priority);
        }
    }

    /**
     * Any Priority other than the three mapped ones finds no entry and throws
     * IllegalStateException.
     */
    public static int priorityToValue(Priority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    /**
     * For example 1 returns VERY_LOW, while 3 finds no entry and throws IllegalArgumentException.
     */
    public static Priority valueToPriority(int i) {
        Priority priority = (Priority) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(app.schema.SchemaUtils.concat(i, "Unknown Priority for value "));
    }
}
