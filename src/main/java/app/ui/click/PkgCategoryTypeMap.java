/*
 * Builds a static table from PkgCategoryType ordinals to the case numbers 1 through 12, for switch
 * statements on that enum. The numbers follow the order UNDEFINED, GAME, AUDIO and so on up to
 * HEALTH_AND_FITNESS.
 */
package app.ui.click;

import com.samsung.android.forest.domain.type.PkgCategoryType;

/**
 * Switch table mapping {@link PkgCategoryType} ordinals to case numbers.
 */
public abstract class PkgCategoryTypeMap {
    /**
     * Read as table[x.ordinal()]; for GAME that gives 2, and for HEALTH_AND_FITNESS it gives 12.
     */
    public static final int[] $SwitchMap$com$samsung$android$forest$domain$type$PkgCategoryType;

    static {
        // Sized to the number of enum constants, so every ordinal is a valid index, and slots not
        // set below stay 0.
        int[] table = new int[PkgCategoryType.values().length];
        try {
            // A NoSuchFieldError for one constant is swallowed, which leaves that slot at 0 while
            // the remaining assignments still run.
            table[PkgCategoryType.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.GAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.SOCIAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.BOOKS_AND_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.MAPS_AND_TRAVELS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.PRODUCTIVITY_AND_FINANCE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.ACCESSIBILITY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.SHOPPING_AND_FOOD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            table[PkgCategoryType.HEALTH_AND_FITNESS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all twelve attempts, so it receives the finished table
        // in one step.
        $SwitchMap$com$samsung$android$forest$domain$type$PkgCategoryType = table;
    }
}
