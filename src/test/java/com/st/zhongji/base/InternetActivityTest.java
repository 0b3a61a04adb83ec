package com.st.zhongji.base;

import android.content.Intent;
import android.widget.TextView;

import com.st.zhongji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InternetActivityTest {
    @Test
    public void saysWhichNetworkProblem() {
        InternetActivity activity = Robolectric.buildActivity(InternetActivity.class,
                new Intent().putExtra("flag", "weakInternet")).setup().get();
        assertEquals(activity.getString(R.string.internet04),
                ((TextView) activity.findViewById(R.id.tv_internet)).getText().toString());
    }
}
