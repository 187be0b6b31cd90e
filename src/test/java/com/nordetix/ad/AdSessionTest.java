package com.nordetix.ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {

    /** A session holds no config holder, as nothing sets one; releasing it must not throw. */
    @Test
    public void releaseWithoutConfigHolderCompletes() {
        new AdSession().release();
    }
}
