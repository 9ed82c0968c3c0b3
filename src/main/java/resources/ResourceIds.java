/*
 * Static holder of generated resource ids, so other code reads them through one class instead of
 * R. The private constructor keeps it from being instantiated.
 */
package resources;

import com.peltalia.mycity.R;

/**
 * The maximum-height attribute of MaxHeightScrollView.
 */
public final class ResourceIds {
    public static final int[] MAX_HEIGHT_SCROLL_VIEW_STYLEABLE = R.styleable.MaxHeightScrollView;
    /**
     * This is an index into the styleable array above, used with the TypedArray obtained from it,
     * not an attribute id.
     */
    public static final int MAX_HEIGHT_SCROLL_VIEW_MAX_HEIGHT = R.styleable.MaxHeightScrollView_maxHeight;

    private ResourceIds() {
    }

    /**
     * String resource ids, resolved with getString. The failure texts come as a prefix plus five
     * numbered keyword and reason pairs.
     */
    public static final int error2900Message = R.string.error2900Message;
    public static final int genericError = R.string.genericError;
    public static final int failurePrefix = R.string.failurePrefix;
    public static final int firstFailureKeyword = R.string.firstFailureKeyword;
    public static final int firstFailureReason = R.string.firstFailureReason;
    public static final int secondFailureKeyword = R.string.secondFailureKeyword;
    public static final int secondFailureReason = R.string.secondFailureReason;
    public static final int thirdFailureKeyword = R.string.thirdFailureKeyword;
    public static final int thirdFailureReason = R.string.thirdFailureReason;
    public static final int fourthFailureKeyword = R.string.fourthFailureKeyword;
    public static final int fourthFailureReason = R.string.fourthFailureReason;
    public static final int fifthFailureKeyword = R.string.fifthFailureKeyword;
    public static final int fifthFailureReason = R.string.fifthFailureReason;
}
