/*
 * Tests the theme screen. The int stored under "n_key_theme" in the "MyPREFERENCES" preferences
 * decides both which of six mark images is visible and which style each activity applies. Values
 * outside the known themes fall back to Theme0.
 */
package com.norroto.antivirus.phonecleaner;

import static com.norroto.antivirus.phonecleaner.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * MARKS[i] is the mark shown when theme i is the one chosen.
     */
    static final int[] MARKS = {R.id.imageView18, R.id.imageView19, R.id.imageView20, R.id.imageView21, R.id.imageView22, R.id.imageView23};

    static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
    }

    static void assertOnlyMark(D_SettingTheme screen, int theme) {
        for (int i = 0; i < MARKS.length; i++)
            assertEquals("mark " + i, i == theme, screen.findViewById(MARKS[i]).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chosenThemeIsSavedMarkedAndApplied() {
        D_SettingTheme screen = Robolectric.buildActivity(D_SettingTheme.class).setup().get();
        // With nothing stored, theme 0 is the one marked.
        assertOnlyMark(screen, 0);
        // Tapping imageView16 marks theme 4 but stores nothing yet.
        screen.findViewById(R.id.imageView16).performClick();
        assertOnlyMark(screen, 4);
        screen.findViewById(R.id.textView13).performClick();
        // Saving writes the choice and restarts the screen, which next() then builds from the
        // started intent.
        assertEquals(4, prefs().getInt("n_key_theme", -1));

        D_SettingTheme reopened = next(screen, D_SettingTheme.class);
        assertOnlyMark(reopened, 4);
        MainActivity main = MainFlowTest.openMain();
        // Main applies the stored style as well, not only the theme screen.
        assertEquals(R.style.Theme4, main.getThemeResId());
        assertNotEquals(R.style.Theme0, main.getThemeResId());
    }

    @Test
    public void storedValuePicksTheThemeAndUnknownValuesFallBackToTheFirst() {
        prefs().edit().putInt("n_key_theme", 2).commit();
        D_SettingTheme screen = Robolectric.buildActivity(D_SettingTheme.class).setup().get();
        assertOnlyMark(screen, 2);
        assertEquals(R.style.Theme2, screen.getThemeResId());

        // 9 matches no theme, so any screen opened falls back to Theme0.
        prefs().edit().putInt("n_key_theme", 9).commit();
        assertEquals(R.style.Theme0, Robolectric.buildActivity(D_RamBooster.class).setup().get().getThemeResId());
    }
}
