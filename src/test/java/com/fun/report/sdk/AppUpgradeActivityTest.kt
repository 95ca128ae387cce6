/*
 * Robolectric test that resets the event database and report prefs, starts event reporting, then
 * opens the upgrade screen on a dummy APK in the cache.
 */
package com.`fun`.report.sdk

import android.content.Intent
import android.database.DatabaseUtils
import guide.EventDatabase
import guide.ReportDispatcher
import guide.ReportUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stat.StatQueue
import testsupport.StubServerRule
import java.io.File

/** J22: install hands the APK's FileProvider URI to the installer and reports xh_ubc; close finishes. */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeActivityTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun installHandsApkToInstallerAndCloseFinishes() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing these singletons gives the test a fresh database and fresh prefs instead of
        // state left by earlier tests.
        EventDatabase.instance = null
        ReportUtils.prefs = null
        StatQueue.init(app)
        // The file content is irrelevant; only its path under cacheDir feeds the URI.
        val apk = File(app.cacheDir, "update.apk").apply { writeText("apk") }
        val intent = Intent(app, AppUpgradeActivity::class.java).putExtra(AppUpgradeActivity.EXTRA_APK_PATH, apk.path)
        val activity = Robolectric.buildActivity(AppUpgradeActivity::class.java, intent).setup().get()

        activity.installButton.performClick()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The authority is the package name plus .IxriviaFileProvider, followed by the cache path
        // segment and the file name.
        assertEquals("content://${app.packageName}.IxriviaFileProvider/cache/update.apk", install.data.toString())
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Events are queued on ReportDispatcher's handler, and idling its looper flushes the
        // xh_ubc insert before the query.
        shadowOf(ReportDispatcher.handler.looper).idle()
        val db = EventDatabase.getInstance(app).readableDatabase
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "report_event", "event_key = ?", arrayOf("xh_ubc")))

        activity.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
