package com.peltalia.gurugramsmartsolutions;

/**
 * Base of the smart-city screens: the common base under the name these screens import.
 */
public class BaseActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {
}
