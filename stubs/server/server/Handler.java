/*
 * Stand-in for the app's backend (server stand-in): answers one endpoint; the return value becomes
 * "results" of the answer, an ApiException an error status.
 */
package server;

public interface Handler {
    Object handle(Req r);
}
