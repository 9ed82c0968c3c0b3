package com.peltalia.mycity.gurugramcomplaints.activity;

/** Base of the city complaint and movement pass screens: the common base under the name they use. */
public class BaseGurugramComplaintsActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {
}
