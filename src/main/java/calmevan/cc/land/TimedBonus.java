/*
 * One running instance of a bonus definition, tagged with its own id. It carries the elapsed
 * seconds and an expired flag, which BonusManager advances and saves.
 */
package calmevan.cc.land;

import java.text.DecimalFormat;

public final class TimedBonus {
    public BonusDefinition definition;
    public long passedTime;
    public boolean expired = false;
    public String id = "";

    public TimedBonus(BonusDefinition definition, String id) {
        this.definition = definition;
        this.passedTime = 0;
        this.id = id;
    }

    /**
     * Save key: own id, then definition id. For example, id a_b with definition 7 gives a_b_7,
     * which loadActive splits back apart.
     */
    public final String getKey() {
        return id + "_" + definition.id;
    }

    public final String getRemainingTime() {
        // Turns negative once passedTime passes duration. For example, 3725 seconds remaining
        // formats as 01:02:05.
        long remainingLife = this.definition.duration - this.passedTime;

        int hours = (int)(remainingLife / 3600);
        int minutes = (int)((remainingLife % 3600) / 60);
        int seconds = (int)(remainingLife % 60);

        DecimalFormat df = new DecimalFormat("00");
        return String.format("%s:%s:%s", df.format(hours), df.format(minutes), df.format(seconds));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedBonus that = (TimedBonus) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // BonusDefinition does not override equals, so definitions match only by identity;
        // removeBonus's list removal depends on this comparison.
        if (definition != null ? !definition.equals(that.definition) : that.definition != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = definition != null ? definition.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);

        return result;
    }
}
