/*
 * Holds one public, non-final long, unset, starting at -1.
 */
package calmevan.cc.billing;

/**
 * Billing constants.
 */
public final class PurchaseConstants {

  public static long unset = -1;
}
