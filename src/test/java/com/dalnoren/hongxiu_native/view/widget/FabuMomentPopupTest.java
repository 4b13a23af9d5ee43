/*
 * Checks FabuMomentPopup over a plain activity whose content is split into a black left half and a
 * white right half. open builds that screen, creates the popup and appends each reported choice to
 * chosen; showMoreWindow then shows the popup over the decor view. Animations only advance when
 * the main looper is idled for a second, so the first test checks each click both before and after
 * the closing animation. The second test renders real pixels and checks that the popup background
 * is a shrunk, blurred copy of the screen behind it.
 */
package com.dalnoren.hongxiu_native.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The publish menu, hosted in a plain AppCompatActivity (in the app MainActivity's 发布 button opens it). */
public class FabuMomentPopupTest extends AppTestCase {
    /**
     * Choices in call order, kept across repeated shows within one test.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private FabuMomentPopup popup;

    @After
    public void tearDown() {
        // Runs the main-looper tasks left by the last click, so none of them run after the test
        // has ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return popup.getContentView().findViewById(id);
    }

    private void runAnimations() {
        // One second of looper time is taken to cover the reveal in either direction; longer
        // animations would leave the popup showing and fail the isShowing checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The host screen: black on the left, white on the right. */
    private View open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout halves = new LinearLayout(activity);
        for (int color : new int[]{Color.BLACK, Color.WHITE}) {
            View half = new View(activity);
            half.setBackgroundColor(color);
            // Width 0 with weight 1 and height -1 (MATCH_PARENT) gives two halves of equal width
            // and full height.
            halves.addView(half, new LinearLayout.LayoutParams(0, -1, 1));
        }
        activity.setContentView(halves);
        // Lays out the screen before the popup is built, so it has a real size when the popup is
        // shown over it.
        shadowOf(Looper.getMainLooper()).idle();
        popup = new FabuMomentPopup(activity);
        popup.setOnDoClickListener(chosen::add);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void eachChoiceReportsItsNumberAndClosesWithTheReverseReveal() {
        View screen = open();
        int[] buttons = {R.id.linear_fabu_moment_gallery, R.id.linear_fabu_moment_image, R.id.linear_fabu_moment_video};
        for (int button : buttons) {
            popup.showMoreWindow(screen);
            assertTrue(popup.isShowing());
            // The description row is hidden again on every show, even after an earlier show has
            // revealed it.
            assertEquals(View.GONE, view(R.id.linear_fabu_moment_desc).getVisibility());   // shown again: starts hidden
            runAnimations();
            for (int id : new int[]{R.id.linear_fabu_moment_desc, R.id.image_fabu_moment_gallery, R.id.image_fabu_moment_video,
                    R.id.tv_fabu_moment_image, R.id.image_fabu_moment_close}) {
                assertEquals(View.VISIBLE, view(id).getVisibility());
            }
            view(button).performClick();
            assertTrue(popup.isShowing());   // the reveal closes first, the popup goes when it ends
            runAnimations();
            assertFalse(popup.isShowing());
            // After closing, the image button is left INVISIBLE, ready for the next reveal.
            assertEquals(View.INVISIBLE, view(R.id.image_fabu_moment_image).getVisibility());
        }
        assertEquals(Arrays.asList(0, 1, 2), chosen);

        popup.showMoreWindow(screen);
        runAnimations();
        view(R.id.image_fabu_moment_close).performClick();
        runAnimations();
        assertFalse(popup.isShowing());
        // The close button ends rotated to -90 degrees, checked within 0.01.
        assertEquals(-90f, view(R.id.image_fabu_moment_close).getRotation(), 0.01);
        assertEquals(3, chosen.size());   // closing chooses nothing
    }

    /** Real pixels (the reveal animators don't run in this mode, so only the background is checked). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundIsTheScreenShrunkAndBlurred() {
        View screen = open();
        popup.showMoreWindow(screen);
        Bitmap bg = ((BitmapDrawable) view(R.id.relative_popup_fabu_moment_root).getBackground()).getBitmap();
        // The bitmap is the screen width divided by 20, using integer division. For example, a
        // screen 480 pixels wide gives a bitmap 24 pixels wide.
        assertEquals(screen.getWidth() / 20, bg.getWidth());
        // dark on the left, through greys, not a hard black / white edge
        int y = bg.getHeight() / 2, left = Color.red(bg.getPixel(0, y)), mid = Color.red(bg.getPixel(bg.getWidth() / 2, y));
        // Compares red channels along the middle row. The left edge comes from the black half, so
        // it must be darker than the centre. The centre must lie between 40 and 215, meaning a
        // blended grey rather than pure black (0) or pure white (255).
        assertTrue(left + " < " + mid, left < mid && mid > 40 && mid < 215);
    }
}
