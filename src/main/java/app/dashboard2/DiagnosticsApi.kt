package app.dashboard2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH

/** Peer benchmarks: how the account's screen time compares with others of its age, and whether it takes part. */
interface DiagnosticsApi {
    /** The account's average daily minutes beside its peers' (keys as parsePeerStats reads them); 404 when the account has no usage of its own yet. */
    @GET("/api/v1/benchmarks/peers")
    suspend fun peerStats(@Header("Authorization") token: String): Map<String, Any?>

    /** peer_benchmarks_opt_in, allow_birth_year_sharing, allow_birth_year_narrowing; the birth-year ones are null without a birth year on record. */
    @GET("/api/v1/benchmarks/settings")
    suspend fun peerSettings(@Header("Authorization") token: String): Map<String, Any?>

    /** Changes the settings named in [body]; answers with all of them. */
    @PATCH("/api/v1/benchmarks/settings")
    suspend fun updatePeerSettings(@Header("Authorization") token: String, @Body body: Map<String, Boolean>): Map<String, Any?>
}
