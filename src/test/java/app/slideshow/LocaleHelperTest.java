/*
 * Checks that LocaleHelper.setLocale returns a context showing the chosen language and records the
 * choice. A later onAttach on the plain application context then gives the same language.
 */
package app.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.util.Locale;

import fenratix.videoslideshowmaker.moviemaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {
    /**
     * Captured when the test object is built and restored after each test, so no language set here
     * carries over to other tests.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void chosenLanguageIsAppliedAndKept() {
        Context app = RuntimeEnvironment.getApplication();
        Context spanish = LocaleHelper.setLocale(app, "es");
        assertEquals("es", spanish.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotEquals(app.getString(R.string.home_create), spanish.getString(R.string.home_create));

        // onAttach gets the unchanged application context, so the Spanish strings it yields can
        // only come from the stored choice, which getLanguage also reports.
        Context attached = LocaleHelper.onAttach(app.getApplicationContext());
        assertEquals("es", LocaleHelper.getLanguage(app));
        assertEquals(spanish.getString(R.string.home_create), attached.getString(R.string.home_create));
    }
}
