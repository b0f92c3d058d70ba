// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: wholesale orders and their boxes (receiving), kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class WholesaleApi(private val server: StubServer) {
    fun handle(req: Req): MockResponse? {
        return null
    }
}
