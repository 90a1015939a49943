/*
 * Tables of resource key names, each an array of rows where an empty row means no keys of that
 * kind.
 */
package app.notification2;

public abstract class TemplateViewKeys {
   /**
    * Row counts differ between tables (BODY_KEYS 4, ICON_KEYS 3, IMAGE_KEYS 5, POPUP_KEYS 4,
    * TEXT_KEYS 3, TEXT_KEYS_ALT 5), so an index valid for one, such as 3 here, overflows ICON_KEYS
    * or TEXT_KEYS.
    */
   public static final String[][] BODY_KEYS = new String[][]{new String[]{"body"}, new String[0], new String[]{"body"}, new String[]{"web"}};
   public static final String[][] ICON_KEYS = new String[][]{new String[]{"smallIcon", "largeIcon"}, new String[]{"banner"}, new String[]{"flip_f"}};
   public static final String[][] IMAGE_KEYS = new String[][]{new String[0], new String[]{"smallIcon", "largeIcon", "bigPicture"}, new String[]{"smallIcon", "largeIcon", "bigPicture"}, new String[]{"smallIcon", "largeIcon"}, new String[]{"flip_e"}};
   public static final String[][] POPUP_KEYS = new String[][]{new String[0], new String[]{"popupmain"}, new String[]{"popupmain"}, new String[0]};
   public static final String[][] TEXT_KEYS = new String[][]{new String[]{"contentTitle", "contentText", "subContentText"}, new String[0], new String[0]};
   public static final String[][] TEXT_KEYS_ALT = new String[][]{new String[0], new String[]{"contentTitle", "contentText"}, new String[]{"contentTitle", "contentText"}, new String[]{"contentTitle", "contentText"}, new String[0]};
}
