/*
 * Publishes a new support ticket on its own thread. It gathers player stats when a level and
 * player exist, then sends the type chosen in the spinner, the description text, the stats and the
 * player id. It reports the outcome through the screen reached via emailTask. On success it also
 * queues TextClearer to empty the description field on the UI thread.
 */
package calmevan.cc.tickets;

import android.widget.Spinner;
import android.widget.TextView;

import calmevan.cc.game.Game;
import calmevan.cc.objects.player.PlayerCharacter;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.operation.ZendeskOperationResult;
import ru.calmevan.zendesk.operation.ZendeskOperationStatus;
import ru.calmevan.zendesk.ticket.ZendeskTicketType;

final class TicketPublishThread
extends Thread {
    private EmailSubmitTask emailTask;
    private final Spinner typeSpinner;
    private final TextView descriptionField;


    TicketPublishThread(EmailSubmitTask emailSubmitTask, Spinner spinner, TextView description) {
        super();
        this.emailTask  = emailSubmitTask;
        this.typeSpinner  = spinner;
        this.descriptionField  = description;
    }


    @Override
    public final void run() {

        StringBuilder data = new StringBuilder();
        // Without a level or a player, the stats and the player id are both sent empty.
        String playerId = "";

        if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null) {
            PlayerCharacter player = Game.instance.getLevel().getPlayer();
            // Stats are sent as CRLF-separated lines, and every line after the first starts with a
            // space, e.g. "Level: 5\r\n Moneys: 100\r\n Coins: 3".
            data.append("Level: ").append(player.appearance.getLevel()).append("\r\n").append(" Moneys: ").append(player.appearance.getGold()).append("\r\n").append(" Coins: ").append(player.appearance.getCoins());
            playerId = String.valueOf(player.appearance.getUserId());
        }

        Zendesk zendesk = Zendesk.getInstance();
        ZendeskTicketType type = ZendeskTicketType.valueOf((int)this.typeSpinner.getSelectedItemId());

        ZendeskOperationResult result = zendesk.doPublishTicket(type, this.descriptionField.getText().toString(), data.toString(), playerId);

        // A rejected email shows an error dialog and skips showResult. Every other status passes
        // its success flag to showResult.
        if (result.getStatus() == ZendeskOperationStatus.FAILED_EMAIL) {
            this.emailTask.screen.showError(ZendeskLanguage.getLanguage().getWindowHeaderError(), ZendeskLanguage.getLanguage().getWindowMessageWrongEmail());
        } else {
            this.emailTask.screen.showResult(result.getStatus() == ZendeskOperationStatus.SUCCESSFULLY);
        }

        // The field is cleared only on SUCCESSFULLY, so after a failure or an email error the
        // typed description stays for another try.
        if (result.getStatus() == ZendeskOperationStatus.SUCCESSFULLY) {
            (Game.instance).runOnUiThread(new TextClearer(this, this.descriptionField));
        }
    }
}
