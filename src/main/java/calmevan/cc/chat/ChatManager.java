/*
 * A lazily created singleton whose id list starts empty and is replaced wholesale by setIds, which
 * keeps the caller's list itself.
 */
package calmevan.cc.chat;

import java.util.ArrayList;

/**
 * Holds the ids of the chats the player has had, as restored from the save (CHATTING rows).
 */
public final class ChatManager {

	private static ChatManager instance;

	private ArrayList<Integer> ids = new ArrayList<Integer>();

	private ChatManager() {
	}

	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void setIds(ArrayList<Integer> ids) {
		this.ids = ids;
	}
}
