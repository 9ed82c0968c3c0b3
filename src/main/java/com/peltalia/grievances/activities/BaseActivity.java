package com.peltalia.grievances.activities;

/**
 * Base of the complaint screens: the common base under the name these screens use (their media
 * adapters cast the same context to the common base).
 */
public class BaseActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {
}
