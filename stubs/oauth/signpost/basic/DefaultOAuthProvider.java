// Stand-in for oauth-signpost's DefaultOAuthProvider. Twitter's sign-in is not reached from this
// machine: nobody is signed in, so both steps of the token exchange fail as a refused sign-in does,
// and the caller reports the failure. Nothing is sent anywhere.
package oauth.signpost.basic;

import java.io.IOException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class DefaultOAuthProvider implements OAuthProvider
{
	private final String requestTokenEndpointUrl;
	private final String accessTokenEndpointUrl;
	private final String authorizationWebsiteUrl;

	public DefaultOAuthProvider(String requestTokenEndpointUrl, String accessTokenEndpointUrl, String authorizationWebsiteUrl)
	{
		this.requestTokenEndpointUrl = requestTokenEndpointUrl;
		this.accessTokenEndpointUrl = accessTokenEndpointUrl;
		this.authorizationWebsiteUrl = authorizationWebsiteUrl;
	}

	@Override
	public String retrieveRequestToken(OAuthConsumer consumer, String callbackUrl) throws Exception
	{
		// Always throws an IOException and leaves the consumer untouched, whereas signpost's
		// provider calls the endpoint and stores the request token on the consumer.
		throw new IOException("Not signed in: " + requestTokenEndpointUrl + " is not reached from this machine");
	}

	@Override
	public void retrieveAccessToken(OAuthConsumer consumer, String verifier) throws Exception
	{
		throw new IOException("Not signed in: " + accessTokenEndpointUrl + " is not reached from this machine");
	}
}
