package calmevan.cc.sales;

/**
 * An update announced by the game server beside its sales. MarketManager keeps a set of them and
 * clears it on reset; nothing reads one yet.
 */
public final class CrimeStoryUpdate
{
}
