// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: order returns and hand-keyed card payments, kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class ReturnsApi(private val server: StubServer) {
    fun handle(req: Req): MockResponse? {
        return null
    }
}
