package attrs;

import com.peltalia.mycity.R;

/**
 * The custom font attribute of CustomFontEditText: the file under assets/font/ to draw with.
 */
public final class CustomFontAttrs {
    public static final int[] ATTRS = R.styleable.CustomFontEditText;
    public static final int FONT_FAMILY = R.styleable.CustomFontEditText_customFont;
}
