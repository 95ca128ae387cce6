/*
 * Covers two reporting paths. A channel added to ReportManager.channels must receive
 * MainActivity's page event and its watermark-button click, alongside the Umeng channel that is
 * already registered. Events sent through EventReporter are stored in the report_event table and
 * sent by ReportDispatcher on its own handler after a 2 s debounce. When the /adtrack upload fails
 * they are kept, and after a later successful retry they are deleted.
 */
package guide

import testsupport.AppStart.waitUntil
import testsupport.AppStart
import android.app.Application
import android.content.Context
import android.database.DatabaseUtils
import android.view.View
import app.analytics.ReportChannel
import app.analytics.ReportManager
import app.analytics2.UmengAnalytics
import com.quarolia.camera.main.MainActivity
import com.quarolia.sjsyxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import stat.StatQueue
import testsupport.StubServerRule
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** J19: events reach the report channels; guide's queue uploads, deletes on success, keeps on failure. */
@RunWith(RobolectricTestRunner::class)
class EventReportingTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun cameraClickReachesRegisteredChannels() {
        assertTrue(ReportManager.channels.any { it is UmengAnalytics })
        // A thread-safe list, because events may be added from other threads while the test reads
        // them.
        val seen = CopyOnWriteArrayList<String>()
        val channel = object : ReportChannel {
            override fun init(context: Context) {}
            override fun setup(application: Application, flags: Int) {}
            // Enabled only when the lowest bit of flags is set: for example 1 or 3, but not 2.
            override fun isEnabled(flags: Int) = flags and 1 != 0
            override fun onEvent(context: Context, eventId: String) {
                seen += eventId
            }
            override fun onEventWithParams(context: Context, eventId: String, params: Map<String, String>) {
                // No space between the id and the map here, so a click reads
                // "click{btn=ck_water}".
                seen += "$eventId$params"
            }
        }
        ReportManager.channels += channel
        try {
            AppStart.afterConsent()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.tv_watermark)!!.performClick()
            assertTrue(seen.containsAll(listOf("main_pe_sw", "click{btn=ck_water}")))
        } finally {
            ReportManager.channels -= channel
        }
    }

    @Test
    fun queuedEventsAreUploadedAndDeletedOrKeptForRetry() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing both singletons binds the database and the prefs to this test's Application,
        // with an empty table.
        EventDatabase.instance = null
        ReportUtils.prefs = null
        // Counts the rows in report_event anew on every call.
        val rows = { DatabaseUtils.queryNumEntries(EventDatabase.getInstance(app).readableDatabase, "report_event") }
        stub.server.failNext("/adtrack", StubServer.Failure.FAILURE)

        StatQueue.init(app) // start of reporting after consent: queues the day's heartbeat
        EventReporter.instance.onEvent("evt_a", mapOf<String, Any>("k" to "v"))
        val queue = shadowOf(ReportDispatcher.handler.looper)
        // Two seconds of the dispatcher's virtual time cover the debounce, so the first upload
        // starts.
        queue.idleFor(Duration.ofSeconds(2))
        // The upload itself runs off the handler; the test waits until the dispatcher reports that
        // it is idle.
        waitUntil { !ReportDispatcher.uploading }
        // 2 rows: the heartbeat and evt_a, both kept after the failed upload.
        assertEquals(2L, rows())
        assertTrue(stub.server.events().isEmpty())

        // 32 s covers the 30 s retry delay plus the 2 s debounce.
        queue.idleFor(Duration.ofSeconds(32)) // retry 30 s later, then the 2 s debounce
        waitUntil { rows() == 0L }
        val sent = stub.server.events().map { it.asJsonObject }
        // The heartbeat was queued before evt_a, so it is sent first.
        assertEquals(listOf("xh_heartbeat", "evt_a"), sent.map { it.get("key").asString })
        assertEquals("v", sent[1].getAsJsonObject("ext").get("k").asString)
    }
}
