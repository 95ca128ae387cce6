/*
 * Because ExternalResource calls after even when a test fails, every test that uses this rule
 * leaves no server property, no running server and no cached LocationCache behind.
 */
package testsupport

import org.junit.rules.ExternalResource
import server.StubServer

/**
 * Starts the stub server (stubs/server) on a free port of 127.0.0.1 for one test and points the app
 * at it through the system property `sjsyxj.server`; stops it, clears the property and the app's
 * process-wide singletons afterwards.
 */
class StubServerRule : ExternalResource() {
    /**
     * Assigned in before, so reading it before the rule has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: StubServer
        private set

    override fun before() {
        server = StubServer().start()
        // The property is set only after start returns, so the url it holds belongs to a server
        // that is already listening.
        System.setProperty("sjsyxj.server", server.url)
    }

    override fun after() {
        System.clearProperty("sjsyxj.server")
        server.stop()
        AppStart.forgetSingletons()
    }
}
