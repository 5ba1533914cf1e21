/*
 * Drives the home screen's cards and policy link through Robolectric and checks which activity,
 * dialog or toast each click leads to. setUp builds and resumes a fresh home activity for every
 * test. Storage permissions are granted through the shadow application where a card needs them,
 * and tearDown restores the default locale that the language test changes.
 */
package fenratix.videoslideshowmaker.moviemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.project.Session;
import app.slideshow.LocaleHelper;
import fenratix.videoslideshowmaker.moviemaker.a1package.FirstPage;
import fenratix.videoslideshowmaker.moviemaker.a1package.PhotoActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.StorageActivity;

/** The home screen's cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Order matters: the permission request is compared as an array, write before read.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Locale locale = Locale.getDefault();
    private ActivityController<FirstPage> controller;
    private FirstPage home;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FirstPage.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void newProjectAsksForStorageThenOpensPhotoPicker() {
        // Without storage permission the first click only requests it: Robolectric starts the
        // permission request activity, and nothing else is started after it.
        home.findViewById(R.id.card1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once permission is granted, the same card replaces the current session with a new one
        // and opens the photo picker with CLEAR_TOP set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Session before = Session.getInstance();
        home.findViewById(R.id.card1).performClick();
        assertNotSame(before, Session.getInstance());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void myVideosOpensStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.findViewById(R.id.card2).performClick();
        assertEquals(StorageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensMarketOrToastsWithoutStore() {
        // With no activity checks, the rate intent is recorded with a market URI for this package.
        home.findViewById(R.id.card3).performClick();
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()),
                shadowOf(home).getNextStartedActivity().getData());

        // checkActivities(true) makes starting an unresolvable intent fail, so the second click
        // takes the no-store path and shows a toast whose text, leading space included, must match
        // exactly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.card3).performClick();
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChoicePersistsAndRecreatesInIt() {
        // The language card opens a list dialog; clicking item 1 selects Chinese, and idling the
        // main looper lets the activity recreate.
        home.findViewById(R.id.card5).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("zh", LocaleHelper.getLanguage(home));
        // After recreation the controller holds a new activity, whose first card label comes out
        // in the chosen language.
        FirstPage recreated = controller.get();
        assertTrue(recreated != home);
        TextView create = (TextView) ((ViewGroup) recreated.findViewById(R.id.card1)).getChildAt(0);
        assertEquals("创建视频", create.getText().toString());
    }

    @Test
    public void policyOpensThePage() {
        // The policy link opens its page through a plain ACTION_VIEW intent.
        home.findViewById(R.id.linPolicy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://policy.example/home", intent.getDataString());
    }
}
