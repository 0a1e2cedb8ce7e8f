// Stand-in for the Facebook login SDK, a sign-in service that is not rebuilt here: only the members
// that the game calls, with the SDK's signatures. A login answers the registered callback at once with
// a new access token.
package com.facebook;

/**
 * Has only a no-argument constructor; the SDK's FacebookException also takes a message or a cause.
 */
public class FacebookException extends RuntimeException {
}
