/*
 * Variable record for a linear constraint solver that lists the ArrayRow objects referring to it,
 * with no duplicates. rank decides both its sort order and its text form. When its value becomes
 * fixed, resolveRows pushes that value into every listed row and empties the list, while
 * removeFromRows substitutes a given row into each one. reset clears it for reuse.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int type;
    public int rank;
    public int pivotIndex;
    public int usageCount;
    public boolean resolved;
    public float value;

    public final float[] targetValues;
    public final float[] scratchValues;

    public ArrayRow[] rows;
    public int rowCount;
    public int addedCount;
    public boolean active;

    public SolverVariable(int type) {
        this.type = type;
        this.rank = -1;
        this.pivotIndex = -1;
        this.targetValues = new float[9];
        this.scratchValues = new float[9];
        // The array starts with 16 slots, and addRow doubles it when it is full.
        this.rows = new ArrayRow[16];
    }

    public final void addRow(ArrayRow arrayRow) {
        // This linear scan makes adding an already listed row do nothing, so each row appears at
        // most once.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == arrayRow) {
                return;
            }
        }
        // The array doubles on overflow; for example, adding a 17th row grows it from 16 to 32
        // slots.
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = arrayRow;
        this.rowCount++;
    }

    public final void removeRow(ArrayRow arrayRow) {
        int count = this.rowCount;
        int index = 0;
        while (true) {
            // Removing a row that is not listed leaves the list unchanged.
            if (index >= count) {
                break;
            } else if (this.rows[index] == arrayRow) {
                // Later rows shift left by one to keep their order; the old last slot keeps its
                // reference but falls outside rowCount.
                while (index < count - 1) {
                    ArrayRow[] rowArray = this.rows;
                    int next = index + 1;
                    rowArray[index] = rowArray[next];
                    index = next;
                }
                this.rowCount--;
                return;
            } else {
                index++;
            }
        }
    }

    public final void reset() {
        this.type = 5;
        this.usageCount = 0;
        this.rank = -1;
        this.pivotIndex = -1;
        this.value = 0.0f;
        this.resolved = false;
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.addedCount = 0;
        this.active = false;
        // Only scratchValues is zeroed; targetValues keeps its contents.
        Arrays.fill(this.scratchValues, 0.0f);
    }

    @Override
    public final int compareTo(Object other) {
        // Lower rank sorts first; for example, ranks 3 and 7 give -4.
        return this.rank - ((SolverVariable) other).rank;
    }

    public final void resolveRows(Clearable linearSystem, float newValue) {
        this.value = newValue;
        this.resolved = true;
        int count = this.rowCount;
        this.pivotIndex = -1;
        for (int i = 0; i < count; i++) {
            // Each row is updated with the final value. Because count was read before the loop,
            // this sweep covers only the rows listed at this point.
            this.rows[i].updateFromFinalVariable(linearSystem, this, false);
        }
        // Only the count is reset, not the slots, so later addRow calls overwrite the old entries.
        this.rowCount = 0;
    }

    public final void removeFromRows(Clearable linearSystem, ArrayRow arrayRow) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            // Every listed row takes arrayRow in place of this variable, after which the list is
            // treated as empty.
            this.rows[i].updateFromRow(linearSystem, arrayRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.rank);
    }
}
