/*
 * Checks the login field's icons. The user icon sits on the left and an arrow on the right. Taps
 * on the arrow toggle it and notify a listener, and focus swaps the left icon.
 */
package com.fenledor.mobile.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login field's icons and its arrow. */
@RunWith(RobolectricTestRunner.class)
public class LoginRecentUserEditTextTest {

    /**
     * Passes only if the drawable was built from the named resource and is 48 pixels wide.
     */
    private static void assertImage(String name, Drawable drawable) {
        assertEquals(ZwUtils.addRInfo("drawable", name), shadowOf(drawable).getCreatedFromResId());
        assertEquals(48, drawable.getBounds().width());
    }

    @Test
    public void arrowTapsToggleAndFocusSwapsTheUserIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets gContext so that the field and addRInfo can resolve resources by name.
        ZwPlatform.getInstance().onLauncherCreate(activity);
        LoginRecentUserEditText field = new LoginRecentUserEditText(activity, Robolectric.buildAttributeSet().build());
        // Index 0 of getCompoundDrawables is the left drawable and index 2 is the right one.
        assertImage("fenledor_user_login_icon", field.getCompoundDrawables()[0]);
        assertImage("fenledor_recent_login_hide", field.getCompoundDrawables()[2]);

        final List<String> heard = new ArrayList<>();
        field.setShowOrHideListener(new LoginRecentUserEditText.ShowOrHideListener() {
            @Override
            public void showListener() {
                heard.add("show");
            }

            @Override
            public void hideListener() {
                heard.add("hide");
            }
        });
        activity.setContentView(field);
        field.layout(0, 0, 400, 60);
        // With the field laid out 400 wide, x=390 falls inside the rightmost 48 pixels, where the
        // arrow sits.
        MotionEvent tapOnArrow = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 390, 30, 0);
        field.onTouchEvent(tapOnArrow);
        assertImage("fenledor_recent_login_show", field.getCompoundDrawables()[2]);
        field.onTouchEvent(tapOnArrow);
        assertImage("fenledor_recent_login_hide", field.getCompoundDrawables()[2]);
        // A tap at x=200 is outside the arrow, so it must add nothing, and only the two arrow taps
        // reach the listener.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 30, 0));
        assertEquals("[show, hide]", heard.toString());

        field.requestFocus();
        assertImage("fenledor_user_focus", field.getCompoundDrawables()[0]);
        field.setShow(true);
        assertImage("fenledor_recent_login_show", field.getCompoundDrawables()[2]);
    }
}
