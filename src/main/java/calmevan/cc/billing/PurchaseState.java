/*
 * Names the three outcomes a purchase update can report and maps a numeric index onto one of them.
 */
package calmevan.cc.billing;

/**
 * Supported in-app purchase states.
 */
public enum PurchaseState
{
    PURCHASED,
    CANCELED,
    REFUNDED;

    /**
     * Returns the PurchaseState with the given ordinal.
     *
     * @param index
     *            ordinal of the state.
     * @return corresponding PurchaseState object, or CANCELED if the index is out of range.
     */
    public static PurchaseState fromIndex(int index)
    {
        PurchaseState[] states = PurchaseState.values();

        // Ordinals follow declaration order, so 0 is PURCHASED, 1 CANCELED and 2 REFUNDED;
        // reordering the constants changes what stored indexes mean.
        if (index >= 0 && index < states.length)
        {
            return states[index];
        }
        else
        {
            return CANCELED;
        }

    }
}
