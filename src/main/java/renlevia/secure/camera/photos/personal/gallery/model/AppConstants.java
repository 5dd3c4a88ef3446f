/*
 * Shared static constants: key strings, keypad button labels and request codes, plus one mutable
 * timestamp, all readable from any class without an instance.
 */
package renlevia.secure.camera.photos.personal.gallery.model;

import java.util.Date;

public class AppConstants {

    public static final String DEFAULT_FOLDER = ".#110987";
    public static final String PICTURE_POSITION = "picturePosition";
    public static final String PICTURE_ANIMATION = "pictureImageAnimation";
    public static final String TITLE_CREATE_FOLDER = "Create Folder";

    /**
     * Keypad labels are single characters: each digit label equals its own digit, and OK and C are
     * the only two non-digit keys.
     */
    public static final String KEY_LABEL_LOGIN = "OK";
    public static final String KEY_LABEL_BACKSPACE = "C";

    public static final String KEY_LABEL_ZERO = "0";
    public static final String KEY_LABEL_ONE = "1";
    public static final String KEY_LABEL_TWO = "2";
    public static final String KEY_LABEL_THREE = "3";
    public static final String KEY_LABEL_FOUR = "4";
    public static final String KEY_LABEL_FIVE = "5";
    public static final String KEY_LABEL_SIX = "6";
    public static final String KEY_LABEL_SEVEN = "7";
    public static final String KEY_LABEL_EIGHT = "8";
    public static final String KEY_LABEL_NINE = "9";

    public static final int EXTERNAL_STORAGE_PERMISSION_CODE = 99;

    public static final int CAMERA_REQUEST = 1;

    /**
     * TIME is neither final nor assigned here, so it stays null until some code sets it, and
     * readers must allow for null.
     */
    public static Date TIME = null;

}
