/*
 * Checks crash records across two uploads. The first upload is made to fail, so the first record
 * stays in records(false) with an upload count of 1. Reporting a second error then sends both
 * records in one go, oldest first, and afterwards both appear in records(true). The manager
 * singleton is cleared first, so the store belongs to this test's Application.
 */
package crashreport

import testsupport.AppStart.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import report.ErrorReporter
import server.StubServer
import testsupport.StubServerRule

/** J20: a crash record is stored, uploaded and marked uploaded; a failed upload keeps it for the next one. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun recordsAreStoredUploadedAndMarked() {
        // Without this, initInstance could hand back a manager bound to the Application of an
        // earlier test.
        CrashReportManager.instance = null
        val store = CrashReportManager.initInstance(RuntimeEnvironment.getApplication()).recordStore
        stub.server.failNext("/api/v1/crash/upload", StubServer.Failure.FAILURE)

        ErrorReporter.report(IllegalStateException("first"))
        waitUntil { store.records(false).singleOrNull()?.uploadCount == 1 }
        // The failed attempt leaves nothing among the crash uploads the server received.
        assertEquals(0, stub.server.crashUploads().size)

        ErrorReporter.report(IllegalStateException("second"))
        waitUntil { store.records(true).size == 2 }
        val (first, second) = store.records(true)
        // Upload counts of 2 and 1: the first record was tried once in the failed upload and again
        // together with the second.
        assertEquals(listOf(2, 1), listOf(first.uploadCount, second.uploadCount))
        val sent = stub.server.crashUploads().map { it.asJsonObject }
        assertEquals(listOf(first.uuid, second.uuid), sent.map { it.get("uuid").asString })
        assertEquals("caught", sent[1].get("type").asString)
        assert(sent[1].get("stack").asString.contains("second"))
    }
}
