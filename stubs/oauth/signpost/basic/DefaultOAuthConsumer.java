// Stand-in for oauth-signpost's DefaultOAuthConsumer: keeps the consumer key and secret and the
// current token; signs nothing.
package oauth.signpost.basic;

import oauth.signpost.OAuthConsumer;

public class DefaultOAuthConsumer implements OAuthConsumer
{
	private final String consumerKey;
	private final String consumerSecret;
	private String token;
	private String tokenSecret;

	public DefaultOAuthConsumer(String consumerKey, String consumerSecret)
	{
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	@Override
	public String getConsumerKey()
	{
		return consumerKey;
	}

	@Override
	public String getConsumerSecret()
	{
		return consumerSecret;
	}

	@Override
	public String getToken()
	{
		return token;
	}

	@Override
	public String getTokenSecret()
	{
		return tokenSecret;
	}

	@Override
	public void setTokenWithSecret(String token, String tokenSecret)
	{
		this.token = token;
		this.tokenSecret = tokenSecret;
	}
}
