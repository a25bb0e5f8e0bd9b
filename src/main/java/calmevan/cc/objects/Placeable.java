/*
 * Contract for map objects that expose a screen position, a title, an alert sprite they can show
 * or hide, an ActionSprite body and paired scaling.
 */
package calmevan.cc.objects;

import android.graphics.PointF;

import calmevan.cc.objects.animation.ActionSprite;

import org.anddev.andengine.entity.sprite.Sprite;

public interface Placeable extends ObjectHandler {

	PointF getPosition();

	void setTitle(String str);
	
	void setAlert(Sprite alert);
	
	void showAlert();
	
	void hideAlert();

	ActionSprite getBody();

	String getTitle();

	void scaleUp();

	void scaleDown();

}
