/*
 * Serializable holder for two mini-games' progress flags and last-played values. Each setter
 * stores its value and then queues a save of the whole object under "minigames", so a
 * PlayerSaveData instance must already exist before any setter is called. The getters return the
 * stored BitFlags object itself, so changing it in place queues no save.
 */
package calmevan.cc.objects.player;

import java.io.Serializable;

import calmevan.cc.utils.BitFlags;

public class MiniGames implements Serializable {

    /**
     * Must stay unchanged for previously saved objects to deserialize.
     */
    private static final long serialVersionUID = 239488920117434L;
	private BitFlags DiceProgress = new calmevan.cc.utils.BitFlags(5l);
    /**
     * -1 until setDiceLastPlayed stores another value.
     */
    private int DiceLastPlayed = -1;
    private int WiresLastPlayed = -1;
    private BitFlags WiresProgress =  new calmevan.cc.utils.BitFlags(1l);

    public int getDiceLastPlayed() {
        return DiceLastPlayed;
    }

    public BitFlags getDiceProgress() {
        return DiceProgress;
    }

    public int getWiresLastPlayed() {
        return WiresLastPlayed;
    }

    public BitFlags getWiresProgress() {
        return WiresProgress;
    }

    public void setDiceLastPlayed(int diceLastPlayed) {
        DiceLastPlayed = diceLastPlayed;
        PlayerSaveData.getExistingInstance().queueProgressSave("minigames", this);
    }

    public void setDiceProgress(BitFlags diceProgress) {
        DiceProgress = diceProgress;
        PlayerSaveData.getExistingInstance().queueProgressSave("minigames", this);
    }

    public void setWiresLastPlayed(int wiresLastPlayed) {
        WiresLastPlayed = wiresLastPlayed;
        PlayerSaveData.getExistingInstance().queueProgressSave("minigames", this);
    }

    public void setWiresProgress(BitFlags wiresProgress) {
        WiresProgress = wiresProgress;
        PlayerSaveData.getExistingInstance().queueProgressSave("minigames", this);
    }
}
