package app.ui.click;

import hashing.HashCombiner;

import com.samsung.android.forest.domain.type.PkgCategoryType;
import com.samsung.android.forest.domain.type.UsageType;

/**
 * Arguments of the all-summary screen.
 */
public final class AllSummaryArgs {

    public final int deviceSerial;
    public final boolean isCategory;
    public final boolean isWeekly;
    public final long selectedTime;
    public final PkgCategoryType pkgCategoryType;
    public final UsageType usageType;

    public AllSummaryArgs(int deviceSerial, boolean isCategory, boolean isWeekly, long selectedTime,
            PkgCategoryType pkgCategoryType, UsageType usageType) {
        this.deviceSerial = deviceSerial;
        this.isCategory = isCategory;
        this.isWeekly = isWeekly;
        this.selectedTime = selectedTime;
        this.pkgCategoryType = pkgCategoryType;
        this.usageType = usageType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // The class is final, so this instanceof check keeps equals symmetric.
        if (!(obj instanceof AllSummaryArgs)) return false;
        AllSummaryArgs that = (AllSummaryArgs) obj;
        if (this.deviceSerial != that.deviceSerial) return false;
        if (this.isCategory != that.isCategory) return false;
        if (this.isWeekly != that.isWeekly) return false;
        if (this.selectedTime != that.selectedTime) return false;
        // Enums are compared by identity. The == check also holds when both sides are null.
        if (this.pkgCategoryType != that.pkgCategoryType) return false;
        return this.usageType == that.usageType;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals checks them, with multiplier 31. A null
        // pkgCategoryType hashes to 0. usageType is dereferenced directly, so it must be non-null
        // for hashCode.
        int result = Integer.hashCode(this.deviceSerial) * 31;
        result = HashCombiner.mixBoolean(result, 31, this.isCategory);
        result = HashCombiner.mixBoolean(result, 31, this.isWeekly);
        result = HashCombiner.mixLong(result, 31, this.selectedTime);
        PkgCategoryType type = this.pkgCategoryType;
        result = (result + (type == null ? 0 : type.hashCode())) * 31;
        return this.usageType.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The label printed for deviceSerial is deviceSerialValue.
        return "AllSummaryArgs(deviceSerialValue=" + this.deviceSerial +
                ", isCategory=" + this.isCategory +
                ", isWeekly=" + this.isWeekly +
                ", selectedTime=" + this.selectedTime +
                ", pkgCategoryType=" + this.pkgCategoryType +
                ", usageType=" + this.usageType + ")";
    }
}
