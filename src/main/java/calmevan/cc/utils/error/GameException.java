/*
 * Checked exception, with or without a message, that game code can throw to callers declaring it.
 */
package calmevan.cc.utils.error;

public final class GameException extends Exception
{
  
  private static final long serialVersionUID = 1L;

  public GameException() {
  }

  public GameException(String message) {
    super(message);
  }

}
