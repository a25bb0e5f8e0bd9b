// Stand-in for oauth-signpost's OAuthProvider (the OAuth 1.0a token exchange with the service's
// endpoints), as the Twitter sign-in of com.calmevan.social.twitter.TwitterSession uses it.
package oauth.signpost;

public interface OAuthProvider
{
	/** Gets a request token into the consumer and answers the URL of the authorization page. */
	String retrieveRequestToken(OAuthConsumer consumer, String callbackUrl) throws Exception;

	/** Exchanges the verifier for an access token, which it sets on the consumer. */
	void retrieveAccessToken(OAuthConsumer consumer, String verifier) throws Exception;
}
