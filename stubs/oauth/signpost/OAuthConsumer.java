// Stand-in for oauth-signpost's OAuthConsumer (the OAuth 1.0a client keys and token), as the
// Twitter sign-in of com.calmevan.social.twitter.TwitterSession uses it. Signs nothing.
package oauth.signpost;

public interface OAuthConsumer
{
	String getConsumerKey();

	String getConsumerSecret();

	String getToken();

	String getTokenSecret();

	void setTokenWithSecret(String token, String tokenSecret);
}
