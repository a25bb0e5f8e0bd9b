// Plain stand-in for the AndEngine interface org.anddev.andengine.entity.scene.background.IBackground.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
