/*
 * Saved view state that carries three ints and two longs through a Parcel and is rebuilt through
 * CREATOR.
 */
package androidx.picker.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import savedstate.SavedStateCreator;

public final class PickerSavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<PickerSavedState> CREATOR = new SavedStateCreator(7);

        public final int firstVisible;
        public final int scrollOffset;
        public final int itemCount;
        public final long downTime;
        public final long upTime;

        public PickerSavedState(Parcelable parcelable, int firstVisible, int scrollOffset, int itemCount, long downTime, long upTime) {
            super(parcelable);
            this.firstVisible = firstVisible;
            this.scrollOffset = scrollOffset;
            this.itemCount = itemCount;
            this.downTime = downTime;
            this.upTime = upTime;
        }

        /**
         * The write order here must match the Parcel constructor exactly: superclass state, then
         * firstVisible, scrollOffset, itemCount, downTime and upTime. Reordering either side reads
         * values into the wrong fields.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.firstVisible);
            parcel.writeInt(this.scrollOffset);
            parcel.writeInt(this.itemCount);
            parcel.writeLong(this.downTime);
            parcel.writeLong(this.upTime);
        }

        /**
         * Reads values back in the same order writeToParcel writes them. All fields are final, so
         * the state cannot change after reading.
         */
        public PickerSavedState(Parcel parcel) {
            super(parcel);
            this.firstVisible = parcel.readInt();
            this.scrollOffset = parcel.readInt();
            this.itemCount = parcel.readInt();
            this.downTime = parcel.readLong();
            this.upTime = parcel.readLong();
        }
    }
