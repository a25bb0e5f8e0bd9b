/*
 * Pays out a finished contract. A positive bonus drops a "user_money1" item, and a positive cost
 * drops a "user_exp" item. Each drop starts at the bottom-centre of the sprite's icon and heads to
 * the bottom-centre of its body. After the drops, the bonus is removed, the contract is cleared
 * and the icon is removed.
 */
package calmevan.cc.objects;

import android.graphics.Point;

import calmevan.cc.land.BonusManager;
import calmevan.cc.utils.DropItem;

final class RewardRunnable implements Runnable {
    private ContractSprite sprite;

    RewardRunnable(ContractSprite sprite) {
        this.sprite = sprite;
    }


    public final void run() {
        if (this.sprite.contract.definition.getBonus() > 0) {
            // Amounts are cast to int, so a bonus such as 2.7 drops 2. A value of zero or less
            // drops nothing.
            new DropItem(new Point((int) (this.sprite.icon.getPosition().x + this.sprite.icon.getWidth() / 2.0f), (int) (this.sprite.icon.getPosition().y + this.sprite.icon.getHeight())), (int) this.sprite.contract.definition.getBonus(), "user_money1", new Point((int) (this.sprite.getBody().getX() + this.sprite.getBody().getSize().x / 2), (int) (this.sprite.getBody().getY() + this.sprite.getBody().getSize().y)));
        }
        if (this.sprite.contract.definition.getCost() > 0) {
            new DropItem(new Point((int) (this.sprite.icon.getPosition().x + this.sprite.icon.getWidth() / 2.0f), (int) (this.sprite.icon.getPosition().y + this.sprite.icon.getHeight())), (int) this.sprite.contract.definition.getCost(), "user_exp", new Point((int) (this.sprite.getBody().getX() + this.sprite.getBody().getSize().x / 2), (int) (this.sprite.getBody().getY() + this.sprite.getBody().getSize().y)));
        }
        // The drops above read the contract and the icon's position, so clearing happens only
        // after they are created. The icon is removed last.
        BonusManager.removeBonus(sprite.contract);
        ContractSprite.clearContract(this.sprite);
        sprite.removeIcon();
    }

}
