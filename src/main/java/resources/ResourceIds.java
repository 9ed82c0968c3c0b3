package resources;

import com.peltalia.mycity.R;

/**
 * The maximum-height attribute of MaxHeightScrollView.
 */
public final class ResourceIds {
    public static final int[] MAX_HEIGHT_SCROLL_VIEW_STYLEABLE = R.styleable.MaxHeightScrollView;
    public static final int MAX_HEIGHT_SCROLL_VIEW_MAX_HEIGHT = R.styleable.MaxHeightScrollView_maxHeight;

    private ResourceIds() {
    }
}
