// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: live sale events, their listings and sessions, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class LiveSalesApi(private val server: StubServer) {
    fun handle(req: Req): MockResponse? {
        return null
    }
}
