package calmevan.cc.huds.quest;

import android.text.Html;

import com.calmevan.social.facebook.FacebookShare;
import com.calmevan.social.twitter.TwitterKeys;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.locale.Translator;

final class QuestDoneRunnable
    implements Runnable
{
    private QuestCompleteDialog owner;

    QuestDoneRunnable(QuestCompleteDialog questcompletedialog)
    {
        owner = questcompletedialog;
    }

    @Override
    public final void run()
    {
        // The dialog is closed before either post is sent.
        owner.dismiss();
        if(owner.facebookMark != null && owner.facebookMark.isChecked())
            FacebookShare.postQuest(owner.questData);
        if(owner.twitterMark != null && owner.twitterMark.isChecked())
        {
            // The header key is QuestDone_2_Header for a male player and QuestDone_1_Header
            // otherwise, as in FacebookShare's post. "@?" becomes the translated title with HTML stripped, or empty when the
            // title or its translation is null.
            TwitterKeys.postTweet(Translator.translate((new StringBuilder("QuestDone_")).append(Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1).append("_Header").toString()).replace("@?", Html.fromHtml(LocaleManager.translate(owner.questData.getTitle() != null ? owner.questData.getTitle().toString() : "") != null ? LocaleManager.translate(owner.questData.getTitle() != null ? owner.questData.getTitle().toString() : "").toString() : "").toString()));
        }
    }
}
