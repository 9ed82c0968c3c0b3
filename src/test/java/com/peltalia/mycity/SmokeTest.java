package com.peltalia.mycity;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test
    public void readsAppName() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("My City", c.getString(R.string.app_name));
    }
}
