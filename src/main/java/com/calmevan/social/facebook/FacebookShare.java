/*
 * Static entry points for sharing game events to Facebook. Level-up, alert and quest posts all go
 * through postFeed, which hands a PublishPostRunnable to the worker thread. shareScreenshot hides
 * the HUD bars and starts a screen capture whose framed result is uploaded later. Both paths log
 * in through a PublishTask first, which stores its result with setSession.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;

import com.elravo.gistat2.GIStat;
import com.calmevan.social.BitmapCallback;
import com.calmevan.social.SocialUtils;
import com.calmevan.social.share.ShareResult;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.locale.Translator;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.Logger;

public final class FacebookShare {

	/**
	 * Last login result from PublishTask.onPostExecute. It is null when login failed.
	 */
	private static ShareResult session;

	private static boolean enabled = true;

	/**
	 * Frame drawn over each shared screenshot by CaptureRunnable. It is null until loadBorder
	 * succeeds, and while null the border draw fails into its catch.
	 */
	static Bitmap borderBitmap = null;

	/**
	 * Scales the border texture to 1.24 by 1.38 times the screen, matching the canvas
	 * CaptureRunnable builds; a 1280x720 screen gives 1587x993. Errors are only logged and leave
	 * borderBitmap unchanged.
	 */
	public static void loadBorder() {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.outWidth = (int) (Game.instance.getScreenSize().x * 1.24f);
			options.outHeight = (int) (Game.instance.getScreenSize().y * 1.38f);
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			final int width = (int) (Game.instance.getScreenSize().x * 1.24f);
			final int height = (int) (Game.instance.getScreenSize().y * 1.38f);

			borderBitmap = Bitmap.createScaledBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other/common/border.png"), width, height, true);
		}
		catch (final OutOfMemoryError e) {
			Logger.debug("Screen", "", e);
		}
		catch (final Exception e) {
			Logger.debug("Screen", "", e);
		}
	}

	/**
	 * Header and message keys use 2 for a male player and 1 otherwise. The image name embeds the
	 * level, with an extra en/ folder for English, so level 7 in English gives en/level_up7.jpg.
	 */
	public static void postLevelUp(final int level) {
		postFeed(
				Translator.translate("levelup_" + (Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + "_Header"),
				Translator.translate("levelup_" + (Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + "_Message"),
        "http://content1.studio.example/mafia_vk/viralicons/"
				+ (LocaleManager.getLanguageCode().equals("en") ? "en/" : "") + "level_up" + level + ".jpg",
        "Get Crime Story",
				SocialUtils.bitlyFacebookUrl);
    try {
      GIStat.socialNetworkPost("Facebook", "post level up to facebook");
    } catch (Exception e) {
    }
	}

	public static void setSession(final ShareResult session0) {
		session = session0;
	}

	/**
	 * Captures the full screen from (0,0). ScreenshotCallback then frames the capture on the UI
	 * thread before clb receives it.
	 */
	public static void captureScreen(final BitmapCallback clb) {
		Game.instance.getScreenCapture().capture(0, 0, Game.instance.getScreenSize().x, Game.instance.getScreenSize().y,
				new ScreenshotCallback(clb));
	}

	/**
	 * Only awards of -50, -75 and -100 select an image; any other value leaves the bare folder
	 * URL.
	 */
	public static void postAlert(final String header, final String message, final int award) {
		String imageUrl = "http://content1.studio.example/mafia_vk/viralicons/";
		switch (award) {
			case -50:
				imageUrl += "alertKilled_1.jpg";
				break;
			case -75:
				imageUrl += "alertKilled_2.jpg";
				break;
			case -100:
				imageUrl += "alertKilled_3.jpg";
				break;
		}
    postFeed(header, message, imageUrl, "Get Crime Story", SocialUtils.bitlyFacebookUrl);
    try {
      GIStat.socialNetworkPost("Facebook", "post to facebook");
    } catch (Exception e) {
    }
	}

	public static void postFeed(final String msgHeader, final String msgText, final String msgImage, final String msgTranslation, final String msgUrl) {
		Logger.debug("FaceBook", " H: "+msgHeader+" M: "+msgText+" I: "+msgImage+" A: "+msgTranslation+" U: "+msgUrl);
		Game.instance.postToWorker(new PublishPostRunnable(msgHeader, msgText, msgImage, msgTranslation, msgUrl));
    try {
      GIStat.socialNetworkPost("Facebook", "publish to facebook");
    } catch (Exception e) {
    }
	}

	/**
	 * Defaults to char_ plus the element id, unless the quest icon matches one of four fixed
	 * icons.
	 */
	public static void postQuest(final Quest quest) {
		String imgName = "char_" + quest.getElemId() + ".jpg";
		if (quest.getImage().equals("quest/icon_quest_npc_work_01.png")) {
			imgName = "viral_work.jpg";
		}
		else if (quest.getImage().equals("quest/icon_quest_npc_thief_01.png")) {
			imgName = "viral_thief.jpg";
		}
		else if (quest.getImage().equals("quest/icon_quest_npc_crush_01.png")) {
			imgName = "viral_crush.jpg";
		}
		else if (quest.getImage().equals("quest/icon_quest_npc_bite_01.png")) {
			imgName = "viral_bite.jpg";
		}
		// Substitutes the translated quest title, with HTML markup stripped, for @?; a null title
		// or translation becomes empty.
		final String newHeader = Translator.translate("QuestDone_" + (Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + "_Header")
    .replace("@?", Html.fromHtml(LocaleManager.translate(quest.getTitle() != null ? quest.getTitle().toString() : "") != null ? LocaleManager.translate(
        quest.getTitle() != null ? quest.getTitle().toString() : "").toString()
        : "").toString());
    postFeed(newHeader, Translator.translate("QuestDone_" + (Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + "_Message"), "http://content1.studio.example/mafia_vk/viralicons/"
    + imgName, "Get Crime Story", SocialUtils.bitlyFacebookUrl);
    try {
      GIStat.socialNetworkPost("Facebook", "post quest complete to facebook");
    } catch (Exception e) {
    }
	}

  public static void reportShare(final boolean isScreenShot) {
    final Map<String, Object> params = new TreeMap<String, Object>();
    if (isScreenShot) {
      params.put("action", "facebook_screenshot");
    }
    else {
      params.put("action", "facebook_post");
    }
    params.put("count", 1);
    PhoneManager.refreshAll(params);
  }

  /**
   * Logs in on the worker thread, then CheckPublishRunnable grants the connect reward, sets
   * result[0] and runs callback.
   */
  public static boolean runWithCallback(final Runnable callback) {
		final boolean[] result = {false};
		Game.instance.postToWorker(new LoginRunner(result, callback));
		return result[0];
	}

  public static void shareScreenshot() {
    enabled = true;
    HudManager.hideBars();
    FacebookShare.captureScreen(new CaptureListener());
  }

}
