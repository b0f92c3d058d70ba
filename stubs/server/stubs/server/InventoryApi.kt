// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: consolidated inventory (management API listing patterns, albums, events), kept in memory.
package stubs.server

import okhttp3.mockwebserver.MockResponse

class InventoryApi(private val server: StubServer) {
    fun handle(req: Req): MockResponse? {
        return null
    }
}
