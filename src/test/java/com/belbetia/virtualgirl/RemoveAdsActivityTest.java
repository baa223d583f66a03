/*
 * Drives the become-premium button of RemoveAdsActivity under Robolectric and checks which view
 * intent it starts. With activity checks off, the market link is started. With nothing resolvable,
 * a toast appears and no activity starts. With only the web page resolvable, the web page is
 * started.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {
    /**
     * Must match the fallback URI exactly, since onlyTheseOpen registers a resolver for this
     * string only.
     */
    private static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=com.belbetia.virtualgirl.pro";

    private static RemoveAdsActivity clickBecomePremium() {
        // setup takes the activity through create, start and resume, so its layout and click
        // listeners exist before the click.
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        activity.findViewById(R.id.btn_become_premium).performClick();
        return activity;
    }

    @Test
    public void becomePremiumOpensTheProVersionsStorePage() {
        assertEquals("market://details?id=com.belbetia.virtualgirl.pro",
                shadowOf(clickBecomePremium()).getNextStartedActivity().getDataString());
    }

    @Test
    public void becomePremiumShowsAToastWhenNothingOpensTheLinksElseTheWebPage() {
        SettingActivityTest.onlyTheseOpen();
        // No URI was registered, so startActivity throws and the activity must report it with the
        // toast instead.
        assertNull(shadowOf(clickBecomePremium()).getNextStartedActivity());
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        // Now only the web URI resolves, so the market intent still fails and the activity has to
        // fall back to it.
        SettingActivityTest.onlyTheseOpen(WEB_PAGE);
        assertEquals(WEB_PAGE, shadowOf(clickBecomePremium()).getNextStartedActivity().getDataString());
    }
}
